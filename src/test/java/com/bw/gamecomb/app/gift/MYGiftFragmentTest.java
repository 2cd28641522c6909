package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.service.HomeService;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.charge.PayClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** 我的礼包: the codes of the logged-in user (the sign-in stand-in's first account is the stand-in's user 1) */
@RunWith(RobolectricTestRunner.class)
public class MYGiftFragmentTest extends GiftTestBase {

	/** user 1 takes these packs' codes beforehand, as the detail page does (207 must be bought: an unpaid order) */
	private static void userHolds(String... packs) {
		String was = AppHelper.getUserId();
		AppHelper.setUserId("1");
		for (String id : packs) {
			assertEquals(0, HomeService.getInstance().fetchGiftCode(id, 1).status.status);
		}
		AppHelper.setUserId(was);
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.my_gift_listview);
	}

	/** the gift tab's 我的礼包 page, logged in with its 登录 button */
	private void openMyGiftsAndLogIn() throws Exception {
		openGiftTab();
		subPage(2);
		waitFor(main, () -> main.findViewById(R.id.my_gift_login_container).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.my_gift_login).performClick();
		StartApp.run(main, 300);
		chooseInSdkDialog(main, "登录", 0);
		waitFor(main, () -> main.findViewById(R.id.my_gift_login_container).getVisibility() == View.GONE);
	}

	private View rowOf(final String text) throws Exception {
		waitFor(main, () -> rowOrNull(text) != null);
		return rowOrNull(text);
	}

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
		userHolds("201", "222");
		openGiftTab();
		subPage(2);
		waitForText(main, "登录后查看我的礼包");
		assertEquals(View.GONE, list().getVisibility());
		openMyGiftsAndLoginOnThisPage();
		for (String code : server.myGiftCodes("1")) {
			assertTrue(texts(rowOf(code)).contains(code));
		}
		assertTrue(texts(rowOf("征途天下淘号礼包")).contains(server.myGiftCodes("1").get(1)));
		assertFalse(texts(main).contains("登录后查看我的礼包"));
	}

	private void openMyGiftsAndLoginOnThisPage() throws Exception {
		main.findViewById(R.id.my_gift_login).performClick();
		StartApp.run(main, 300);
		chooseInSdkDialog(main, "登录", 0);
		waitFor(main, () -> list().getVisibility() == View.VISIBLE);
	}

	@Test
	public void aUserWithoutCodesSeesNoGiftsAndNoLoginButton() throws Exception {
		openMyGiftsAndLogIn();
		waitForText(main, "您还没有领取礼包");
		assertFalse(texts(main).contains("登录"));
		assertEquals(View.GONE, main.findViewById(R.id.my_gift_login_container).getVisibility());
	}

	@Test
	public void copyButtonCopiesTheCode() throws Exception {
		userHolds("201");
		openMyGiftsAndLogIn();
		String code = server.myGiftCodes("1").get(0);
		rowOf(code).findViewById(R.id.contorl_container).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", toastText());
	}

	@Test
	public void longPressDeletesACode() throws Exception {
		userHolds("201", "202");
		openMyGiftsAndLogIn();
		String kept = server.myGiftCodes("1").get(0);
		String deleted = server.myGiftCodes("1").get(1);
		rowOf(deleted).performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.download_btn_delete).performClick();
		waitFor(main, () -> rowOrNull(deleted) == null);
		assertEquals(Collections.singletonList(kept), server.myGiftCodes("1"));
		assertEquals(1, list().getAdapter().getCount());
		assertFalse(popup.isShowing());
	}

	@Test
	public void unpaidOrderGoesToBillingAndStaysUnpaid() throws Exception {
		userHolds("207");
		openMyGiftsAndLogIn();
		View row = rowOf("待付款");
		assertTrue(texts(row).contains("￥ 6"));
		row.findViewById(R.id.contorl_container).performClick();
		StartApp.run(main, 300);
		chooseInSdkDialog(main, "下单", 0);
		StartApp.run(main, 1500);
		assertTrue(texts(rowOf("仙剑奇缘豪华礼包")).contains("待付款"));
		assertEquals(Collections.emptyList(), server.orderNotes());
	}

	@Test
	public void paidOrderIsReportedAndTheBroadcastShowsItsCode() throws Exception {
		userHolds("207");
		openMyGiftsAndLogIn();
		rowOf("待付款").findViewById(R.id.contorl_container).performClick();
		StartApp.run(main, 300);
		PayClient.testPaid = true;
		chooseInSdkDialog(main, "下单", 0);
		String code = server.myGiftCodes("1").get(0);
		// the order id reaches the stand-in, whose answer broadcasts the reload of this list
		assertTrue(texts(rowOf(code)).contains("仙剑奇缘豪华礼包"));
		assertTrue(server.orderNotes().get(0), server.orderNotes().get(0).matches("GC\\d+###1###207"));
	}

	@Test
	public void theMyGiftBroadcastReloadsTheList() throws Exception {
		openMyGiftsAndLogIn();
		waitForText(main, "您还没有领取礼包");
		userHolds("203");
		main.sendBroadcast(new Intent("message_received_mygift_action"));
		String code = server.myGiftCodes("1").get(0);
		assertTrue(texts(rowOf(code)).contains("失落的神庙探险礼包"));
		assertFalse(texts(main).contains("您还没有领取礼包"));
	}
}
