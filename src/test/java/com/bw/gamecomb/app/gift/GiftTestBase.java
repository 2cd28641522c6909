package com.bw.gamecomb.app.gift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.charge.PayClient;
import com.bw.gamecomb.stubserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * The gift tab as a user reaches it: MainActivity, the 礼包 radio button, then the 抢号 / 淘号 / 我的礼包
 * titles. Each test gets a fresh app-server stand-in (codes taken and orders posted stay with the test)
 * and starts logged out.
 */
public abstract class GiftTestBase extends ServerTestBase {

	protected ActivityController<MainActivity> mainController;
	protected MainActivity main;

	/** the seed the stand-in starts from in each test */
	protected String seedPath() {
		return AppServer.DEFAULT_SEED;
	}

	@Before
	public void freshServerLoggedOut() throws Exception {
		server.stop();
		server = AppServer.start(0, seedPath());
		System.setProperty("gamecomb.server", server.baseUrl());
		// the request header's user id is kept in a static that outlives the app of the last test
		AppHelper.setUserId("0");
	}

	@After
	public void billingUnpaid() {
		PayClient.testPaid = false;
	}

	/** starts MainActivity and switches to the gift tab, whose first sub-page (抢号) loads */
	protected void openGiftTab() throws Exception {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		StartApp.run(main, 500);
		((RadioButton) main.findViewById(R.id.radio_button1)).performClick();
		waitFor(main, () -> {
			ListView list = (ListView) main.findViewById(R.id.qh_gift_listview);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
	}

	/** taps the title of sub-page i of the gift tab (0 抢号, 1 淘号, 2 我的礼包) */
	protected void subPage(int i) throws Exception {
		((LinearLayout) main.findViewById(R.id.pagerindicator)).getChildAt(i).performClick();
		StartApp.run(main, 300);
	}

	/** the row of the pack with this title, scrolled into view */
	protected static View row(ListView list, String title) throws Exception {
		for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
			if (title.equals(((CommonProtos.GiftPack) list.getAdapter().getItem(pos)).title)) {
				list.setSelection(pos);
				StartApp.run((Activity) list.getContext(), 200);
				return list.getChildAt(pos - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** runs the app until the gift list shows the pack with this title */
	protected void waitForPack(final int listId, final String title) throws Exception {
		waitFor(main, () -> {
			ListView list = (ListView) main.findViewById(listId);
			for (int pos = 0; list != null && list.getAdapter() != null && pos < list.getAdapter().getCount(); pos++) {
				if (title.equals(((CommonProtos.GiftPack) list.getAdapter().getItem(pos)).title)) {
					return true;
				}
			}
			return false;
		});
	}

	/** taps a row of a gift list and returns the intent it starts (GiftDetailActivity) */
	protected Intent tapRow(int listId, String title) throws Exception {
		row((ListView) main.findViewById(listId), title).findViewById(R.id.list_item_container).performClick();
		return shadowOf(main).getNextStartedActivity();
	}
}
