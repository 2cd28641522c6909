/*
 * Robolectric tests of the 抢号 list in the gift tab. The tests cover ten packs a page with the next
 * page loaded at the list's end, and a search that keeps only grab packs. A blank keyword is
 * refused, and an emptied search box brings the full list back. A row tap passes the pack's fields
 * to GiftDetailActivity. waitForRows waits for an exact count, lets the app run on, and checks the
 * count again, so a late extra load fails.
 */
package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GiftDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 抢号: the grab-code packs of the gift tab */
@RunWith(RobolectricTestRunner.class)
public class QhGiftFragmentTest extends GiftTestBase {

	private ListView list() {
		return (ListView) main.findViewById(R.id.qh_gift_listview);
	}

	private void waitForRows(final int n) throws Exception {
		// Runs the app 500 ms more after the count matches and asserts again, to catch rows added
		// twice by a late answer.
		waitFor(main, () -> list().getAdapter().getCount() == n);
		StartApp.run(main, 500);
		assertEquals(n, list().getAdapter().getCount());
	}

	private void search(String keyword) throws Exception {
		((EditText) main.findViewById(R.id.search_edit_qh)).setText(keyword);
		main.findViewById(R.id.search_qh_btn_img).performClick();
		StartApp.run(main, 300);
	}

	@Test
	public void listShowsTenPacksAndTheNextPageAtTheEnd() throws Exception {
		openGiftTab();
		waitForRows(10);
		assertTrue(texts(main).contains("三国群英传新手礼包"));
		ListView list = list();
		// The same paging trick as scrollToBottom in GameListTest: select the last row, then send
		// an idle scroll state.
		list.setSelection(list.getCount() - 1);
		StartApp.run(main, 200);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// One more pack arrives: 10 + 1 = 11.
		waitForRows(11);
		assertEquals("泡泡龙传奇新手礼包", ((CommonProtos.GiftPack) list.getAdapter().getItem(10)).title);
	}

	@Test
	public void searchKeepsGrabPacksAndAnEmptyBoxBringsTheListBack() throws Exception {
		openGiftTab();
		waitForRows(10);
		// "三国" also names the tao pack 三国群英传淘号礼包, which this page leaves out
		search("三国");
		waitForRows(1);
		assertEquals("三国群英传新手礼包", ((CommonProtos.GiftPack) list().getAdapter().getItem(0)).title);
		((EditText) main.findViewById(R.id.search_edit_qh)).setText("");
		waitForRows(10);
	}

	@Test
	public void rowTapOpensTheGiftDetail() throws Exception {
		openGiftTab();
		Intent intent = tapRow(R.id.qh_gift_listview, "仙剑奇缘豪华礼包");
		assertEquals(GiftDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("207", intent.getStringExtra("giftPackId"));
		// Type 1 marks a grab pack; needBuy "1" and combCoin "6" are the price this pack's detail
		// page shows.
		assertEquals(1, intent.getIntExtra("type", 0));
		assertEquals("1", intent.getStringExtra("needBuy"));
		assertEquals("6", intent.getStringExtra("combCoin"));
		assertEquals("仙剑奇缘", intent.getStringExtra("gameName"));
	}

	@Test
	public void searchWithAnEmptyKeywordIsRefused() throws Exception {
		openGiftTab();
		waitForRows(10);
		// Whitespace counts as empty, and the list keeps its ten rows.
		search("  ");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(10, list().getAdapter().getCount());
	}

	@Test
	public void afterComingBackFromADetailAClearedSearchShowsEachPackOnce() throws Exception {
		openGiftTab();
		waitForRows(10);
		tapRow(R.id.qh_gift_listview, "三国群英传新手礼包");
		mainController.pause().stop();
		// Stops and restarts the main activity, as returning from the detail page does, before
		// searching again.
		mainController.start().resume();
		waitForRows(10);
		search("三国");
		waitForRows(1);
		((EditText) main.findViewById(R.id.search_edit_qh)).setText("");
		// Two seconds give any repeated load time to arrive, so waitForRows(10) catches a pack
		// listed twice.
		StartApp.run(main, 2000);
		waitForRows(10);
	}
}
