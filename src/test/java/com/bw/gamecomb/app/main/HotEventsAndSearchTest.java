/*
 * Robolectric tests of the hot events screen and the search tab. The first test pages the events
 * list from 10 to 12 rows, opens an event's detail web page and follows its comment button to the
 * comment screen. The second walks the search tab: hot games, live suggestions, a paged game
 * search, gift and review searches chosen in the type picker, and an empty result. scrollToEnd
 * imitates a fling that comes to rest at the list's end, and pick drives the picker popup.
 */
package com.bw.gamecomb.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.HotEventsActivity;
import com.bw.gamecomb.app.activity.HotEventsDetailActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.TopicsCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The hot events with their detail and comment button; the search tab. */
@RunWith(RobolectricTestRunner.class)
public class HotEventsAndSearchTest extends MainTestBase {

	/** the list scrolled to its end and come to rest, as a finger leaves it */
	private static void scrollToEnd(ListView list) {
		// The list is moved to its last row, then measured and laid out at 480×800 so it places
		// rows for that selection. The private mOnScrollListener is then called with
		// SCROLL_STATE_IDLE, as the end of a real fling would. This throws NullPointerException if
		// no listener is set.
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void hotEventsPageOnAndOpenTheirPageWhoseCommentButtonOpensTheCommentScreen() throws Exception {
		MainActivity main = startMain();
		// Passing null calls the handler as a click would, but without a view; the resulting
		// intent is then started by hand.
		main.gotoHotEventsActivity(null);
		HotEventsActivity events = start(HotEventsActivity.class, next(main));
		ListView list = (ListView) events.findViewById(R.id.hot_events_listview);
		waitFor(events, () -> list.getAdapter().getCount() == 10);
		scrollToEnd(list);
		waitFor(events, () -> list.getAdapter().getCount() == 12);
		assertEquals("老玩家回归", ((com.bw.gamecomb.app.api.proto.HomeServiceProtos.Activity) list.getAdapter().getItem(11)).title);

		// Back at the top, so the row for 新人注册送元宝 is laid out and can be found and clicked.
		list.setSelection(0);
		StartApp.run(events, 300);
		entry(events, "新人注册送元宝").performClick();
		Intent open = next(events);
		assertEquals(server.baseUrl() + "/event/501.html", open.getStringExtra("detailUrl"));
		HotEventsDetailActivity detail = start(HotEventsDetailActivity.class, open);
		assertEquals(server.baseUrl() + "/event/501.html",
				shadowOf((WebView) detail.findViewById(R.id.hot_events_webview)).getLastLoadedUrl());
		entry(detail, "评论").performClick();
		Intent comment = next(detail);
		// The comment screen gets topic id 501, the same number as in the event's URL.
		assertEquals("501", comment.getStringExtra("topicId"));
		TopicsCommentActivity screen = start(TopicsCommentActivity.class, comment);
		assertEquals(View.GONE, screen.findViewById(R.id.replay_text).getVisibility());
	}

	@Test
	public void searchShowsHotGamesThenSuggestionsGamesGiftsReviewsAndNoResult() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radio_button4).performClick();
		// the first page: the stand-in's hot keyword games
		waitForText(main, "搜游戏");
		waitFor(main, () -> StartApp.find(main.findViewById(R.id.search_listview), "开心农场") != null);
		assertNotNull(find(main, "仙剑奇缘"));
		ListView list = (ListView) main.findViewById(R.id.search_listview);

		// live suggestions while typing
		EditText input = (EditText) main.findViewById(R.id.search_autoCompleteTextView);
		input.setText("三国");
		// While typing, the list holds the suggestions only, here a single row.
		waitFor(main, () -> list.getAdapter().getCount() == 1 && StartApp.find(list, "三国群英传") != null);

		// the game search, paged: 7 games match 的, a second page has none
		input.setText("的");
		main.findViewById(R.id.search_btn).performClick();
		waitFor(main, () -> list.getAdapter().getCount() == 7);
		// Reaching the end requests a second page. That page is empty, so a toast appears and the
		// count stays at 7.
		scrollToEnd(list);
		waitFor(main, () -> "已经到底啦~".equals(toastText()));
		assertEquals(7, list.getAdapter().getCount());

		// gifts and reviews by the picker's choice
		input.setText("三国");
		pick(main, 1);
		waitFor(main, () -> StartApp.find(list, "三国群英传淘号礼包") != null);
		// The search button's label follows the picked type; index 1 selects gifts.
		assertEquals("搜礼包", ((android.widget.Button) main.findViewById(R.id.search_btn)).getText().toString());
		input.setText("攻略");
		pick(main, 2);
		waitFor(main, () -> StartApp.find(list, "仙剑奇缘新手攻略") != null);

		// nothing found
		input.setText("没有这个游戏");
		pick(main, 0);
		// With no match, the no-result container shows and the list is hidden.
		waitFor(main, () -> main.findViewById(R.id.search_no_game_container).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	/** opens the search type picker and picks the i-th type */
	private static void pick(MainActivity main, int i) throws Exception {
		main.findViewById(R.id.search_btn_list).performClick();
		// The picker is the latest popup the application has shown. Running the looper for 200 ms
		// lets its list lay out rows, without which getChildAt(i) would return null. The item
		// click passes i as both position and id.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) picker.getContentView().findViewById(R.id.listview);
		StartApp.run(main, 200);
		types.performItemClick(types.getChildAt(i), i, i);
	}
}
