/*
 * Checks that each web page screen in the app hands the expected address to its WebView. The check
 * reads the last loaded URL from Robolectric's shadow rather than any fetched content. The about
 * screen is also checked for its version label and for swapping its container for the web view
 * when an entry is clicked. The last page, opened from a "url" extra, must finish when the back
 * key is pressed.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.AboutActivity;
import com.bw.gamecomb.app.activity.GameCombProtocalActivity;
import com.bw.gamecomb.app.activity.GameForumActivity;
import com.bw.gamecomb.app.activity.OpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pages load their addresses (Robolectric's WebView fetches nothing). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ServerTestBase {

	/**
	 * The shadow keeps the last URL passed to the view. The cast fails at once if the id names a
	 * view that is not a WebView.
	 */
	private static String loaded(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void eachPageLoadsItsAddress() throws Exception {
		Activity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
		// The expected label is built from the installed package's versionName, so the check
		// follows whatever version the build carries.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("版本号：V" + version, text(about, R.id.about_version));
		// After the click, the about screen must show its web view and hide the container that
		// holds the entries, as the next three assertions check.
		entry(about, "官方网站").performClick();
		assertEquals("http://www.gamesite.example", loaded(about, R.id.about_webview));
		assertEquals(View.VISIBLE, about.findViewById(R.id.about_webview).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.about_container).getVisibility());
		StartApp.run(about, 200);
		about.findViewById(R.id.about_weibo_container).performClick();
		assertEquals("http://weibo.com/gamesite", loaded(about, R.id.about_webview));

		Activity protocol = Robolectric.buildActivity(GameCombProtocalActivity.class, new Intent()).setup().get();
		// Both this screen and the forum screen look up the same view id, game_forum_webview.
		assertEquals("http://203.0.113.10:8080/gcappmanager/other/protocol.htm", loaded(protocol, R.id.game_forum_webview));

		Activity forum = Robolectric.buildActivity(GameForumActivity.class, new Intent()).setup().get();
		assertEquals("http://172.19.100.218:7777/forum.php?mobile=1", loaded(forum, R.id.game_forum_webview));

		// as GetPointActivity and the scanner start it
		Activity open = Robolectric.buildActivity(OpenUrlActivity.class,
				new Intent().putExtra("url", "http://172.19.100.218:7777/forum.php?mobile=1")).setup().get();
		assertEquals("http://172.19.100.218:7777/forum.php?mobile=1", loaded(open, R.id.openurl_webview));
		// Only the down event is dispatched; the screen must already be finishing after it.
		open.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(open.isFinishing());
	}
}
