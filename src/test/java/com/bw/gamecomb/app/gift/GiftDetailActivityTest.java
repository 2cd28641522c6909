package com.bw.gamecomb.app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GiftDetailActivity;
import com.bw.gamecomb.app.db.DownloadDBService;
import com.bw.gamecomb.charge.PayClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** 礼包详情: getting a code, copying it, the game's download button, buying a pack */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest extends GiftTestBase {

	private GiftDetailActivity detail;

	/** opens the detail of a pack the way the gift tab does: a tap on its row */
	private void openDetail(int page, int listId, String title) throws Exception {
		openGiftTab();
		if (page > 0) {
			subPage(page);
		}
		waitForPack(listId, title);
		Intent intent = tapRow(listId, title);
		mainController.pause();
		detail = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
		StartApp.run(detail, 300);
	}

	private String code() {
		return ((TextView) detail.findViewById(R.id.gift_detail_edit)).getText().toString();
	}

	/** 领取 (a grab pack asks a logged-out user to log in first, then the user taps again) */
	private void grab() throws Exception {
		detail.findViewById(R.id.gift_detail_continue_icon).performClick();
		StartApp.run(detail, 300);
	}

	/** 购买, then 购买 in the confirmation dialog */
	private void buy() throws Exception {
		View buy = null;
		for (View v : detail.findViewById(R.id.gift_buy_coin_container).getTouchables()) {
			buy = v;
		}
		buy.performClick();
		StartApp.run(detail, 300);
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.no_coin_to_buy).performClick();
		StartApp.run(detail, 300);
	}

	@Test
	public void grabCodeComesFromThePoolAndIsCopied() throws Exception {
		openDetail(0, R.id.qh_gift_listview, "三国群英传新手礼包");
		grab();
		pickLoginSuccess(detail);
		assertEquals("", code());
		grab();
		waitFor(detail, () -> !code().isEmpty());
		assertEquals(2, server.giftPoolSize("201"));
		detail.findViewById(R.id.gift_detail_type_img).performClick();
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code(), clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", toastText());
		// the code is the user's: 我的礼包 lists it
		mainController.resume();
		subPage(2);
		waitForText(main, code());
	}

	@Test
	public void taoCodeComesFromThePoolWithoutLogin() throws Exception {
		openDetail(1, R.id.th_gift_listview, "征途天下淘号礼包");
		assertTrue(texts(detail).contains("提示：淘号是对库存中所有礼包进行随机抽取，淘到未被其他玩家激活的礼包是需要一定运气的，如有需要请多次尝试。"));
		grab();
		waitFor(detail, () -> !code().isEmpty());
		assertTrue(code(), code().startsWith("ZT"));
		assertEquals(2, server.giftPoolSize("222"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.gift_detail_type_img).getVisibility());
	}

	@Test
	public void downloadButtonQueuesTheGame() throws Exception {
		openDetail(0, R.id.qh_gift_listview, "三国群英传新手礼包");
		detail.findViewById(R.id.game_download).performClick();
		// Robolectric's network is mobile EDGE: the app asks before using 2G data
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		assertEquals("已添加到下载队列", toastText());
		assertEquals(View.GONE, detail.findViewById(R.id.game_download).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.game_detail_progressbar_container).getVisibility());
		assertNotNull(new DownloadDBService(detail).getUserByPackageName("com.example.sanguo"));
		// the stand-in's APK arrives and the button turns to install
		waitFor(detail, () -> detail.findViewById(R.id.game_download).getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.game_detail_install,
				shadowOf(detail.findViewById(R.id.game_download).getBackground()).getCreatedFromResId());
	}

	@Test
	public void boughtPackGoesToBillingWhichAnswersUnpaid() throws Exception {
		openDetail(0, R.id.qh_gift_listview, "仙剑奇缘豪华礼包");
		assertTrue(texts(detail).contains("6蜂巢币"));
		grab();
		pickLoginSuccess(detail);
		buy();
		pickInSdkDialog(detail, "下单", 0);
		StartApp.run(detail, 1500);
		// no code: the code row stays hidden and the hint sends the user to my gifts
		assertEquals(View.GONE, detail.findViewById(R.id.giftcode_container).getVisibility());
		assertTrue(texts(detail).contains("提示：购买后的礼包兑换码，将会发送到我的礼包中"));
		assertEquals(Collections.emptyList(), server.orderNotes());
	}

	@Test
	public void paidBillingReportsItsOrderId() throws Exception {
		openDetail(0, R.id.qh_gift_listview, "仙剑奇缘豪华礼包");
		grab();
		pickLoginSuccess(detail);
		buy();
		PayClient.testPaid = true;
		pickInSdkDialog(detail, "下单", 0);
		waitFor(detail, () -> !server.orderNotes().isEmpty());
		String[] note = server.orderNotes().get(0).split("###");
		assertTrue(note[0], note[0].startsWith("GC"));
		assertEquals(Arrays.asList("1", "207"), Arrays.asList(note[1], note[2]));
	}
}
