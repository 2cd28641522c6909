/*
 * Robolectric tests of GameListActivity and of the main screen's game tab against the test server.
 * The intent extras pick the list. "type" 1 is hot and 2 is new; 0 with a "cate" is every game
 * with the category grid; no extras gives the plain list. Paging is driven by selecting the last
 * row and sending an idle scroll event to the list's scroll listener, which loads the next page or
 * toasts that there are no more. The helpers read games and titles from the adapter, so rows
 * outside the screen count too.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GameListActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends ServerTestBase {

	/**
	 * Waits for a non-empty adapter, so callers can assert on the first page straight away.
	 */
	private static GameListActivity open(Intent intent) throws Exception {
		GameListActivity a = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.game_list_listview);
		waitFor(a, () -> list.getAdapter().getCount() > 0);
		return a;
	}

	/**
	 * Reads the adapter items rather than the row views, which includes rows that are not laid
	 * out.
	 */
	static List<CommonProtos.GameAbstract> games(ListView list) {
		List<CommonProtos.GameAbstract> l = new ArrayList<CommonProtos.GameAbstract>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			l.add((CommonProtos.GameAbstract) list.getAdapter().getItem(i));
		}
		return l;
	}

	static List<String> titles(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			l.add(((CommonProtos.GameAbstract) list.getAdapter().getItem(i)).title);
		}
		return l;
	}

	/**
	 * A null argument leaves that extra out entirely. This is how
	 * getPointsTaskButtonsOpenTheListWithNoExtras opens the list bare.
	 */
	private static Intent intent(Integer type, String cate) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
		if (type != null) i.putExtra("type", type);
		if (cate != null) i.putExtra("cate", cate);
		return i;
	}

	/** scrolls to the last row and lets the list come to rest, as a fling to the bottom does */
	private static void scrollToBottom(Activity a, ListView list) throws Exception {
		list.setSelection(list.getAdapter().getCount() - 1);
		StartApp.run(a, 200);
		// Robolectric does not fling, so the idle state is sent by hand to the listener that
		// decides whether to load more.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void hotNewAndCategoryListsPageOnScroll() throws Exception {
		// Type 1 with no category gives the hot list, which has no category grid.
		GameListActivity hot = open(intent(1, null));
		assertEquals("热门推荐", ((TextView) hot.findViewById(R.id.title_name)).getText().toString());
		assertEquals(View.GONE, hot.findViewById(R.id.gamelist_cate_container).getVisibility());
		ListView hotList = (ListView) hot.findViewById(R.id.game_list_listview);
		// The exact order is asserted, so the server's ranking order matters.
		assertEquals("[极速狂飙, 保卫萝卜, 三国群英传, 开心农场, 暗影格斗, 仙剑奇缘, 失落的神庙, 征途天下]", titles(hotList).toString());
		assertTrue(texts(hotList).contains("极速狂飙"));

		GameListActivity news = open(intent(2, null));
		assertEquals("新品上架", ((TextView) news.findViewById(R.id.title_name)).getText().toString());
		assertEquals("征途天下", titles((ListView) news.findViewById(R.id.game_list_listview)).get(0));

		// the home page's "游戏分类": every game, ten a page, with the category grid
		GameListActivity all = open(intent(0, "游戏分类"));
		assertEquals(View.VISIBLE, all.findViewById(R.id.gamelist_cate_container).getVisibility());
		ListView allList = (ListView) all.findViewById(R.id.game_list_listview);
		// A page is ten games. After the first scroll the count is 12 (10 + 2); the second scroll
		// finds nothing more and toasts.
		assertEquals(10, allList.getAdapter().getCount());
		scrollToBottom(all, allList);
		waitFor(all, () -> allList.getAdapter().getCount() == 12);
		scrollToBottom(all, allList);
		waitFor(all, () -> "没有更多游戏了...".equals(toastText()));

		// a tap on "网游" in the grid lists that category
		GridView grid = (GridView) all.findViewById(R.id.gamelist_cate_grid);
		// Position 1 is the grid's second cell.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitFor(all, () -> allList.getAdapter().getCount() == 2);
		// Only the set of games is checked, so the titles are sorted first.
		assertEquals("[三国群英传, 征途天下]", sorted(titles(allList)));
	}

	@Test
	public void gameTabShowsTopHotNewAndCategoriesAndOpensACategory() throws Exception {
		final Activity main = StartApp.launch();
		((RadioButton) main.findViewById(R.id.radio_button2)).performClick();
		// The container is null until the tab's view is built, so it is checked before its
		// visibility.
		waitFor(main, () -> main.findViewById(R.id.game_list_data_container) != null
				&& main.findViewById(R.id.game_list_data_container).getVisibility() == View.VISIBLE);
		assertEquals("三国群英传", ((TextView) main.findViewById(R.id.top_game_name)).getText().toString());
		GridView hot = (GridView) main.findViewById(R.id.game_hot_grid);
		assertEquals(8, hot.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_game_img_five).getVisibility());
		// another game's finished download leaves the featured game's button as it was
		phoneOnWifi();
		// Game 103 is not the featured game (101, 三国群英传), so its finished download must not change
		// the featured button.
		DownloadActivityTest.downloaded("103");
		StartApp.run(main, 300);
		// The featured button keeps the plain download selector rather than turning to install.
		assertEquals(R.drawable.game_list_item_download_selector,
				shadowOf(main.findViewById(R.id.top_game_download_button).getBackground()).getCreatedFromResId());
		TextView cate = (TextView) main.findViewById(R.id.all_game_type_cate_one);
		assertTrue(cate.getText().length() > 0);

		// Tapping the first category starts GameListActivity. The test opens it by hand from the
		// captured intent.
		main.findViewById(R.id.all_game_type_cate_one_container).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
		GameListActivity list = open(started);
		assertEquals(cate.getText().toString(), ((TextView) list.findViewById(R.id.title_name)).getText().toString());
		// Every listed game must carry the tapped category, not just the title.
		for (CommonProtos.GameAbstract g : games((ListView) list.findViewById(R.id.game_list_listview))) {
			assertEquals(cate.getText().toString(), g.category);
		}
	}

	@Test
	public void getPointsTaskButtonsOpenTheListWithNoExtras() throws Exception {
		GameListActivity a = open(intent(null, null));
		ListView list = (ListView) a.findViewById(R.id.game_list_listview);
		// With no extras the list still loads a full first page of ten, and the category grid
		// stays hidden.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.gamelist_cate_container).getVisibility());
	}

	private static String sorted(List<String> l) {
		// Sorts the passed list in place; titles returns a new list each time, so no adapter data
		// is touched.
		java.util.Collections.sort(l);
		return l.toString();
	}
}
