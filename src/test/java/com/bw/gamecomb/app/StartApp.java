package com.bw.gamecomb.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.bw.gamecomb.app.activity.SplashActivity;
import com.bw.gamecomb.stubserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The README's start command (not a test): Robolectric plays Android. It starts the app-server
 * stand-in on this machine, launches the manifest's launcher intent, follows each started activity
 * to MainActivity, lets the home page load, prints the screen's visible texts and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start(0);
		System.setProperty("gamecomb.server", server.baseUrl());
		Activity activity = launch();
		View root = activity.getWindow().getDecorView();
		System.out.println("screen of " + activity.getClass().getName() + ":");
		for (String text : texts(root, new ArrayList<String>())) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screenshot.png");
		server.stop();
	}

	/**
	 * launches the manifest's launcher intent and follows each started activity (leaving the guide
	 * pages with the back key) to MainActivity, whose home page it lets load; returns the top activity
	 */
	public static Activity launch() throws Exception {
		SplashActivity.mIsUpdate = false; // as in a new process
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
		Activity activity = null;
		for (int step = 0; step < 40; step++) {
			if (intent != null) {
				System.out.println("start: " + intent.getComponent().getClassName());
				if (!stack.isEmpty()) {
					stack.peek().pause();
				}
				stack.push(Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup());
			}
			activity = stack.peek().get();
			if (activity.getClass().getSimpleName().equals("MainActivity")) {
				break;
			}
			intent = null;
			for (int i = 0; i < 20 && intent == null && !activity.isFinishing(); i++) {
				run(activity, 500);
				intent = shadowOf(activity).getNextStartedActivity();
				if (intent == null && activity.getClass().getSimpleName().equals("ViewpageActivity")) {
					// the guide pages are left as a user leaves them, with the back key
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}
			}
			if (intent == null && activity.isFinishing()) {
				stack.pop().pause().stop().destroy();
				if (stack.isEmpty()) {
					break;
				}
				stack.peek().resume();
			}
		}
		run(activity, 3000);
		return activity;
	}

	/**
	 * lets the main looper and the background work run for about ms milliseconds, moving the view
	 * animations on as Android's frames do
	 */
	public static void run(Activity activity, int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			animate(activity.getWindow().getDecorView());
			Thread.sleep(20);
		}
	}

	private static void animate(View v) {
		Animation a = v.getAnimation();
		if (a != null && !a.hasEnded()) {
			a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				animate(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** the texts that the screen shows, in order */
	public static List<String> texts(View v, List<String> into) {
		if (!v.isShown()) {
			return into;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			into.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), into);
			}
		}
		return into;
	}

	/** the shown TextView whose text is exactly the given one, or null */
	public static View find(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
