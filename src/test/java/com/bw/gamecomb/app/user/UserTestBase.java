package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.stub.GameCombSDK;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers for the user-centre tests: the sign-in as the app runs it, waits, texts and clicks. */
public abstract class UserTestBase extends ServerTestBase {

	/** the results UserManager.startLogin reported */
	protected final List<Integer> loginResults = new ArrayList<Integer>();

	/**
	 * signs in through UserManager.startLogin from the activity, as the screens that need a user do
	 * (the SDK initialised as MainActivity does), choosing the SDK dialog's item (0 success, 1
	 * failure, 2 cancel); waits for the result
	 */
	protected void login(Activity activity, int which) throws Exception {
		GameCombSDK.getInstance().init(activity, "62", 1, 0, "zh-cn", null);
		final int before = loginResults.size();
		GamecombApp.getInstance().getUserManager().startLogin(activity, new UserManager.LoginResult() {
			@Override
			public void notifyLoginResult(int status, String msg) {
				loginResults.add(status);
			}
		});
		chooseLoginResult(activity, which);
		waitFor(activity, new Callable<Boolean>() {
			public Boolean call() {
				return loginResults.size() > before;
			}
		});
	}

	protected void login(Activity activity) throws Exception {
		login(activity, 0);
		assertTrue(loggedIn());
	}

	/** picks an item of the SDK's login dialog: 0 success, 1 failure, 2 cancel */
	protected static void chooseLoginResult(Activity activity, int which) throws Exception {
		StartApp.run(activity, 200);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		shadowOf(dialog).clickOnItem(which);
	}

	protected static boolean loggedIn() {
		return GamecombApp.getInstance().getUserManager().isAlreadyLogin();
	}

	/** lets the app run until the condition holds (at most about 15 s of app time) */
	protected static void waitFor(Activity activity, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 75 && !condition.call(); i++) {
			StartApp.run(activity, 200);
		}
		assertTrue("timed out", condition.call());
	}

	protected static List<String> texts(Activity activity) {
		return StartApp.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	protected static List<String> texts(View view) {
		return StartApp.texts(view, new ArrayList<String>());
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** clicks the shown text, or the clickable view around it, as a finger on it would */
	protected static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view shows " + text, v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		assertTrue(v.performClick());
	}

	protected static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		return StartApp.find(v, text);
	}
}
