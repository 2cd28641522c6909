/*
 * Signs in, then opens GetPointActivity from the Intent that MeActivity's 获取金币 starts. It checks
 * the user's level, coins and experience bar, and the eleven task rows. Rows are addressed through
 * three parallel id arrays, giving each row's task name, reward view and button. SHORTCUTS maps
 * each task except 每日登录 to the screen its button opens. Finished tasks hide their reward, start
 * nothing when pressed and sit in the last rows; the second test marks one task done and re-lists
 * by pausing and resuming the screen.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GameListActivity;
import com.bw.gamecomb.app.activity.GetPointActivity;
import com.bw.gamecomb.app.activity.MeActivity;
import com.bw.gamecomb.app.activity.OpenUrlActivity;
import com.bw.gamecomb.app.activity.PersonInfoEditActivity;
import com.bw.gamecomb.app.activity.TopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Earning coins: level, experience and the eleven tasks with their shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class GetPointTest extends ServerTestBase {

	/**
	 * Row i is TEXTS[i], POINTS[i] and BUTTONS[i]; each array holds 11 ids in the same order.
	 */
	static final int[] TEXTS = { R.id.getpoint_textview1, R.id.getpoint_textview2, R.id.getpoint_textview3,
			R.id.getpoint_textview4, R.id.getpoint_textview5, R.id.getpoint_textview6, R.id.getpoint_textview7,
			R.id.getpoint_textview8, R.id.getpoint_textview9, R.id.getpoint_textview10, R.id.getpoint_textview11 };
	static final int[] POINTS = { R.id.getpoint_textpointview1, R.id.getpoint_textpointview2, R.id.getpoint_textpointview3,
			R.id.getpoint_textpointview4, R.id.getpoint_textpointview5, R.id.getpoint_textpointview6,
			R.id.getpoint_textpointview7, R.id.getpoint_textpointview8, R.id.getpoint_textpointview9,
			R.id.getpoint_textpointview10, R.id.getpoint_textpointview11 };
	static final int[] BUTTONS = { R.id.getpoint_button1, R.id.getpoint_button2, R.id.getpoint_button3, R.id.getpoint_button4,
			R.id.getpoint_button5, R.id.getpoint_button6, R.id.getpoint_button7, R.id.getpoint_button8, R.id.getpoint_button9,
			R.id.getpoint_button10, R.id.getpoint_button11 };

	/** the screen each pending task's button opens */
	static final Map<String, Class<?>> SHORTCUTS = new HashMap<String, Class<?>>();
	static {
		// Ten entries, one for each task except 每日登录, which the sign-in completes.
		SHORTCUTS.put("设置头像", PersonInfoEditActivity.class);
		SHORTCUTS.put("修改个性昵称", PersonInfoEditActivity.class);
		SHORTCUTS.put("下载任意一款游戏", GameListActivity.class);
		SHORTCUTS.put("评论一款游戏", GameListActivity.class);
		SHORTCUTS.put("分享一款游戏", GameListActivity.class);
		// All three of these tasks open OpenUrlActivity with the same forum URL, as the first test
		// checks.
		SHORTCUTS.put("每日签到", OpenUrlActivity.class);
		SHORTCUTS.put("发表主题（论坛）", OpenUrlActivity.class);
		SHORTCUTS.put("发表回复（论坛）", OpenUrlActivity.class);
		SHORTCUTS.put("评论一篇评测文章", TopicsActivity.class);
		SHORTCUTS.put("分享一篇评测文章", TopicsActivity.class);
	}

	/**
	 * The list counts as ready only once it is visible and its last row has text.
	 */
	static boolean listed(Activity a) {
		return a.findViewById(R.id.getpoint_mission_list).getVisibility() == View.VISIBLE
				&& text(a, R.id.getpoint_textview11).length() > 0;
	}

	/** the row showing the task, or -1 */
	private static int row(Activity a, String task) {
		// Compares whole texts and returns the first matching row from 0 to 10.
		for (int i = 0; i < TEXTS.length; i++) {
			if (text(a, TEXTS[i]).equals(task)) {
				return i;
			}
		}
		return -1;
	}

	/** what MeActivity's 获取金币 starts */
	private static Intent fromMe() {
		Activity me = Robolectric.buildActivity(MeActivity.class, new Intent()).setup().get();
		entry(me, "获取金币").performClick();
		return shadowOf(me).getNextStartedActivity();
	}

	@Test
	public void levelExperienceAndTasksWithTheirShortcuts() throws Exception {
		// The sign-in happens on this PersonInfoEditActivity before the coins screen is opened.
		Activity blank = Robolectric.buildActivity(PersonInfoEditActivity.class, new Intent()).setup().get();
		login(blank, 0);
		Activity a = Robolectric.buildActivity(GetPointActivity.class, fromMe()).setup().get();
		waitFor(a, () -> listed(a));
		assertEquals("小明", text(a, R.id.getpoint_text_nickname));
		assertEquals("3", text(a, R.id.getpoint_text_lv));
		assertEquals("120", text(a, R.id.getpoint_text_point));
		// 60 of 200 experience gives a progress of 30 (60/200 × 100) and 140 still needed (200 −
		// 60).
		assertEquals("60/200", text(a, R.id.getpoint_progress_text));
		assertEquals("140", text(a, R.id.getpoint_progress_textnextnum));
		assertEquals(30, ((ProgressBar) a.findViewById(R.id.getpoint_progressbar)).getProgress());

		// the login was today's "每日登录": done, last; the others pending with their shortcut
		assertEquals("每日登录", text(a, TEXTS[10]));
		assertEquals(View.INVISIBLE, a.findViewById(POINTS[10]).getVisibility());
		a.findViewById(BUTTONS[10]).performClick();
		// A finished task's button starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			String task = text(a, TEXTS[i]);
			seen.add(task);
			assertEquals(task, View.VISIBLE, a.findViewById(POINTS[i]).getVisibility());
			a.findViewById(BUTTONS[i]).performClick();
			Intent started = shadowOf(a).getNextStartedActivity();
			// The task's name is the assert message, so a failure names the row.
			assertEquals(task, SHORTCUTS.get(task).getName(), started.getComponent().getClassName());
			if (started.getComponent().getClassName().equals(OpenUrlActivity.class.getName())) {
				assertEquals("http://172.19.100.218:7777/forum.php?mobile=1", started.getStringExtra("url"));
			}
		}
		// Ten pending rows against ten distinct keys: every shortcut task appears exactly once.
		assertTrue(seen.containsAll(SHORTCUTS.keySet()));
	}

	@Test
	public void finishedTasksTakeTheLastRowsWithoutShortcutsAndPushNoTaskOut() throws Exception {
		Activity blank = Robolectric.buildActivity(PersonInfoEditActivity.class, new Intent()).setup().get();
		// another user than the other test's (the stand-in lives for the class)
		blank.getSharedPreferences("gcsdk_accounts", android.content.Context.MODE_PRIVATE).edit().putInt("nextUserId", 1000003).commit();
		login(blank, 0);
		ActivityController<GetPointActivity> c = Robolectric.buildActivity(GetPointActivity.class, fromMe()).setup();
		Activity a = c.get();
		waitFor(a, () -> listed(a));
		// The avatar task starts out pending, in the top row.
		assertEquals(0, row(a, "设置头像"));
		// the avatar set elsewhere: the server now reports 2 and 50
		assertEquals(0, GamecombApp.getInstance().getUserManager().updateUserMissionComplete(2));
		// Pausing and resuming makes the screen list the tasks again.
		c.pause().resume();
		// The task now finished moves to row 9 or 10, because 每日登录 is finished too and either may
		// come last.
		waitFor(a, () -> row(a, "设置头像") == 10 || row(a, "设置头像") == 9);
		// Lets the rest of the list settle before every row is checked.
		StartApp.run(a, 500);
		// No task was pushed out: each shortcut task still has a row.
		for (String task : SHORTCUTS.keySet()) {
			assertTrue(task, row(a, task) >= 0);
		}
		assertTrue(row(a, "每日登录") >= 9);
		int done = row(a, "设置头像");
		// The task now finished hides its reward, and its button starts nothing.
		assertEquals(View.INVISIBLE, a.findViewById(POINTS[done]).getVisibility());
		a.findViewById(BUTTONS[done]).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
