/*
 * Runs a timed finger scan: pressing the thumb image starts a heart frame animation, a sliding bar
 * with vibration and a scanning sound. A scan finishes when that sound plays to its end, or when
 * the bar has repeated more than three times; finishCounter, counted by the bar's animation
 * listener, tracks those repeats. A finished scan opens BloodPressureResult after 2000 ms. Lifting
 * the finger before a finish stops everything and shows a non-cancelable "not complete" dialog.
 * check records whether a scan finished since the last onResume. A banner and an interstitial ad
 * are requested in onCreate, and the interstitial is shown at several of these points.
 */
package tornelio.fingerprint.blood.pressure.checker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class BloodPressureScanning extends Activity {
	private Animation animBar = null;
	private Animation animBarBack = null;
	private TextView scanningStatus;
	private ImageView imgViewThumb;
	private ImageView heart;
	private ImageView imgViewBar;
	/**
	 * Starts as a bare player so the first press has something to release before it creates the
	 * real one.
	 */
	private MediaPlayer eMediaPlayer = new MediaPlayer();
	/**
	 * Likewise, onAnimationEnd releases this player before each create, so it must never be null.
	 */
	private MediaPlayer endMediaPlayer = new MediaPlayer();
	/**
	 * True once a scan finishes; onResume clears it, and a lift while it is still false counts as
	 * a failed scan.
	 */
	private boolean check;
	private Vibrator vibrator;
	private AlertDialog alertDialog;
	private PublisherInterstitialAd interstitialAd;
	
	Activity act;
	public static Context ctx;
	/**
	 * Repeats of animBar so far; a value above 3 means the scan finished, and it returns to 0
	 * after each finish or failure.
	 */
	private int finishCounter=0;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloodpressure_scanning);
		act=this;
		animBar = AnimationUtils.loadAnimation(this, R.anim.slide);
		animBarBack = AnimationUtils.loadAnimation(this, R.anim.back);

		scanningStatus = (TextView) findViewById(R.id.tvScanningstatus);
		imgViewThumb = (ImageView) findViewById(R.id.imageViewThumb);
		imgViewBar = (ImageView) findViewById(R.id.imageViewBar);
		imgViewBar.setVisibility(View.GONE);
		
		Typeface myriadpro = Typeface.createFromAsset(getAssets(),"MyriadPro-Regular.otf");	
		scanningStatus.setText("Scan Your finger");
		scanningStatus.setTypeface(myriadpro);
		scanningStatus.setTextColor(Color.WHITE);

		heart=(ImageView) findViewById(R.id.heart);
		// Builds the failure dialog once; this needs act, assigned above, because the builder and
		// title use it.
		dialogCreation();
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		imgViewThumb.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view,
					MotionEvent event) {
				switch (event.getAction()) {
				default:
					break;
				// Each press restarts the scan from scratch: the frame animation, the bar
				// animation and a freshly created scanning sound all start together.
				case MotionEvent.ACTION_DOWN:
					heart.setVisibility(View.VISIBLE);
					imgViewBar.setVisibility(View.VISIBLE);
					imgViewThumb.setImageResource(R.drawable.afterscanner);
					scanningStatus.setText("Scannig......");
					// The background is set before getBackground is cast to AnimationDrawable; the
					// later casts in the lift and finish paths rely on it.
					heart.setBackgroundResource(R.drawable.animationbp);
					AnimationDrawable frameAnimation = (AnimationDrawable )heart.getBackground();
					frameAnimation.start();
					imgViewBar.setAnimation(animBar);
					imgViewBar.startAnimation(animBar);
					// This check is needed because a lift nulls the player, so the next press must
					// not release it again.
					if(eMediaPlayer != null) {
						eMediaPlayer.release();
					}
					eMediaPlayer = MediaPlayer.create(BloodPressureScanning.this.getApplicationContext(), R.raw.bpscaning);
					eMediaPlayer.start();
					// Reaching the end of the sound with the finger still down counts as a finish.
					// It sets check so the later lift shows no dialog, resets the counter and
					// opens the result after two seconds.
					eMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							finishCounter=0;
							check = true;
							alertDialog.dismiss();
							imgViewBar.setVisibility(View.GONE);
							AnimationDrawable frameAnimation = (AnimationDrawable )heart.getBackground();
							frameAnimation.stop();

							imgViewThumb.setImageResource(R.drawable.beforescanner);
							imgViewBar.setVisibility(View.GONE);
							scanningStatus.setText("Scan Completed..!");
							Handler handler=new Handler();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
										startActivity(new Intent(BloodPressureScanning.this, BloodPressureResult.class));
									}
								}, 2000);
						}
					});
					break;
				// A lift stops the animations, vibration and sound. The player is set to null so
				// it is not released twice.
				case MotionEvent.ACTION_UP:
					AnimationDrawable frameAnimation1 = (AnimationDrawable )heart.getBackground();
					frameAnimation1.stop();
					imgViewThumb.setImageResource(R.drawable.beforescanner);
					imgViewBar.setVisibility(View.GONE);
					vibrator.cancel();
					animBar.cancel();
					if(eMediaPlayer != null) {
						eMediaPlayer.stop();
						eMediaPlayer.release();
						eMediaPlayer = null;
					}
					// For example, a counter of 4 is a finish: it resets to 0 and the result opens
					// after two seconds. A counter of 3 or less is handled below.
					if(finishCounter>3){
						finishCounter=0;
						InitAdmobInterstitial();
						AnimationDrawable frameAnimation3 = (AnimationDrawable )heart.getBackground();
						frameAnimation3.stop();
						imgViewBar.setVisibility(View.GONE);
						imgViewThumb.setImageResource(R.drawable.beforescanner);
						scanningStatus.setText("Scan Completed..!");
						Handler handler=new Handler();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								InitAdmobInterstitial();
								startActivity(new Intent(BloodPressureScanning.this, BloodPressureResult.class));
								}
							}, 2000);
						
					}
					else if(!check ){
						// Reached only when no finish came before the lift, so check is still
						// false. The dialog's Ok button tries the interstitial again.
						InitAdmobInterstitial();
							finishCounter=0;
							imgViewBar.setVisibility(View.GONE);
							scanningStatus.setText("Scan Not Completed..!");
							alertDialog.show();
					}
				}
				// Consuming the event, including ACTION_DOWN, is what lets this view receive the
				// ACTION_UP of the same gesture.
				return true;
			}
		});
		
		animBar.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				// Asks for 8000 ms of vibration; a lift cuts it short with vibrator.cancel().
				vibrator.vibrate(8000);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				// Each repeat adds one here; both the end handler and the lift handler test this
				// count against 3.
				finishCounter++;		
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// With fewer than 3 repeats, the bar plays the back animation. With exactly 3,
				// neither the back animation nor the finish branch runs, but the end sound still
				// plays.
				if (finishCounter<3) {
					imgViewBar.setAnimation(animBarBack);
					imgViewBar.startAnimation(animBarBack);
				}
				// The end sound plays on every end of the bar animation, whatever the count.
				endMediaPlayer.release();
				endMediaPlayer = MediaPlayer.create(BloodPressureScanning.this.getApplicationContext(), R.raw.bpend);
				endMediaPlayer.start();
				// A count of 4 or more finishes the scan the same way as the completion listener,
				// but here the interstitial is tried first, just before the result opens.
				if (finishCounter>3) {
					finishCounter=0;
					check = true;
					alertDialog.dismiss();					
					AnimationDrawable frameAnimation2 = (AnimationDrawable )heart.getBackground();
					frameAnimation2.stop();
					imgViewThumb.setImageResource(R.drawable.beforescanner);
					imgViewBar.setVisibility(View.GONE);
					scanningStatus.setText("Scan Completed..!");
					Handler handler=new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
								InitAdmobInterstitial();
								startActivity(new Intent(BloodPressureScanning.this, BloodPressureResult.class));
							}
						}, 2000);

					}
			}

		

		});

		InitAdmobBanner();
		// The interstitial is requested once per screen creation. InitAdmobInterstitial shows it
		// once it has loaded.
		interstitialAd=new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first start too and again when returning, for example from the result
		// screen. It clears check so the next unfinished lift shows the dialog again.
		check=false;
		scanningStatus.setText("Scan Your finger");

	}

	private void InitAdmobBanner() {
		AdView adView = (AdView) findViewById(R.id.adViewBottom);
		AdRequest adReq = new AdRequest.Builder().build();
		adView.loadAd(adReq);
	}
	/**
	 * setCancelable(false) leaves Ok as the only way to close the dialog; Ok tries the
	 * interstitial, then cancels the dialog.
	 */
	private void dialogCreation() {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(act);
        alertDialogBuilder.setTitle(act.getString(R.string.app_name));
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.app_icon)).setMessage("Sorry Scan Not Complete!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            		InitAdmobInterstitial();
                    dialog.cancel();
            }
        });
        alertDialog=alertDialogBuilder.create();
    }
	/**
	 * Shows the interstitial now if it has loaded, else when it reports loaded. Each call replaces
	 * the listener and requests no new ad.
	 */
	private void InitAdmobInterstitial(){
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
		interstitialAd.setAdListener(new AdListener(){
			public void onAdLoaded(){
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}
			}
		});
	}
}
