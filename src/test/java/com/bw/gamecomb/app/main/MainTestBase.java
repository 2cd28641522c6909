package com.bw.gamecomb.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MainActivity;

import org.robolectric.Robolectric;

/** Shared steps of the main-screen tests: MainActivity started as SplashActivity starts it, and the screens it starts. */
public abstract class MainTestBase extends ServerTestBase {

	/** MainActivity as SplashActivity starts it (no extras), once its home page has loaded */
	protected static MainActivity startMain() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		waitForText(main, "三国群英传");
		return main;
	}

	/** starts the activity with the intent its caller built, as Android would */
	protected static <T extends Activity> T start(Class<T> c, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		StartApp.run(a, 300);
		return a;
	}

	/** the next activity the given one started, or null */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
