/*
 * Logs user 1 in, opens the user centre from the main screen's header and checks the profile it
 * shows. It then taps each entry: six open a dialog with a fixed message, four start another
 * activity, and 退出登录 logs out. Logout is checked in memory at once, and on the server and in the
 * preferences only after waiting.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GetPointActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.MeActivity;
import com.bw.gamecomb.app.activity.MessageActivity;
import com.bw.gamecomb.app.activity.PersonInfoActivity;
import com.bw.gamecomb.app.activity.UserChargeActivity;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.PreferenceKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user centre: profile, coins, recharge, the SDK's account dialogs, records, messages, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest extends ServerTestBase {

	@Test
	public void userCentreShowsTheUserOpensItsPagesAndLogsOut() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		login(main, 0);
		((View) main.findViewById(R.id.login_view_head).getParent()).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// MeActivity is built from the intent the header click started, so it gets whatever extras
		// MainActivity put in it.
		Activity me = Robolectric.buildActivity(MeActivity.class, intent).setup().get();
		StartApp.run(me, 1000);
		List<String> shown = texts(me);
		assertTrue(shown.toString(), shown.contains("小明"));
		assertTrue(shown.contains(PreferenceKit.getUserId(me)));
		assertEquals("20", text(me, R.id.me_text_gamecombcoinnum));
		assertEquals("修改绑定手机", text(me, R.id.me_text_bindmobile));

		// Each pair is an entry label and a text its dialog must contain; dismissing each dialog
		// before the next tap makes the next getLatestDialog return the dialog that tap opened.
		String[][] dialogs = { { "充值", "充值暂不可用" }, { "消费记录", "此账户功能在这里不可用" }, { "修改密码", "此账户功能在这里不可用" },
				{ "手机", "此账户功能在这里不可用" }, { "邮箱", "此账户功能在这里不可用" }, { "密保问题", "此账户功能在这里不可用" } };
		for (String[] d : dialogs) {
			entry(me, d[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(d[0], dialog.isShowing());
			assertTrue(d[0], texts(dialog.getWindow().getDecorView()).contains(d[1]));
			dialog.dismiss();
		}
		Object[][] pages = { { "个人资料", PersonInfoActivity.class }, { "充值记录", UserChargeActivity.class },
				{ "消息中心", MessageActivity.class }, { "获取金币", GetPointActivity.class } };
		for (Object[] p : pages) {
			entry(me, (String) p[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// activity its own entry started.
			assertEquals(((Class<?>) p[1]).getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}

		entry(me, "退出登录").performClick();
		// Finishing and the in-memory logout happen at once; the server and the stored values are
		// checked only after waitFor sees user 1 go offline.
		assertTrue(me.isFinishing());
		assertFalse(loggedIn());
		assertTrue(ShadowToast.showedToast("注销成功"));
		waitFor(me, () -> !server.userOnline("1"));
		StartApp.run(me, 300);
		assertEquals("", PreferenceKit.getUserId(me));
		assertEquals("", PreferenceKit.getUserSign(me));
		// With nobody logged in, the app user id goes back to "0", the same value LoginTest sets
		// to mimic a new process.
		assertEquals("0", AppHelper.getUserId());
	}
}
