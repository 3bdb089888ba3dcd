/*
 * Fills the window with a single ImageView built in code instead of a layout, then hands over to
 * BloodPressureScanning through a delayed runnable on the main-thread Handler.
 */
package tornelio.fingerprint.blood.pressure.checker.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Launcher screen: shows the app icon briefly, then opens the scanning screen and finishes.
 */
public class SplashScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView icon=new ImageView(this);
		icon.setImageResource(R.drawable.app_icon);
		setContentView(icon);
		Handler handler=new Handler();
		// The 2000 ms delay counts from onCreate, and the test idles 2100 ms to pass it; finish
		// after startActivity keeps the splash out of the back stack.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, BloodPressureScanning.class));
				finish();
			}
		}, 2000);
	}
}
