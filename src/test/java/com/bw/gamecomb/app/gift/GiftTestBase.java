package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
		waitFor(main, new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.qh_gift_listview);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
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
		waitFor(main, new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(listId);
				for (int pos = 0; list != null && list.getAdapter() != null && pos < list.getAdapter().getCount(); pos++) {
					if (title.equals(((CommonProtos.GiftPack) list.getAdapter().getItem(pos)).title)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** taps a row of a gift list and returns the intent it starts (GiftDetailActivity) */
	protected Intent tapRow(int listId, String title) throws Exception {
		row((ListView) main.findViewById(listId), title).findViewById(R.id.list_item_container).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** picks an item of the sign-in / billing stand-in's dialog ("请选择要模拟的…结果") */
	protected static void chooseInSdkDialog(Activity activity, String expectTitle, int item) throws Exception {
		assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains(expectTitle));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		StartApp.run(activity, 300);
	}

	/** the latest toast's text, also of the app's own toasts (ToastKit's own_toast view) */
	protected static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.j_toast_text) != null) {
			return ((TextView) toast.getView().findViewById(R.id.j_toast_text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	protected static List<String> texts(Activity a) {
		return StartApp.texts(a.getWindow().getDecorView(), new ArrayList<String>());
	}

	protected static List<String> texts(View v) {
		return StartApp.texts(v, new ArrayList<String>());
	}

	/** runs the app until the condition holds (at most about 10 s of app time) */
	protected static void waitFor(Activity a, Callable<Boolean> condition) throws Exception {
		for (int t = 0; t < 10000 && !condition.call(); t += 100) {
			StartApp.run(a, 100);
		}
		assertTrue("condition not reached", condition.call());
	}

	protected static void waitForText(final Activity a, final String text) throws Exception {
		for (int t = 0; t < 10000 && !texts(a).contains(text); t += 100) {
			StartApp.run(a, 100);
		}
		assertTrue(text + " not in " + texts(a), texts(a).contains(text));
	}
}
