/*
 * Provides a one-button home-screen widget whose tap broadcasts an action-less, explicit intent
 * back to this provider. onReceive treats any action-less intent as that tap: it opens
 * SplashScreen in a new task and re-applies the button layout to every instance of this provider.
 * onUpdate only binds the button to that broadcast.
 */
package tornelio.fingerprint.blood.pressure.checker.prank;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	private void updateWidget(Context context)throws InterruptedException{

		// Request code 0 and an identical intent make this the same PendingIntent as the one set
		// in onUpdate.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, Widget.class), 0);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
		remoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
		Intent splashIntent = new Intent(context, SplashScreen.class);
		// NEW_TASK is required because the start comes from a receiver context rather than an
		// activity.
		splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(splashIntent);
		AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, getClass()), remoteViews); 

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The tap intent has no action, so the system widget broadcasts, which carry one, skip
		// this block; super still dispatches those, for example to onUpdate.
		if (intent.getAction() == null)
			try {
				updateWidget(context);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context,AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Binds the tap broadcast to each given widget id; no activity starts until the button is
		// pressed.
		PendingIntent pendingIntent =PendingIntent.getBroadcast(context, 0, new Intent(context, Widget.class), 0);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_button_layout);
		remoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

	}

}
