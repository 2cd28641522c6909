package com.bw.gamecomb.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stubserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app-server stand-in on a free loopback port for a test class and points the app at it;
 * the steps the tests share: waiting, the shown texts and toasts, the SDK's sign-in, the device.
 */
public abstract class ServerTestBase {

	protected static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		System.setProperty("gamecomb.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("gamecomb.server");
		server.stop();
	}

	/**
	 * runs the app until the condition holds (at most about 30 s of app time) and fails if it never
	 * does; the condition is asked once a step (it may take what it finds)
	 */
	protected static void waitFor(Activity a, Callable<Boolean> c) throws Exception {
		boolean reached = c.call();
		for (int i = 0; i < 300 && !reached; i++) {
			StartApp.run(a, 100);
			reached = c.call();
		}
		assertTrue("condition not reached; screen: " + texts(a), reached);
	}

	protected static void waitForText(Activity a, String text) throws Exception {
		waitFor(a, () -> find(a, text) != null);
	}

	protected static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	protected static List<String> texts(View v) {
		return StartApp.texts(v, new ArrayList<String>());
	}

	/** the shown TextView whose text is exactly the given one, or null */
	protected static View find(Activity a, String text) {
		return StartApp.find(a.getWindow().getDecorView(), text);
	}

	/** the clickable view that holds the shown text (the text itself or its nearest clickable parent) */
	protected static View entry(Activity a, String text) {
		View v = find(a, text);
		while (v != null && !v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		return v;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the text of the latest toast, also of the app's own toast view (ToastKit); null when none was shown */
	protected static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView() == null ? null : t.getView().findViewById(R.id.j_toast_text);
		return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * picks an item of the sign-in or billing stand-in's dialog ("请选择要模拟的登录结果": 0 登录成功,
	 * 1 登录失败, 2 用户取消; "…下单结果") that the app just opened
	 */
	protected static void pickInSdkDialog(Activity a, String title, int item) throws Exception {
		StartApp.run(a, 300);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(d).getTitle()), String.valueOf(shadowOf(d).getTitle()).contains(title));
		shadowOf(d).clickOnItem(item);
		StartApp.run(a, 300);
	}

	/** picks 登录成功 in the SDK's sign-in dialog that the app just opened, and waits for the login (user 1, 小明) */
	protected static void pickLoginSuccess(Activity a) throws Exception {
		pickInSdkDialog(a, "登录", 0);
		waitFor(a, () -> loggedIn());
		StartApp.run(a, 500);
	}

	protected static boolean loggedIn() {
		return GamecombApp.getInstance().getUserManager().isAlreadyLogin();
	}

	/**
	 * signs in through UserManager.startLogin, as a screen that needs a user does (the SDK initialised
	 * as MainActivity does), picking the item of the SDK's dialog (0 登录成功: the stand-in's user 1,
	 * 小明); the status the app reports
	 */
	protected static int login(Activity a, int item) throws Exception {
		GameCombSDK.getInstance().init(a, "62", 1, 0, "zh-cn", null);
		List<Integer> status = new ArrayList<Integer>();
		GamecombApp.getInstance().getUserManager().startLogin(a, (s, msg) -> status.add(s));
		pickInSdkDialog(a, "登录", item);
		waitFor(a, () -> !status.isEmpty());
		return status.get(0);
	}

	/** a mounted SD card and a Wi-Fi connection, as on a phone at home (Robolectric's default is 2G, on which downloads ask first) */
	protected static void phoneOnWifi() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** a page or file of the stand-in, as a browser gets it */
	protected static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * does the action, then lets the app run (at most about 30 s of app time) until it calls
	 * System.exit, which is refused as the test must go on; the status it was called with, or null
	 */
	protected static Integer exitStatus(Activity a, Runnable action) throws Exception {
		Integer[] status = { null };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit refused");
			}
		});
		try {
			action.run();
			for (int i = 0; i < 300 && status[0] == null; i++) {
				StartApp.run(a, 100);
			}
		} catch (Throwable t) {
			if (status[0] == null) {
				throw t;
			}
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
