package com.bw.gamecomb.app.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.activity.SplashActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.app.service.GameService;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.StartApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


/** What the tests of the game screens share: waiting for a state, the app's own toasts, the device. */
final class Ui {

	interface Cond {
		boolean ok() throws Exception;
	}

	/** lets the app run until the condition holds (at most about 30 s of app time) */
	static void await(Activity a, Cond c) throws Exception {
		for (int i = 0; i < 300 && !c.ok(); i++) {
			StartApp.run(a, 100);
		}
	}

	/** the text of the latest toast, also of ToastKit's own-view toasts */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		if (t.getView() != null) {
			TextView tv = (TextView) t.getView().findViewById(R.id.j_toast_text);
			if (tv != null) return tv.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** a mounted SD card and a Wi-Fi connection, as on a phone at home */
	static void phoneOnWifi() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** the shown view whose text is the given one */
	static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = byText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/**
	 * the app started from its launcher to the home page (StartApp.launch) as in a new process,
	 * where the splash screen's static flag is still unset; it is unset again for the next start
	 */
	static Activity launch() throws Exception {
		SplashActivity.mIsUpdate = false;
		try {
			return StartApp.launch();
		} finally {
			SplashActivity.mIsUpdate = false;
		}
	}

	/** the user tester01 (id 1) signed in, as the app restores a stored sign-in */
	static void signIn(Activity a) throws Exception {
		AppHelper.setUserId("1");
		final UserManager um = GamecombApp.getInstance().getUserManager();
		um.setUserInfo("tester01", "push-id", false, false);
		await(a, new Cond() {
			public boolean ok() {
				return um.isAlreadyLogin();
			}
		});
	}

	/** the extras a game's list entry passes to GameDetailActivity (GameListFragment.gotoGameDetailActivity) */
	static Intent detailIntent(CommonProtos.GameAbstract g) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
		intent.putExtra("gameId", g.id);
		intent.putExtra("downLoadGameId", g.gid);
		intent.putExtra("channelId", g.cid);
		intent.putExtra("gameName", g.title);
		intent.putExtra("icon", g.icon);
		intent.putExtra("avgStar", g.avgStar);
		intent.putExtra("size", g.size);
		intent.putExtra("packageName", g.packageName);
		intent.putExtra("downloadUrl", g.downloadUrl);
		intent.putExtra("version", g.version);
		return intent;
	}

	/** a game as the stand-in lists it */
	static CommonProtos.GameAbstract game(String id) {
		CommonProtos.GameAbstract g = GameService.getInstance().fetchGameAbstract(id).gameList[0];
		return g;
	}

	/**
	 * lets the app run until it calls System.exit (which is refused, as the test must go on) or
	 * until about 30 s of app time have passed; whether it called it
	 */
	static boolean runUntilExit(Activity a) throws Exception {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRefused();
			}
		});
		try {
			for (int i = 0; i < 300; i++) {
				try {
					StartApp.run(a, 100);
				} catch (Throwable t) {
					for (Throwable c = t; c != null; c = c.getCause()) {
						if (c instanceof ExitRefused) return true;
					}
					throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
				}
			}
			return false;
		} finally {
			System.setSecurityManager(old);
		}
	}

	private static class ExitRefused extends SecurityException {
	}

	private Ui() {
	}
}
