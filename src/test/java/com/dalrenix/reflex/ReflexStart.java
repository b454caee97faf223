package com.dalrenix.reflex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the game the way Android does, here with Robolectric as the host, and does the host's
 * part that Robolectric leaves out: it tells the renderer that an 800x480 surface exists, calls
 * onDrawFrame whenever a render was requested (as the GL thread would), runs the main looper,
 * delivers taps and back keys, and prints each screen change and each toast.
 *
 * mvn test -Dtest=ReflexStart -Dseconds=12 -Dtaps="4:400,240 6:back"
 * (seconds from the start, then a tap at x,y or the back key)
 */
@RunWith(RobolectricTestRunner.class)
public class ReflexStart {

	public static final int WIDTH = 800, HEIGHT = 480;
	/** Length of the placeholder music track, res/raw/music01.wav. */
	private static final int MUSIC_MS = 3000;

	public ActivityController<ReflexActivity> controller;
	public ReflexActivity activity;
	public ReflexGame game;

	private final long mStart = System.currentTimeMillis();
	private long mLastClock = mStart;
	private Object mGLThread;
	private Field mRequestRender;
	private String mShown = "";
	private int mToasts = 0;
	private boolean mQuiet;

	/** Builds the activity, gives the renderer its surface and runs until the menu is shown. */
	public static ReflexStart launch(boolean quiet) {
		ReflexStart host = new ReflexStart();
		host.mQuiet = quiet;
		host.open();
		host.runUntil(() -> host.game.screen.getClass().getSimpleName().equals("MenuScreen") && host.game.screen.shown(), 30);
		return host;
	}

	private void open() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MUSIC_MS, 0));
		controller = Robolectric.buildActivity(ReflexActivity.class).setup();
		activity = controller.get();
		// A device starts with the music stream audible; Robolectric starts it at 0.
		((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
		game = (ReflexGame) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		try {
			Field f = GLSurfaceView.class.getDeclaredField("mGLThread");
			f.setAccessible(true);
			mGLThread = f.get(game);
			mRequestRender = mGLThread.getClass().getDeclaredField("mRequestRender");
			mRequestRender.setAccessible(true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		game.onSurfaceCreated(null, null);
		game.onSurfaceChanged(null, WIDTH, HEIGHT);
		// A new surface always asks for its first frame.
		draw();
	}

	private void draw() {
		game.onDrawFrame(null);
	}

	/** One turn of the host: the clock, the main looper, a requested frame, and the report. */
	public void step() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		long now = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - mLastClock));
		mLastClock = now;
		try {
			if (mRequestRender.getBoolean(mGLThread)) {
				mRequestRender.setBoolean(mGLThread, false);
				draw();
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		report();
	}

	private void report() {
		String shown = game.screen.getClass().getSimpleName();
		if (game.screen.getClass() == com.dalrenix.reflex.screens.Screen.class) {
			shown = "IntroLoadingScreen, load stage " + ReflexGame.LOADSTAGE + "/" + ReflexGame.LOADSTAGE_COUNT;
		}
		if (!shown.equals(mShown)) {
			mShown = shown;
			print("screen: " + shown);
		}
		if (ShadowToast.shownToastCount() != mToasts) {
			mToasts = ShadowToast.shownToastCount();
			print("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void print(String line) {
		if (!mQuiet) {
			System.out.printf("[%6.2fs] %s%n", seconds(), line);
		}
	}

	public double seconds() {
		return (System.currentTimeMillis() - mStart) / 1000.0;
	}

	public void run(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/** Runs until the condition holds; false if it did not within the time. */
	public boolean runUntil(BooleanSupplier condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			step();
		}
		return true;
	}

	public boolean waitForScreen(String simpleName, double seconds) {
		return runUntil(() -> game.screen.getClass().getSimpleName().equals(simpleName), seconds);
	}

	/** Runs until the named screen is current and has shown (its widgets have slid in). */
	public boolean shown(String simpleName) {
		boolean ok = runUntil(() -> game.screen.getClass().getSimpleName().equals(simpleName) && game.screen.shown(), 10);
		run(0.1);
		return ok;
	}

	/** Taps, then runs until the named screen has shown. */
	public boolean tapTo(float x, float y, String simpleName) {
		tap(x, y);
		return shown(simpleName);
	}

	/** One touch event with a pointer (ids 0, 1, ...) at each x,y pair given. */
	public void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		game.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		print("tap " + (int) x + "," + (int) y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		step();
		touch(MotionEvent.ACTION_UP, x, y);
		step();
	}

	public void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		step();
	}

	public void back() {
		print("back");
		key(KeyEvent.KEYCODE_BACK);
	}

	/** Leaves the app as Android does when it finishes: pause (which saves), stop, destroy. */
	public void close() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		ReflexStart host = new ReflexStart();
		host.open();
		for (String t : taps) {
			if (t.isEmpty()) {
				continue;
			}
			String[] at = t.split(":", 2);
			host.run(Double.parseDouble(at[0]) - host.seconds());
			if (at[1].equals("back")) {
				host.back();
			} else {
				String[] xy = at[1].split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
		}
		host.run(seconds - host.seconds());
		host.close();
	}
}
