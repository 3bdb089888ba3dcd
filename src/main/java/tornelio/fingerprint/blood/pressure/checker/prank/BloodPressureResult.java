/*
 * Shows a "Calculating..." heading, then after 5000 ms replaces it with three random readings
 * drawn in a digital-style font: upper 112–129, lower 70–90 and pulse 70–77. A banner ad loads at
 * the bottom of the screen.
 */
package tornelio.fingerprint.blood.pressure.checker.prank;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BloodPressureResult extends Activity {
	TextView tvheading,tvhighbp,tvlowbp,tvpulse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloodpressure_result);
		tvhighbp=(TextView)findViewById(R.id.tvhighbp);
		tvlowbp=(TextView)findViewById(R.id.tvlowbp);
		tvpulse=(TextView)findViewById(R.id.tvpulse);
		tvheading=(TextView)findViewById(R.id.tvheading);
		Typeface myriadpro = Typeface.createFromAsset(getAssets(),"MyriadPro-Regular.otf");
		Typeface digital = Typeface.createFromAsset(getAssets(),"DS-DIGIB.TTF");
		tvheading.setText("Calculating...");
		tvheading.setTypeface(myriadpro);
		tvheading.setTextColor(Color.WHITE);
		tvhighbp.setTypeface(digital);
		tvlowbp.setTypeface(digital);
		tvpulse.setTypeface(digital);
		// The Handler is created on the main thread, so the delayed Runnable updates the views on
		// that thread. Until it fires, the three value views keep whatever text the layout gives
		// them.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Random rand=new Random();
				int hpressure;
				int lpressure;
				int pulse;
	            // nextInt(n) yields 0..n-1, so here 0..17 plus 112 gives 112..129; for example, a
	            // draw of 17 shows 129.
	            hpressure = rand.nextInt(18) + 112;
	            lpressure = rand.nextInt(21) + 70;
	            pulse = rand.nextInt(8) + 70;
	            tvheading.setText("Your Blood Pressure");
	            tvhighbp.setText(""+hpressure);
	            tvlowbp.setText(""+lpressure);
	            tvpulse.setText(""+pulse);
			}
		}, 5000);
		InitAdmobBanner();
	}
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	@Override
	public void onBackPressed() {
		// Back only finishes this activity; nothing here cancels the delayed update.
		finish();
	}
	/**
	 * Sends one request built with default settings to the banner with id adViewBottom. It must
	 * run after setContentView so the view can be found.
	 */
	private void InitAdmobBanner(){
		AdView adView=(AdView)findViewById(R.id.adViewBottom);
		AdRequest adReq=new AdRequest.Builder().build();
		adView.loadAd(adReq);
	}
}
