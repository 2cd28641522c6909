/*
 * Robolectric tests of the home page, run in native graphics mode so drawables carry real bitmaps
 * whose pixels can be compared. tapBanner imitates a tap on a chosen banner picture and returns
 * the activity intent it caused. row, shows and colour find a boutique row by game name and tell a
 * button's state from the colour of its background. Installing fake packages through the shadow
 * package manager gives the three rows open, update and download states. badge finds the download
 * counter anywhere in the window's view tree.
 */
package com.bw.gamecomb.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.activity.GiftDetailActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.PreviewsHreflActivity;
import com.bw.gamecomb.app.activity.SubjectDetailActivity;
import com.bw.gamecomb.app.activity.TopicsDetailActivity;
import com.bw.gamecomb.app.view.BadgeView;
import com.bw.gamecomb.app.view.MyViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home page's banner and its links, the boutique list and its rows' buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends MainTestBase {

	/** taps the banner while it shows its i-th picture, as a finger does (down and up on one spot) */
	private static Intent tapBanner(MainActivity main, int i) throws Exception {
		MyViewFlipper flipper = (MyViewFlipper) main.findViewById(R.id.myflipper);
		// Down and up use the same spot (100, 50) and share one down time, 50 ms apart, so the
		// flipper gets a tap with no movement. The displayed child is switched in between, so the
		// tap resolves against picture i.
		long t = SystemClock.uptimeMillis();
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		flipper.setDisplayedChild(i);
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
		// A one-slot array lets the lambda keep the intent. next consumes each started intent, so
		// the first non-null one must be saved when it is seen.
		final Intent[] started = new Intent[1];
		waitFor(main, () -> (started[0] = next(main)) != null);
		return started[0];
	}

	private static ListView boutique(MainActivity main) {
		return (ListView) main.findViewById(R.id.boutique_game_list);
	}

	/** the boutique row that shows the game */
	private static View row(MainActivity main, String game) {
		// Only the list's current child views are searched, so a row that is not laid out yields
		// null and the caller's findViewById throws.
		ListView list = boutique(main);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (StartApp.find(list.getChildAt(i), game) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** whether the button shows the drawable: the placeholders are one solid colour each */
	private static boolean shows(View button, int drawable) {
		// Compares the top-left pixel of the button's background with that of the drawable. This
		// tells states apart only while each drawable is a single solid colour and no two share a
		// colour.
		return colour(button.getBackground()) == colour(button.getResources().getDrawable(drawable, null));
	}

	private static int colour(android.graphics.drawable.Drawable d) {
		// getCurrent picks the drawable for the current state out of a selector. Anything that is
		// not a BitmapDrawable throws ClassCastException here.
		return ((android.graphics.drawable.BitmapDrawable) d.getCurrent()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void theBannerShowsThePreviewsAndEachLinkFormOpensItsPage() throws Exception {
		MainActivity main = startMain();
		// Five pictures, one for each link form checked below: game, gift pack, subject, topic and
		// web page.
		assertEquals(5, ((MyViewFlipper) main.findViewById(R.id.myflipper)).getChildCount());

		Intent game = tapBanner(main, 0);
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("101", game.getStringExtra("gameId"));
		assertEquals("861", game.getStringExtra("channelId"));

		Intent gift = tapBanner(main, 1);
		assertEquals(GiftDetailActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals("201", gift.getStringExtra("giftPackId"));

		Intent subject = tapBanner(main, 2);
		assertEquals(SubjectDetailActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals("301", subject.getStringExtra("subjectId"));
		assertEquals("新游推荐", subject.getStringExtra("subjectName"));

		Intent article = tapBanner(main, 3);
		assertEquals(TopicsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("401", article.getStringExtra("topicId"));

		Intent web = tapBanner(main, 4);
		assertEquals(PreviewsHreflActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/event/501.html", web.getStringExtra("href"));
		// Starting the web page activity with the captured intent checks that the href reaches the
		// WebView as its last loaded URL.
		PreviewsHreflActivity page = start(PreviewsHreflActivity.class, web);
		assertEquals(server.baseUrl() + "/event/501.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.game_forum_webview)).getLastLoadedUrl());
	}

	@Test
	public void theBoutiqueListLoadsTheNextPageAtTheBottom() throws Exception {
		MainActivity main = startMain();
		assertEquals(10, boutique(main).getAdapter().getCount());
		ScrollView scroll = (ScrollView) main.findViewById(R.id.home_list_scrollview);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		// The first page holds 10 games and the second adds 2, making 12.
		waitFor(main, () -> boutique(main).getAdapter().getCount() == 12);
		StartApp.run(main, 500);
		assertNotNull(texts(main).toString(), find(main, "泡泡龙传奇"));
		// Scrolling up and back down asks for a third page. The end-of-list toast shows there is
		// none, and the count stays 12.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		waitFor(main, () -> "没有更多游戏了...".equals(toastText()));
		assertEquals(12, boutique(main).getAdapter().getCount());
	}

	@Test
	public void eachRowsButtonOpensUpdatesOrDownloads() throws Exception {
		// 暗影格斗 is installed at the listed version, 失落的神庙 at an older one
		PackageInfo fight = new PackageInfo();
		fight.packageName = "com.example.shadowfight";
		fight.versionName = "2.1.0";
		PackageInfo temple = new PackageInfo();
		temple.packageName = "com.example.temple";
		temple.versionName = "1.0.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fight);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(temple);
		ComponentName fightMain = new ComponentName("com.example.shadowfight", "com.example.shadowfight.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(fightMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(fightMain, launcher);

		phoneOnWifi();
		MainActivity main = startMain();
		View open = row(main, "暗影格斗").findViewById(R.id.game_download_button);
		assertTrue(shows(open, R.drawable.game_list_item_open_selector));
		open.performClick();
		assertEquals(fightMain, next(main).getComponent());
		assertTrue(shows(row(main, "失落的神庙").findViewById(R.id.game_download_button), R.drawable.update_btn_update));

		// download: the row turns to its progress and the download badge counts the download
		View download = row(main, "三国群英传").findViewById(R.id.game_download_button);
		assertTrue(shows(download, R.drawable.game_list_item_download_selector));
		download.performClick();
		// After the click the button is hidden and the row's progress container shows in its
		// place.
		assertEquals(View.GONE, download.getVisibility());
		assertEquals(View.VISIBLE, row(main, "三国群英传").findViewById(R.id.game_item_progressbar_container).getVisibility());
		// The badge is searched from the decor view, since it is not looked up by id.
		BadgeView badge = badge((ViewGroup) main.getWindow().getDecorView());
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// the download ends within this test, where the installer is asked for the game
		waitFor(main, () -> {
			// peekNextStartedActivity does not consume the intent. The wait ends once an
			// ACTION_VIEW intent, the install request, has been started.
			Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return install != null && Intent.ACTION_VIEW.equals(install.getAction());
		});
	}

	/**
	 * A depth-first search that returns the first BadgeView found, or null. When a subgroup
	 * contains one, that subgroup is searched a second time to return it.
	 */
	private static BadgeView badge(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof BadgeView) {
				return (BadgeView) v;
			}
			if (v instanceof ViewGroup && badge((ViewGroup) v) != null) {
				return badge((ViewGroup) v);
			}
		}
		return null;
	}
}
