/*
 * Tests GameDetailActivity's tabs: info, previews, comment summary and list, related games and
 * sharing. Other tests cover leaving the screen before its loads end and paging through comments.
 * open builds the activity and waits until its loads have filled the version text, the comment
 * list and the related grid; page and commentTexts then read a single tab and the comment adapter.
 * Comments beyond the first page are fetched when the comment scroll view reaches its bottom.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.service.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends ServerTestBase {

	private static GameDetailActivity open(ActivityController<GameDetailActivity> c) throws Exception {
		final GameDetailActivity a = c.setup().get();
		// Each of the three conditions belongs to a different load, and the wait ends only when
		// all of them have arrived.
		waitFor(a, () -> {
			ListView comments = (ListView) a.findViewById(R.id.user_comment_list);
			GridView related = (GridView) a.findViewById(R.id.relative_gridview_two);
			return text(a, R.id.game_version).length() > 0 && comments.getAdapter() != null
					&& related.getAdapter() != null;
		});
		return a;
	}

	/** the tab page (the pager's child) that holds v */
	private static View page(View v) {
		// v must lie inside the pager. The loop climbs parents until the next one up is the pager,
		// so searches on the result stay within that one tab.
		while (((View) v.getParent()).getId() != R.id.pager) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static List<String> commentTexts(GameDetailActivity a) {
		ListView list = (ListView) a.findViewById(R.id.user_comment_list);
		List<String> l = new ArrayList<String>();
		// Counts through the adapter rather than the list's children, so comments not drawn on
		// screen are included.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			l.add(((CommonProtos.Comment) list.getAdapter().getItem(i)).contentText);
		}
		return l;
	}

	@Test
	public void tabsShowInfoPreviewsCommentSummaryRelatedAndShare() throws Exception {
		GameDetailActivity a = open(Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(Ui.game("101"))));
		// header and the info tab
		assertEquals("三国群英传", text(a, R.id.game_name));
		assertEquals("网游", text(a, R.id.game_category));
		assertEquals("1.0.0", text(a, R.id.game_version));
		assertEquals("青木游戏", text(a, R.id.game_publishedBy));
		RatingBar stars = (RatingBar) a.findViewById(R.id.game_detail_ratingbar_avgstar);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertEquals(4.0f, stars.getRating(), 0.01f);
		assertEquals("86.4M", ((TextView) page(a.findViewById(R.id.game_version)).findViewById(R.id.game_size)).getText().toString());
		assertEquals(3, ((GridView) a.findViewById(R.id.game_detail_gridview)).getAdapter().getCount());
		// the comments tab: the stand-in's summary of the seed's 5, 4 and 3 stars
		assertEquals("4.0", text(a, R.id.game_comment_avg));
		assertEquals(4.0f, ((RatingBar) a.findViewById(R.id.ratingbar_avgstar)).getRating(), 0.01f);
		assertEquals("用户评论(3)", text(a, R.id.game_total_comment_num));
		// One of the three seeded comments has five stars, giving 33%, and the average of 5, 4 and
		// 3 is 4.0.
		assertEquals("33%", text(a, R.id.game_comment_star5));
		assertEquals("0%", text(a, R.id.game_comment_star1));
		assertEquals(3, commentTexts(a).size());
		// the related tab, and a related game opens its own detail
		assertEquals("同类游戏", text(a, R.id.relative_title_one));
		GridView played = (GridView) a.findViewById(R.id.relative_gridview_two);
		assertEquals("仙剑奇缘", ((CommonProtos.GameAbstract) played.getAdapter().getItem(0)).title);
		// Tapping the first related game starts another detail screen with that game's id and
		// package name.
		played.performItemClick(played.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("107", next.getStringExtra("gameId"));
		assertEquals("com.example.xianjian", next.getStringExtra("packageName"));

		// share: signed in, the stand-in counts the share and the share sheet opens with the game's text
		login(a, 0);
		a.findViewById(R.id.game_share).performClick();
		waitFor(a, () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, and the send intent's text must name the game.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("三国群英传"));
	}

	@Test
	public void leavingBeforeTheLoadsEndIsQuiet() throws Exception {
		// the tabs' loads are held until the user has left the screen
		final List<Runnable> held = new ArrayList<Runnable>();
		// Async tasks are collected instead of run, so their results arrive only after the
		// activity has been destroyed.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(Ui.game("101"))).setup().pause().stop().destroy();
		// held.size() is read on each pass, so tasks queued while earlier ones run are run too; a
		// for-each loop would throw ConcurrentModificationException on such an addition.
		for (int i = 0; i < held.size(); i++) {
			held.get(i).run();
		}
		// Idling the main looper delivers what the tasks posted; the test passes as long as
		// nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void commentsPageInAtTheBottom() throws Exception {
		// twelve more comments on game 103, which has none in the seed
		com.bw.gamecomb.app.utils.AppHelper.setUserId("2");
		for (int i = 1; i <= 12; i++) {
			assertEquals(0, GameService.getInstance().postGameComment("103", 4, "评论" + i, new CommonProtos.UserAbstract()).status.status);
		}
		final GameDetailActivity a = open(Robolectric.buildActivity(GameDetailActivity.class, Ui.detailIntent(Ui.game("103"))));
		assertEquals("用户评论(12)", text(a, R.id.game_total_comment_num));
		// The first page holds 10 comments, newest first, so 评论12 leads.
		assertEquals(10, commentTexts(a).size());
		assertEquals("评论12", commentTexts(a).get(0));
		final ScrollView scroll = (ScrollView) a.findViewById(R.id.game_comment_scrollview);
		// Scrolling far past the end reaches the bottom and fetches the remaining two comments.
		scroll.scrollTo(0, 100000);
		waitFor(a, () -> commentTexts(a).size() == 12);
		assertEquals("评论1", commentTexts(a).get(11));
		// Scrolling back to the top first makes the next scroll to the bottom a real change; that
		// second attempt finds nothing more, shows the toast and leaves 12.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 100000);
		waitFor(a, () -> toastText() != null);
		assertEquals("没有更多评论了...", toastText());
		assertEquals(12, commentTexts(a).size());
	}
}
