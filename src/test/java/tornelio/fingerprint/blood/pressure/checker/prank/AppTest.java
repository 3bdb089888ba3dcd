/*
 * Robolectric tests drive the activities and the widget on a paused main looper, so each test
 * moves time forward itself with idle and then reads TextViews or the queue of started activities.
 * setUp gives the two sound resources fake durations, and the tests expect scan completion to
 * follow the 3000 ms scan sound or the scanning bar. Touches go straight to the thumb image. The
 * application shadow records activity starts from every activity and the widget, and
 * startedActivity drains them one at a time.
 */
package tornelio.fingerprint.blood.pressure.checker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Robolectric's application; its shadow keeps every activity start that the test later reads
	 * through startedActivity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Frame callbacks then wait for the clock to move a frame interval instead of running at
		// once, so the 16 ms idles below step animations frame by frame.
		ShadowChoreographer.setPaused(true);
		// Keyed by the same URI form the app's players open; the 3000 ms scan sound sets when a
		// held touch normally completes.
		sound(R.raw.bpscaning, 3000);
		sound(R.raw.bpend, 500);
	}

	/** The app as a launcher starts it: SplashScreen opens the scanning screen by itself. */
	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolves the launcher from the manifest instead of naming SplashScreen, so a wrong
		// launcher entry fails here.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// Just past SplashScreen's 2000 ms delay, so its posted runnable has run.
		idle(2100);
		Intent next = startedActivity();
		assertEquals(BloodPressureScanning.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("Scan Your finger", status(Robolectric.buildActivity(BloodPressureScanning.class, next).setup().get()));
	}

	@Test
	public void fullScanEndsWithTheSound() {
		BloodPressureScanning scanning = Robolectric.buildActivity(BloodPressureScanning.class).setup().get();
		touch(scanning, MotionEvent.ACTION_DOWN);
		idle(16);
		assertEquals("Scannig......", status(scanning));
		assertTrue(((AnimationDrawable) scanning.findViewById(R.id.heart).getBackground()).isRunning());
		assertEquals(View.VISIBLE, scanning.findViewById(R.id.imageViewBar).getVisibility());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// The clock reaches 3016 ms, past the end of the 3000 ms scan sound, which the test
		// expects to complete the scan.
		idle(3000);
		assertEquals("Scan Completed..!", status(scanning));
		// Lifting after a full scan shows no dialog.
		touch(scanning, MotionEvent.ACTION_UP);
		assertEquals("Scan Completed..!", status(scanning));
		assertNull(ShadowAlertDialog.getLatestDialog());
		// With the next idle, this fixes the start of BloodPressureResult at between 1900 and 2100
		// ms after the lift.
		idle(1900);
		assertNull(startedActivity());
		idle(200);
		assertEquals(BloodPressureResult.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void fullScanEndsWithTheBarRepeats() {
		// A 60 s scan sound cannot end within the loop below, so completion here must come from
		// the scanning bar.
		sound(R.raw.bpscaning, 60000);
		BloodPressureScanning scanning = Robolectric.buildActivity(BloodPressureScanning.class).setup().get();
		touch(scanning, MotionEvent.ACTION_DOWN);
		// At most 500 frames of 16 ms, 8000 ms in all, stopping as soon as the status no longer
		// starts with Scannig.
		for (int frame = 0; frame < 500 && status(scanning).startsWith("Scannig"); frame++) {
			idle(16);
		}
		assertEquals("Scan Completed..!", status(scanning));
		idle(2100);
		assertEquals(BloodPressureResult.class.getName(), startedActivity().getComponent().getClassName());
	}

	@Test
	public void earlyLiftAsksForANewScan() {
		List<MediaPlayer> players = new ArrayList<>();
		// Records every MediaPlayer created from here on, so live and released players can be
		// counted at the end.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityController<BloodPressureScanning> controller = Robolectric.buildActivity(BloodPressureScanning.class).setup();
		BloodPressureScanning scanning = controller.get();
		touch(scanning, MotionEvent.ACTION_DOWN);
		// 1000 ms is well short of the 3000 ms scan sound, so the lift counts as early.
		idle(1000);
		touch(scanning, MotionEvent.ACTION_UP);
		assertEquals("Scan Not Completed..!", status(scanning));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sorry Scan Not Complete!", shadowOf(dialog).getMessage().toString());
		assertEquals(app.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A long wait shows that dismissing the dialog starts no result screen.
		idle(5000);
		assertFalse(dialog.isShowing());
		assertNull(startedActivity());
		// Going through onPause and onResume resets the status to the prompt.
		controller.pause().resume();
		assertEquals("Scan Your finger", status(scanning));
		// Each lift plays the end sound; the player of the one before is released.
		touch(scanning, MotionEvent.ACTION_DOWN);
		idle(1000);
		touch(scanning, MotionEvent.ACTION_UP);
		// Both lifts created an end-sound player; only one may be short of END, so the first was
		// released.
		assertEquals(1, players.stream().filter(player -> source(R.raw.bpend).equals(shadowOf(player).getDataSource())
				&& shadowOf(player).getState() != ShadowMediaPlayer.State.END).count());
	}

	@Test
	public void resultShowsReadingsAfterCalculating() {
		BloodPressureResult result = Robolectric.buildActivity(BloodPressureResult.class).setup().get();
		// The readings must appear between 4900 and 5100 ms after setup.
		idle(4900);
		assertEquals("Calculating...", text(result, R.id.tvheading));
		idle(200);
		assertEquals("Your Blood Pressure", text(result, R.id.tvheading));
		assertBetween(112, 129, text(result, R.id.tvhighbp));
		assertBetween(70, 90, text(result, R.id.tvlowbp));
		assertBetween(70, 77, text(result, R.id.tvpulse));
		result.onBackPressed();
		assertTrue(result.isFinishing());
	}

	@Test
	public void widgetButtonOpensSplashScreen() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widgetId = shadowOf(manager).createWidget(Widget.class, R.layout.widget_button_layout);
		// An update broadcast alone must start no activity.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget.class));
		idle(0);
		assertNull(startedActivity());
		shadowOf(manager).getViewFor(widgetId).findViewById(R.id.widget_button).performClick();
		idle(0);
		Intent started = startedActivity();
		assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is needed because the start comes from outside an activity.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private static void sound(int id, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	private static DataSource source(int id) {
		// Package name plus raw resource id in android.resource form; the app's players must open
		// this exact URI or the registered media info does not match.
		return DataSource.toDataSource("android.resource://" + BloodPressureScanning.class.getPackage().getName() + "/" + id);
	}

	private static void idle(long ms) {
		// Runs every main-looper task due within ms and advances the clock by exactly that amount.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(Activity activity, int action) {
		// Down and event times of 0 at 0,0; the event goes straight to the thumb view, with no hit
		// testing.
		activity.findViewById(R.id.imageViewThumb).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private Intent startedActivity() {
		// Pops the oldest recorded start and gives null when none is left, so each call consumes
		// one.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String status(Activity activity) {
		return text(activity, R.id.tvScanningstatus);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBetween(int low, int high, String value) {
		// Throws NumberFormatException when the text is not an integer; both bounds are inclusive.
		int reading = Integer.parseInt(value);
		assertTrue(value, reading >= low && reading <= high);
	}
}
