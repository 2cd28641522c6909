/*
 * Robolectric tests of the tao-code list on the gift tab, run against a stub server whose seed is
 * the default seed plus eight generated tao packs. seedPath supplies that seed to GiftTestBase,
 * which gives the inherited main, server and waitFor helpers. Each test opens the gift tab,
 * switches to sub-page 1 and waits for the first page of 10 rows. The first test pages to the 11th
 * row and checks that nothing more is requested or shown. The second checks that the search box
 * filters the list and that clearing it restores the list.
 */
package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.manager.THGiftPackManager;
import com.bw.gamecomb.stubserver.AppServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** 淘号: the tao-code packs of the gift tab, on a seed with 11 of them (two pages) */
@RunWith(RobolectricTestRunner.class)
public class THGiftFragmentTest extends GiftTestBase {

	/**
	 * The exact text expected in th_gift_des_text; it must match the app's text character for
	 * character.
	 */
	private static final String TIP = "提示：淘号是对库存中所有礼包进行随机抽取，淘到未被其他玩家激活的礼包是需要一定运气的，如有需要请多次尝试。";

	/**
	 * Cached path of the generated seed file, so the file is written once while this class stays
	 * loaded and every test reuses it.
	 */
	private static String seed;

	/** the stand-in's seed plus 8 tao packs 淘号礼包1..8 (the seed has 3) */
	@Override
	protected String seedPath() {
		if (seed == null) {
			try {
				JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(AppServer.DEFAULT_SEED)),
						StandardCharsets.UTF_8)).getAsJsonObject();
				JsonArray gifts = s.getAsJsonArray("gifts");
				// Appends packs with ids 231..238 and games 101..108, each with a single code. For
				// i = 3 this gives id "233", game "103", title 淘号礼包3 and code "T3-1".
				for (int i = 1; i <= 8; i++) {
					JsonObject g = new JsonObject();
					g.addProperty("id", String.valueOf(230 + i));
					g.addProperty("game", String.valueOf(100 + i));
					g.addProperty("title", "淘号礼包" + i);
					g.addProperty("description", "金币×" + i);
					g.addProperty("status", 2);
					JsonArray codes = new JsonArray();
					codes.add("T" + i + "-1");
					g.add("codes", codes);
					gifts.add(g);
				}
				// The temp file is removed when the JVM exits. Any read, parse or write failure is
				// rethrown unchecked, so test setup fails rather than running on a partial seed.
				File f = File.createTempFile("seed-tao", ".json");
				f.deleteOnExit();
				Files.write(f.toPath(), s.toString().getBytes(StandardCharsets.UTF_8));
				seed = f.getPath();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return seed;
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.th_gift_listview);
	}

	/**
	 * Waits until the list view and its adapter exist and the adapter holds n rows. It then runs
	 * the looper another 500 ms and asserts n again, so a page that arrives late, pushing the
	 * count past n, fails the test.
	 */
	private void waitForRows(final int n) throws Exception {
		waitFor(main, () -> list() != null && list().getAdapter() != null && list().getAdapter().getCount() == n);
		StartApp.run(main, 500);
		assertEquals(n, list().getAdapter().getCount());
	}

	private void scrollToBottom() throws Exception {
		ScrollView scroll = (ScrollView) main.findViewById(R.id.th_list_scrollview);
		// scrollTo clamps to the scroll range, so scrolling by the child's full height lands at
		// the bottom. The 300 ms looper run lets the scroll handling start the next page load.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		StartApp.run(main, 300);
	}

	@Test
	public void descriptionAndPacksThenTheNextPageAtTheBottom() throws Exception {
		openGiftTab();
		subPage(1);
		// Three seeded tao packs plus eight generated ones make 11, so a first page of 10 leaves a
		// page of one.
		waitForRows(10);
		assertEquals(TIP, ((TextView) main.findViewById(R.id.th_gift_des_text)).getText().toString());
		assertTrue(texts(main).contains("三国群英传淘号礼包"));
		scrollToBottom();
		waitForRows(11);
		// the page of one is the last: the list says so and asks no more
		assertEquals("没有更多礼包了...", toastText());
		// Position 10 is the last row, and it holds the last generated pack, so rows keep the
		// seed's order across pages.
		assertEquals("淘号礼包8", ((CommonProtos.GiftPack) list().getAdapter().getItem(10)).title);
		// The toast is cleared and the list scrolled up and down again. With the count still 11
		// and no toast afterwards, reaching the end a second time sends no request and repeats no
		// message.
		ShadowToast.reset();
		main.findViewById(R.id.th_list_scrollview).scrollTo(0, 0);
		StartApp.run(main, 200);
		scrollToBottom();
		StartApp.run(main, 1000);
		assertEquals(11, list().getAdapter().getCount());
		assertEquals(null, toastText());
		// the pages read are kept: the first one comes back with the server gone
		THGiftPackManager packs = GamecombApp.getInstance().getThGiftPackManager();
		// The offset is rewound and one page read again before the server stops. The paged list is
		// then expected to hold only the 10 rows of that first page.
		packs.resetLoadOffset();
		packs.readNextPage();
		server.stop();
		assertEquals(10, packs.getPagedGiftPackList().size());
	}

	@Test
	public void searchKeepsTaoPacksAndAnEmptyBoxBringsTheListBack() throws Exception {
		openGiftTab();
		subPage(1);
		waitForRows(10);
		// "萝卜" also names the grab pack 保卫萝卜道具礼包, which this page leaves out
		((EditText) main.findViewById(R.id.search_edit_th)).setText("萝卜");
		main.findViewById(R.id.search_th_btn_img).performClick();
		// Only 保卫萝卜淘号礼包 remains of the tao packs that match.
		waitForRows(1);
		assertEquals("保卫萝卜淘号礼包", ((CommonProtos.GiftPack) list().getAdapter().getItem(0)).title);
		((EditText) main.findViewById(R.id.search_edit_th)).setText("");
		waitForRows(10);
	}
}
