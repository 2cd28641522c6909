package com.bw.gamecomb.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the main-screen tests: MainActivity started as SplashActivity starts it, waiting, finding texts, logging in. */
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

	/** picks "登录成功" in the SDK's sign-in dialog that the app just opened, and waits for the login */
	protected static void pickLoginSuccess(Activity a) throws Exception {
		StartApp.run(a, 300);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(a, () -> GamecombApp.getInstance().getUserManager().isAlreadyLogin());
		StartApp.run(a, 500);
	}

	/** runs the app until the condition holds (at most ~15 s of app time) */
	protected static void waitFor(Activity a, Callable<Boolean> c) throws Exception {
		boolean reached = c.call();
		for (int i = 0; i < 75 && !reached; i++) {
			StartApp.run(a, 200);
			reached = c.call();
		}
		assertTrue("condition not reached; screen: " + texts(a), reached);
	}

	protected static void waitForText(Activity a, String text) throws Exception {
		waitFor(a, () -> find(a, text) != null);
	}

	protected static List<String> texts(Activity a) {
		return StartApp.texts(a.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** the shown TextView whose text is exactly the given one, or null */
	protected static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	protected static View find(View v, String text) {
		return StartApp.find(v, text);
	}

	/** the phone on Wi-Fi (Robolectric's default network is a 2G one, on which downloads ask first) */
	protected static void wifi() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
	}

	/** the text of the latest toast, also of the app's own toast view (ToastKit) */
	protected static String toastText() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t != null && t.getView() != null) {
			return ((TextView) t.getView().findViewById(com.bw.gamecomb.app.R.id.j_toast_text)).getText().toString();
		}
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** the clickable view that holds the shown text (the text itself or its nearest clickable parent) */
	protected static View entry(Activity a, String text) {
		View v = find(a, text);
		while (v != null && !v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		return v;
	}
}
