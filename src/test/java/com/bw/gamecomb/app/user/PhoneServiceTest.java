/*
 * Checks the call-back reservation screen and the feedback form against the reservations the
 * server from ServerTestBase records. The reservation test reads the clock before and after
 * opening the screen and expects the first offered time to lie 15 minutes after a moment in that
 * window. It then picks the last minute of the first hour of 明天 and submits. A second test runs
 * contact numbers through the form's checks, and the last sends feedback, which the server stores
 * as a reservation with keyword 用户反馈.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.PhoneServiceActivity;
import com.bw.gamecomb.app.activity.UserBackupActivity;
import com.bw.gamecomb.app.api.proto.KefuServiceProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The call-back reservation (times from the stand-in's clock) and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServiceTest extends ServerTestBase {

	private static Spinner spinner(Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	/**
	 * Spinner entries are returned as strings in adapter order, so the list can be compared with
	 * toString or by index.
	 */
	private static List<String> items(Spinner s) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			l.add(s.getAdapter().getItem(i).toString());
		}
		return l;
	}

	/** "H:M" 15 minutes after each minute from t0 to t1 */
	private static List<String> earliest(long t0, long t1) {
		List<String> l = new ArrayList<String>();
		// The window is widened by a minute on each side and stepped every 30 s so no minute is
		// skipped; e.g. t0 10:00:20 and t1 10:00:50 give 10:14, 10:15 and 10:16. Hour and minute
		// have no zero padding, as in 9:5.
		for (long t = t0 - 60000; t <= t1 + 60000; t += 30000) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(t + 15 * 60000);
			l.add(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		}
		return l;
	}

	private Activity open() throws Exception {
		Activity a = Robolectric.buildActivity(PhoneServiceActivity.class, new Intent()).setup().get();
		// The first offered time can be read only once the minute spinner has both an adapter and
		// a selected item.
		waitFor(a, () -> spinner(a, R.id.phoneservice_spinner_min).getAdapter() != null
				&& spinner(a, R.id.phoneservice_spinner_min).getSelectedItem() != null);
		StartApp.run(a, 300);
		return a;
	}

	/**
	 * Both contact fields are overwritten on each call, so an earlier call's values never carry
	 * over.
	 */
	private static void submit(Activity a, String contact1, String contact2) throws Exception {
		((EditText) a.findViewById(R.id.service_phone_contact1_text)).setText(contact1);
		((EditText) a.findViewById(R.id.service_phone_contact2_text)).setText(contact2);
		a.findViewById(R.id.service_phone_submit).performClick();
		StartApp.run(a, 200);
	}

	@Test
	public void reservationFromTheStandInsTimeIsKept() throws Exception {
		// Counting first lets the test check growth by one instead of an absolute number of
		// reservations.
		int before = server.reservations().size();
		long t0 = System.currentTimeMillis();
		Activity a = open();
		long t1 = System.currentTimeMillis();
		assertEquals("[充值问题, 帐号/游戏问题]", items(spinner(a, R.id.phoneservice_spinner_question)).toString());
		// the earliest call-back is the stand-in's time plus 15 minutes (tomorrow after midnight)
		String first = spinner(a, R.id.phoneservice_spinner_hour).getSelectedItem() + ":"
				+ spinner(a, R.id.phoneservice_spinner_min).getSelectedItem();
		assertTrue(first, earliest(t0, t1).contains(first));
		// The preselected time is also the first entry of the hour and minute spinners, so no
		// earlier time is offered.
		assertEquals(items(spinner(a, R.id.phoneservice_spinner_hour)).get(0) + ":" + items(spinner(a, R.id.phoneservice_spinner_min)).get(0), first);

		spinner(a, R.id.phoneservice_spinner_question).setSelection(1);
		Spinner day = spinner(a, R.id.phoneservice_spinner_day);
		// The last day entry is 明天; once it is chosen, the hours start at 0.
		day.setSelection(day.getAdapter().getCount() - 1);
		StartApp.run(a, 300);
		assertEquals("明天", day.getSelectedItem());
		assertEquals("0", items(spinner(a, R.id.phoneservice_spinner_hour)).get(0));
		spinner(a, R.id.phoneservice_spinner_hour).setSelection(0);
		StartApp.run(a, 300);
		Spinner min = spinner(a, R.id.phoneservice_spinner_min);
		// The last minute of hour 0 is chosen, and the expected time is built as "0:" plus that
		// minute.
		min.setSelection(min.getAdapter().getCount() - 1);
		StartApp.run(a, 300);
		String time = "0:" + min.getSelectedItem();

		// With both fields empty the form shows the error toast, stays open, and the server gets
		// nothing.
		submit(a, "", "");
		assertEquals("请输入正确的手机号或座机号", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(before, server.reservations().size());

		submit(a, "13912345678", "");
		waitFor(a, () -> a.isFinishing());
		StartApp.run(a, 200);
		assertEquals("预约成功，客服将于明天 " + time + " 与您联系", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.reservations().size());
		KefuServiceProtos.ReservationReq r = server.reservations().get(before);
		assertEquals("帐号/游戏问题", r.keyword);
		assertEquals("13912345678", r.contact1);
		assertEquals("", r.contact2);
		// Choosing 明天 is sent as daySel "1", and timeSel is the same "0:m" text the toast shows.
		assertEquals("1", r.daySel);
		assertEquals(time, r.timeSel);
	}

	@Test
	public void aMobileOrALandlineIsNeeded() throws Exception {
		int before = server.reservations().size();
		Activity a = open();
		// Each of these is refused and the screen stays open: a 10-digit mobile with 010-1234567,
		// an 11-digit number without a dash, and a 2-digit prefix before the dash. Only
		// 0755-12345678 is accepted.
		submit(a, "1391234567", "010-1234567");
		submit(a, "", "01012345678");
		submit(a, "", "01-12345678");
		assertFalse(a.isFinishing());
		submit(a, "", "0755-12345678");
		waitFor(a, () -> a.isFinishing());
		List<KefuServiceProtos.ReservationReq> kept = server.reservations();
		// Only the accepted submit reached the server, and its number is kept as contact2.
		assertEquals(before + 1, kept.size());
		assertEquals("0755-12345678", kept.get(before).contact2);
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		Activity a = Robolectric.buildActivity(UserBackupActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.backup_button).performClick();
		// Tapping with an empty text is refused with a toast and nothing is sent.
		assertEquals("您输入的内容太少，请描述的再详细些", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.backup_edittext)).setText("  下载太慢了 ");
		a.findViewById(R.id.backup_button).performClick();
		waitFor(a, () -> a.isFinishing());
		assertEquals("提交成功,感谢您的反馈", ShadowToast.getTextOfLatestToast());
		boolean found = false;
		for (KefuServiceProtos.ReservationReq r : server.reservations()) {
			// The spaces around the text are trimmed before it is stored: "  下载太慢了 " arrives as
			// contact1 "下载太慢了".
			found |= r.keyword.equals("用户反馈") && r.contact1.equals("下载太慢了");
		}
		assertTrue(found);
	}
}
