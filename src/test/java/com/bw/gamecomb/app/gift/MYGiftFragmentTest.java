/*
 * Robolectric tests of the 我的礼包 page in the gift tab. userHolds first claims codes as user 1
 * through HomeService, outside the UI, then restores the previous user id. The app therefore still
 * starts logged out and only sees the codes after logging in through the SDK dialog. Rows are
 * found by any text they show, and rowOf runs the app until such a row appears among the laid-out
 * children.
 */
package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.charge.PayClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 我的礼包: the codes of the logged-in user (the sign-in stand-in's first account is the stand-in's user 1) */
@RunWith(RobolectricTestRunner.class)
public class MYGiftFragmentTest extends GiftTestBase {

	/**
	 * user 1 takes these packs' codes beforehand, as the detail page does (207 must be bought: an
	 * unpaid order, without a code yet); the codes the app got
	 */
	private static List<String> userHolds(String... packs) {
		// The user id is static and the base class sets it to "0" per test. It is restored after
		// use so the UI starts logged out.
		String was = AppHelper.getUserId();
		AppHelper.setUserId("1");
		List<String> codes = new ArrayList<String>();
		for (String id : packs) {
			HomeServiceProtos.GiftPackRsp r = HomeService.getInstance().fetchGiftCode(id, 1);
			// Any status other than 0 fails the test here. Pack 207, an unpaid order, may add no
			// usable code.
			assertEquals(0, r.status.status);
			codes.add(r.giftCode);
		}
		AppHelper.setUserId(was);
		return codes;
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.my_gift_listview);
	}

	/** the gift tab's 我的礼包 page, logged in with its 登录 button */
	private void openMyGiftsAndLogIn() throws Exception {
		openGiftTab();
		subPage(2);
		// The login container shows only once the page knows the user is logged out.
		waitFor(main, () -> main.findViewById(R.id.my_gift_login_container).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.my_gift_login).performClick();
		pickInSdkDialog(main, "登录", 0);
		waitFor(main, () -> main.findViewById(R.id.my_gift_login_container).getVisibility() == View.GONE);
	}

	/**
	 * Runs the app until the row exists, then looks it up again, since the wait returns only a
	 * boolean.
	 */
	private View rowOf(final String text) throws Exception {
		waitFor(main, () -> rowOrNull(text) != null);
		return rowOrNull(text);
	}

	/**
	 * Scans only the child views currently laid out, not the adapter, so a row scrolled out of
	 * view is not found.
	 */
	private View rowOrNull(String text) {
		for (int i = 0; i < list().getChildCount(); i++) {
			if (texts(list().getChildAt(i)).contains(text)) {
				return list().getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void loginButtonWhenLoggedOutThenTheUsersCodes() throws Exception {
		// The codes are taken before the app starts, so they are already on the server when the
		// page loads.
		List<String> codes = userHolds("201", "222");
		openGiftTab();
		subPage(2);
		waitForText(main, "登录后查看我的礼包");
		assertEquals(View.GONE, list().getVisibility());
		main.findViewById(R.id.my_gift_login).performClick();
		pickInSdkDialog(main, "登录", 0);
		waitFor(main, () -> list().getVisibility() == View.VISIBLE);
		// The codes come back in the order the packs were passed, so index 0 is pack 201 and index
		// 1 is pack 222.
		assertTrue(texts(rowOf("三国群英传新手礼包")).contains(codes.get(0)));
		assertTrue(texts(rowOf("征途天下淘号礼包")).contains(codes.get(1)));
		assertFalse(texts(main).contains("登录后查看我的礼包"));
	}

	@Test
	public void aUserWithoutCodesSeesNoGiftsAndNoLoginButton() throws Exception {
		// User 1 holds nothing here, because each test starts from a fresh server.
		openMyGiftsAndLogIn();
		waitForText(main, "您还没有领取礼包");
		assertFalse(texts(main).contains("登录"));
		assertEquals(View.GONE, main.findViewById(R.id.my_gift_login_container).getVisibility());
	}

	@Test
	public void copyButtonCopiesTheCode() throws Exception {
		String code = userHolds("201").get(0);
		openMyGiftsAndLogIn();
		// In this row the control area copies the code.
		rowOf(code).findViewById(R.id.contorl_container).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", toastText());
	}

	@Test
	public void longPressDeletesACode() throws Exception {
		List<String> codes = userHolds("201", "202");
		openMyGiftsAndLogIn();
		String deleted = codes.get(1);
		rowOf(deleted).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.download_btn_delete).performClick();
		// the row goes once the stand-in has dropped the code
		waitFor(main, () -> rowOrNull(deleted) == null);
		assertEquals(1, list().getAdapter().getCount());
		assertTrue(texts(rowOf(codes.get(0))).contains("三国群英传新手礼包"));
		// The popup closes once the delete is tapped.
		assertFalse(popup.isShowing());
	}

	@Test
	public void unpaidOrderGoesToBillingAndStaysUnpaid() throws Exception {
		userHolds("207");
		openMyGiftsAndLogIn();
		// 待付款 marks an order not yet paid; its row shows the 6 price.
		View row = rowOf("待付款");
		assertTrue(texts(row).contains("￥ 6"));
		row.findViewById(R.id.contorl_container).performClick();
		pickInSdkDialog(main, "下单", 0);
		StartApp.run(main, 1500);
		assertTrue(texts(rowOf("仙剑奇缘豪华礼包")).contains("待付款"));
		// An unpaid answer from billing posts no order note and leaves the row unpaid.
		assertEquals(Collections.emptyList(), server.orderNotes());
	}

	@Test
	public void paidOrderIsReportedAndTheBroadcastShowsItsCode() throws Exception {
		userHolds("207");
		openMyGiftsAndLogIn();
		rowOf("待付款").findViewById(R.id.contorl_container).performClick();
		// Set after the row tap but before the dialog choice, so billing answers paid; the base
		// class clears it after the test.
		PayClient.testPaid = true;
		pickInSdkDialog(main, "下单", 0);
		// the order id reaches the stand-in, whose answer broadcasts the reload of this list: the pack's first code shows
		assertTrue(texts(rowOf("XJ-4V9W-G1")).contains("仙剑奇缘豪华礼包"));
		// The note is an order id of GC and digits, then user 1 and pack 207, separated by ###.
		assertTrue(server.orderNotes().get(0), server.orderNotes().get(0).matches("GC\\d+###1###207"));
	}
}
