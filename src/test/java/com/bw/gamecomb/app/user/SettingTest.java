/*
 * Checks that the settings screen, the preference screen and the login's new-message notification
 * use the values that SettingActivity's static getters read. Each of the four switches starts on
 * and is turned off on either screen. The data-limit and download-count choices are read back
 * through getDataLimitValue and getDownloadLimitValue. The last test turns the push-sound switch
 * off, logs in and expects one notification without DEFAULT_SOUND, then turns the tip switch off
 * and expects none.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.AppPreferenceActivity;
import com.bw.gamecomb.app.activity.SettingActivity;
import com.bw.gamecomb.app.activity.UserBackupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings screens keep each switch and list where SettingActivity's getters read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends ServerTestBase {

	/**
	 * BOXES and stored() list the same four settings in the same order: auto install, delete
	 * package, notification tip, push sound.
	 */
	static final int[] BOXES = { R.id.setting_install, R.id.setting_delete_apk, R.id.setting_is_notify, R.id.setting_open_tuisong };

	private static boolean[] stored(Context c) {
		return new boolean[] { SettingActivity.getIsAutoSetup(c), SettingActivity.getIsAutoDelet(c),
				SettingActivity.getIsNotificationTip(c), SettingActivity.getIsPushVoice(c) };
	}

	@Test
	public void settingScreenKeepsEachSwitchAndTheDataLimit() throws Exception {
		Activity a = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
		// Each box must start checked; a single tap per box turns it off, which the getters then
		// report.
		for (int id : BOXES) {
			assertTrue(((CheckBox) a.findViewById(id)).isChecked());
			((CheckBox) a.findViewById(id)).performClick();
		}
		for (boolean b : stored(a)) {
			assertFalse(b);
		}
		a.findViewById(R.id.setting_gprs_maxdownload).performClick();
		Dialog limit = ShadowDialog.getLatestDialog();
		// 10m is the preselected limit; tapping 50m closes the dialog at once and stores "50".
		assertTrue(((RadioButton) limit.findViewById(R.id.radio_10m)).isChecked());
		((RadioButton) limit.findViewById(R.id.radio_50m)).performClick();
		assertFalse(limit.isShowing());
		assertEquals("50", SettingActivity.getDataLimitValue(a));

		a.findViewById(R.id.setting_delete_install_apk).performClick();
		assertEquals("清除安装包完成", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.setting_delete_cache).performClick();
		assertEquals("缓存文件清除完成", ShadowToast.getTextOfLatestToast());

		// A new activity reads only what was stored, so unchecked boxes and 50m still selected
		// show the choices outlived the first instance.
		Activity again = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
		for (int id : BOXES) {
			assertFalse(((CheckBox) again.findViewById(id)).isChecked());
		}
		again.findViewById(R.id.setting_gprs_maxdownload).performClick();
		assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_50m)).isChecked());
		// Cancel closes the dialog without changing the stored limit.
		ShadowDialog.getLatestDialog().findViewById(R.id.setting_max_dialog_canle).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The getter reads stored preferences, so the first activity's context still gives "50".
		assertEquals("50", SettingActivity.getDataLimitValue(a));
	}

	private static void clickPreference(Activity a, String title) {
		ListView list = (ListView) a.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Items that are not a Preference are skipped; a null title becomes "null" through
			// String.valueOf and matches nothing.
			if (item instanceof Preference && title.equals(String.valueOf(((Preference) item).getTitle()))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// A title missing from the list fails the test here instead of leaving the click silently
		// undone.
		throw new AssertionError("no preference " + title);
	}

	/**
	 * taps a row of the list preference's dialog; the dismiss that the preference then posts to the
	 * dialog's window (DialogPreference.postDismiss) is run here, as Robolectric doesn't run it
	 */
	private static void choose(int row) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = dialog.getListView();
		// The row's view is built from the dialog's adapter so the item click receives a real view
		// for that row.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		dialog.dismiss();
	}

	@Test
	public void preferenceScreenKeepsEachSwitchAndList() throws Exception {
		Activity a = Robolectric.buildActivity(AppPreferenceActivity.class, new Intent()).setup().get();
		String[] switches = { "下载完成后自动安装", "安装完成后删除安装包", "允许通知提示", "推送声音" };
		for (String s : switches) {
			clickPreference(a, s);
		}
		for (boolean b : stored(a)) {
			assertFalse(b);
		}
		// A second click turns push sound back on, so each switch flips on every click.
		clickPreference(a, "推送声音");
		assertTrue(SettingActivity.getIsPushVoice(a));

		clickPreference(a, "非WiFi下载提醒");
		// Row 1 of the 非WiFi下载提醒 list stores "0", and row 2 of 同时下载个数 stores "3".
		choose(1);
		StartApp.run(a, 200);
		assertEquals("0", SettingActivity.getDataLimitValue(a));
		clickPreference(a, "同时下载个数");
		choose(2);
		StartApp.run(a, 200);
		assertEquals("3", SettingActivity.getDownloadLimitValue(a));

		clickPreference(a, "清除缓存");
		// These toasts use a custom view, so the text is read from j_toast_text in that view.
		assertEquals("缓存清除完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.j_toast_text)).getText().toString());
		clickPreference(a, "删除已安装的安装包");
		assertEquals("安装包删除完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.j_toast_text)).getText().toString());
	}

	@Test
	public void theNewMessageTipAtLoginFollowsTheTipAndSoundSwitches() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
		((CheckBox) settings.findViewById(R.id.setting_open_tuisong)).performClick();
		Activity a = Robolectric.buildActivity(UserBackupActivity.class, new Intent()).setup().get();
		login(a, 0);
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		// A zero result of defaults & DEFAULT_SOUND means the notification asks for no sound.
		assertEquals(0, shown.get(0).defaults & Notification.DEFAULT_SOUND);

		// Clearing the notifications first means the count below reflects only the second login.
		nm.cancelAll();
		((CheckBox) settings.findViewById(R.id.setting_is_notify)).performClick();
		login(a, 0);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
