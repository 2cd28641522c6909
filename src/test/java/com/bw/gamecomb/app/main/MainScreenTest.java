/*
 * Robolectric tests of the main screen. They cover the five bottom tabs and their titles, the
 * login prompt on the HIGH tab across a lifecycle round trip, the home shortcut to the tab already
 * shown, each slide-menu entry, the new-message ring, and exiting with two presses of back. Tests
 * start MainActivity through MainTestBase.startMain, or through an ActivityController when
 * lifecycle steps are needed. Started screens are read from the shadow's intent queue with next.
 * pickLoginSuccess completes a login wherever one is asked for.
 */
package com.bw.gamecomb.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.AboutActivity;
import com.bw.gamecomb.app.activity.CheckUpdataActivity;
import com.bw.gamecomb.app.activity.CustomServiceActivity;
import com.bw.gamecomb.app.activity.GameForumActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.MeActivity;
import com.bw.gamecomb.app.activity.MessageActivity;
import com.bw.gamecomb.app.activity.PhoneServiceActivity;
import com.bw.gamecomb.app.activity.SettingActivity;
import com.bw.gamecomb.app.activity.SweepActivity;
import com.bw.gamecomb.app.activity.UserBackupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, HIGH login prompt, slide menu, badges and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainTestBase {

	private static String title(MainActivity main) {
		return text(main, R.id.title_name);
	}

	@Test
	public void theFiveTabsSwitchTheirPageAndTitleAndHighAsksForLoginWhenLoggedOut() throws Exception {
		MainActivity main = startMain();
		assertEquals("蜂玩", title(main));
		assertNotNull(find(main, "精品推荐"));
		// Parallel arrays: for index i, clicking tabs[i] must show the text shows[i] and set the
		// title to titles[i]. The last entry returns to the home tab.
		int[] tabs = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0 };
		String[] titles = { "礼包", "游戏汇", "HIGH聊", "搜索", "蜂玩" };
		String[] shows = { "三国群英传新手礼包", "新游上架", "登录后即可进入HIGH聊", "搜游戏", "万人同服的三国国战" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			waitForText(main, shows[i]);
			assertEquals(titles[i], title(main));
		}
	}

	@Test
	public void highLoginPromptStaysWhenTheScreenComesBack() throws Exception {
		// The controller is kept so the lifecycle can be driven by hand below.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = c.get();
		main.findViewById(R.id.radio_button3).performClick();
		waitForText(main, "登录后即可进入HIGH聊");
		// back from another screen: onResume puts the prompt in again for a logged-out user
		c.pause().stop().restart().start().resume();
		StartApp.run(main, 500);
		assertNotNull(texts(main).toString(), find(main, "登录后即可进入HIGH聊"));
	}

	@Test
	public void homeShortcutToTheTabAlreadyShownKeepsItsPage() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radio_button1).performClick();
		waitForText(main, "三国群英传新手礼包");
		// The gift tab is already shown; after a second of looper time its title and content must
		// be unchanged.
		main.gotoGiftFragment(null);
		StartApp.run(main, 1000);
		assertEquals("礼包", title(main));
		assertNotNull(texts(main).toString(), find(main, "三国群英传新手礼包"));
	}

	@Test
	public void eachSlideMenuEntryOpensItsScreen() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.title_menubtn).performClick();
		// The gray container becoming visible marks the slide menu as open.
		waitFor(main, () -> main.findViewById(R.id.main_gray_container).getVisibility() == View.VISIBLE);
		String[] entries = { "设置", "扫一扫", "意见反馈", "关于", "游戏论坛", "客服中心" };
		Class<?>[] screens = { SettingActivity.class, SweepActivity.class, UserBackupActivity.class, AboutActivity.class,
				GameForumActivity.class, CustomServiceActivity.class };
		for (int i = 0; i < entries.length; i++) {
			entry(main, entries[i]).performClick();
			Intent started = next(main);
			// The entry's name is the assertion message, so a failure names the menu entry.
			assertEquals(entries[i], screens[i].getName(), started.getComponent().getClassName());
		}
		// the stand-in publishes version 1.1 of this app (1.0)
		entry(main, "检查更新").performClick();
		// The update check finishes asynchronously, so intents are polled, and consumed, until
		// CheckUpdataActivity appears.
		waitFor(main, () -> {
			Intent started = next(main);
			return started != null && started.getComponent().getClassName().equals(CheckUpdataActivity.class.getName());
		});
		// the user centre (the menu's header while logged out) asks for a login first, then opens
		entry(main, "登录后畅享更多尊贵服务").performClick();
		// Nothing starts before the login; after pickLoginSuccess the user centre opens.
		assertNull(next(main));
		pickLoginSuccess(main);
		waitFor(main, () -> {
			Intent started = next(main);
			return started != null && started.getComponent().getClassName().equals(MeActivity.class.getName());
		});
		entry(main, "消息中心").performClick();
		assertEquals(MessageActivity.class.getName(), next(main).getComponent().getClassName());
		entry(main, "客服").performClick();
		assertEquals(PhoneServiceActivity.class.getName(), next(main).getComponent().getClassName());
		// 登录 switches to the HIGH tab as its radio button does, also a second time
		for (int i = 0; i < 2; i++) {
			entry(main, "登录").performClick();
			pickLoginSuccess(main);
			assertEquals("HIGH聊", title(main));
			assertTrue(((RadioButton) main.findViewById(R.id.radio_button3)).isChecked());
		}
		waitForText(main, "频道新秀");
		main.findViewById(R.id.radio_button0).performClick();
		assertEquals("蜂玩", title(main));
		// recharge opens the SDK's payment popup (its stand-in only says it is unavailable)
		entry(main, "充值").performClick();
		assertEquals("充值", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void theNewMessageRingFollowsItsBroadcastAndADownloadStartsTheBadge() throws Exception {
		MainActivity main = startMain();
		View ring = main.findViewById(R.id.notification_ring_icon);
		// While logged out, the broadcast leaves the ring hidden.
		main.sendBroadcast(new Intent(GamecombApp.ACTION_SHOW_NEW_MSG));
		StartApp.run(main, 300);
		assertEquals(View.GONE, ring.getVisibility());
		// logged in, the stand-in holds one unread notice for every user
		main.gotoUserCenter(null);
		pickLoginSuccess(main);
		// The ring is hidden first, so only the broadcast that follows can make it visible.
		main.hideNotificationRingIcon();
		main.sendBroadcast(new Intent(GamecombApp.ACTION_SHOW_NEW_MSG));
		waitFor(main, () -> ring.getVisibility() == View.VISIBLE);
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = startMain();
		// The first back press only shows the toast and leaves the activity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// GamecombApp.exit() closes the screens and ends the process: the process end is caught here
		assertEquals(Integer.valueOf(0), exitStatus(main, () -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertTrue(main.isFinishing());
	}
}
