package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bw.gamecomb.app.ServerTestBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the topic screens' tests share: the views a user taps, the page's gcapp buttons, a player kept out of sight. */
abstract class TopicsTestBase extends ServerTestBase {

	/** a finger's tap on the middle of the view showing this text: the view under it that takes touches gets it */
	static void tap(Activity a, String text) {
		View v = find(a, text);
		assertTrue("no view " + text, v != null);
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
}
