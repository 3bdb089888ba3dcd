package tornelio.fingerprint.blood.pressure.checker.prank;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home screen widget. Its button broadcasts back to this provider, and that broadcast opens the
 * splash screen.
 */
public class Widget extends AppWidgetProvider {

	private void updateWidget(Context paramContext)throws InterruptedException{

		// The click intent has no action, which is how onReceive tells a button press apart from
		// system widget broadcasts.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(paramContext, 0, new Intent(paramContext, Widget.class), 0);
		RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.widget_button_layout);
		localRemoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
		Intent localIntent = new Intent(paramContext, SplashScreen.class);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		paramContext.startActivity(localIntent);
		AppWidgetManager.getInstance(paramContext).updateAppWidget(new ComponentName(paramContext, getClass()), localRemoteViews); 

	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Only action-less intents, the button clicks, open the app. The super call still handles
		// the standard widget actions.
		if (paramIntent.getAction() == null)
			try {
				updateWidget(paramContext);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		super.onReceive(paramContext, paramIntent);
	}

	@Override
	public void onUpdate(Context paramContext,AppWidgetManager paramScreenOnOffWidget, int[] paramArrayOfInt) {

		PendingIntent pendingIntent =PendingIntent.getBroadcast(paramContext, 0, new Intent(paramContext, Widget.class), 0);
		RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(),R.layout.widget_button_layout);
		localRemoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
		// Binds the same click intent as updateWidget to every widget id passed in.
		paramScreenOnOffWidget.updateAppWidget(paramArrayOfInt, localRemoteViews);

	}

}
