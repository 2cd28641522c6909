/*
 * Drives login through Robolectric activities against the `server` from ServerTestBase and checks
 * the header, the user held in memory and in preferences, and whether the server reports the user
 * online. The first test logs in through the SDK dialog from the main screen. It then empties the
 * in-memory user and the app user id to mimic a new process, and expects the stored values to log
 * in again without a tap. In both login and pickInSdkDialog the last argument selects the SDK
 * outcome; in the shown tests 2 yields the cancel result.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.MeActivity;
import com.bw.gamecomb.app.activity.UserBackupActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.utils.AppHelper;
import com.bw.gamecomb.app.utils.PreferenceKit;
import com.bw.gamecomb.stub.GameCombSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Login from the menu, the stored user's login on the next start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

	@Test
	public void menuLoginShowsNameAndCoinsAndTheNextStartLogsInByItself() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = c.get();
		// With nobody logged in, the header label reads 登录 once the start-up work has run.
		StartApp.run(main, 1000);
		assertEquals("登录", text(main, R.id.login_username));
		// 用户取消 says so
		((View) main.findViewById(R.id.login_view_head).getParent()).performClick();
		pickInSdkDialog(main, "登录", 2);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		((View) main.findViewById(R.id.login_view_head).getParent()).performClick();
		// The second tap takes the success path: user 1's nickname and coins appear, and
		// MeActivity is the next activity started.
		pickLoginSuccess(main);
		assertEquals("小明", text(main, R.id.login_username));
		assertEquals("20", text(main, R.id.user_comb_coin_text));
		assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.userOnline("1"));

		// the next start: a new process holds no user in memory, only what the login stored
		c.pause().stop().destroy();
		// Emptying the abstract and the detail and setting the id to "0" removes the in-memory
		// user, so only the preferences the login wrote remain for the next MainActivity.
		GamecombApp.getInstance().getUserManager().setUserAbstract(new CommonProtos.UserAbstract());
		GamecombApp.getInstance().getUserManager().setUserDetail(new CommonProtos.UserDetail());
		AppHelper.setUserId("0");
		MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// The automatic login has to finish before the header is read, so waitFor comes before the
		// short run.
		waitFor(next, () -> loggedIn());
		StartApp.run(next, 300);
		assertEquals("小明", text(next, R.id.login_username));
		assertEquals("20", text(next, R.id.user_comb_coin_text));
	}

	@Test
	public void loginResultsFollowTheSdkAndTheServer() throws Exception {
		Activity a = Robolectric.buildActivity(UserBackupActivity.class, new Intent()).setup().get();
		// Neither the cancel result (-2) nor the 10010 result leaves a user logged in.
		assertEquals(-2, login(a, 2));
		assertEquals(10010, login(a, 1));
		assertFalse(loggedIn());
		// an SDK id that the offset turns into no app user: the server knows nobody
		a.getSharedPreferences("gcsdk_accounts", Context.MODE_PRIVATE).edit().putInt("nextUserId", 1000000).commit();
		assertEquals(-2, login(a, 0));
		assertFalse(loggedIn());
	}

	@Test
	public void theSdkUserIdLessTheOffsetIsTheAppUser() throws Exception {
		Activity a = Robolectric.buildActivity(UserBackupActivity.class, new Intent()).setup().get();
		// Worked example: nextUserId 1000002 gives the SDK id "1000002", the app user id and UNID
		// "2", the nickname 小鱼, and user 2 online on the server.
		a.getSharedPreferences("gcsdk_accounts", Context.MODE_PRIVATE).edit().putInt("nextUserId", 1000002).commit();
		assertEquals(10023, login(a, 0));
		assertEquals("1000002", GameCombSDK.getInstance().getGcUserId());
		assertEquals("2", AppHelper.getUserId());
		assertEquals("2", PreferenceKit.getUNID(a));
		assertEquals("小鱼", GamecombApp.getInstance().getUserManager().getUserAbstract().nickName);
		assertTrue(server.userOnline("2"));
	}

	@Test
	public void theStoredUserNeedsNameSignAndIdToLogInByItself() throws Exception {
		Activity a = Robolectric.buildActivity(UserBackupActivity.class, new Intent()).setup().get();
		login(a, 0);
		// The stored user id preference holds the SDK user name, not the numeric id, and the sign
		// holds the JPush registration id; together with UNID these are the values the automatic
		// login relies on.
		assertEquals(GameCombSDK.getInstance().getGcUserName(), PreferenceKit.getUserId(a));
		assertEquals(JPushInterface.getRegistrationID(a), PreferenceKit.getUserSign(a));
		assertEquals("1", PreferenceKit.getUNID(a));

		GamecombApp.getInstance().getUserManager().setUserAbstract(new CommonProtos.UserAbstract());
		GamecombApp.getInstance().getUserManager().setUserDetail(new CommonProtos.UserDetail());
		// Only the sign is blanked while the name and id stay stored, and that alone must stop the
		// automatic login.
		PreferenceKit.setUserSign(a, "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		StartApp.run(main, 2000);
		assertFalse(loggedIn());
		assertEquals("登录", text(main, R.id.login_username));
	}
}
