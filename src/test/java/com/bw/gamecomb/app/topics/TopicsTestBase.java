package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.manager.UserManager;
import com.bw.gamecomb.stub.GameCombSDK;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.io.InputStream;
import java.net.URL;

/** What the topic screens' tests share: signing in as the app does, waiting, the views a user taps. */
abstract class TopicsTestBase extends ServerTestBase {

	interface Cond {
		boolean ok() throws Exception;
	}

	/** runs the app (main looper and background work) until cond holds, for at most 20 s */
	static void waitFor(Activity a, Cond cond) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.ok() && System.currentTimeMillis() < end) {
			StartApp.run(a, 100);
		}
		assertTrue("timed out", cond.ok());
	}

	/**
	 * signs in the way the app's screens do when a user taps something that needs an account: the
	 * SDK (initialised as MainActivity does at start) shows its login dialog, the user picks 登录成功
	 */
	static void login(final Activity a) throws Exception {
		GameCombSDK.getInstance().init(a, "62", 1, 0, "zh-cn", null);
		GamecombApp.getInstance().getUserManager().startLogin(a, new UserManager.LoginResult() {
			public void notifyLoginResult(int status, String msg) {
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		waitFor(a, new Cond() {
			public boolean ok() {
				return GamecombApp.getInstance().getUserManager().isAlreadyLogin();
			}
		});
	}

	/** the visible view that shows exactly this text */
	static View text(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = text(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** a finger's tap on the middle of the view showing this text: the view under it that takes touches gets it */
	static void tap(Activity a, String text) {
		View v = text(a.getWindow().getDecorView(), text);
		assertTrue("no view " + text, v != null && v.isShown());
		touch(a.getWindow().getDecorView(), v, MotionEvent.ACTION_DOWN);
		touch(a.getWindow().getDecorView(), v, MotionEvent.ACTION_UP);
		// the click runs from the main looper, as after a real tap
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** one touch event at the middle of v, sent to the window as the screen sends it */
	static void touch(View root, View v, int action) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
	}

	/** the arguments of the page's n-th (from 0) button that calls gcapp.method */
	static String[] pageCall(String html, String method, int n) {
		Matcher m = Pattern.compile("gcapp\\." + method + "\\('(.*?)'\\)").matcher(html);
		for (int i = 0; i <= n; i++) {
			assertTrue("no call " + method + " #" + n, m.find());
		}
		String[] args = m.group(1).split("','", -1);
		for (int i = 0; i < args.length; i++) {
			args[i] = args[i].replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		}
		return args;
	}

	/** what a page button does: calls the method of the object the activity gave the WebView as gcapp */
	static void bridge(WebView w, String method, String... args) throws Exception {
		Object gcapp = shadowOf(w).getJavascriptInterface("gcapp");
		for (Method m : gcapp.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(gcapp, (Object[]) args);
				return;
			}
		}
		throw new AssertionError("gcapp has no " + method);
	}

	/** a private field, for what the app keeps out of sight (a player) */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** a page or file of the stand-in, as a browser gets it */
	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
