/*
 * Checks the user's charge screen and the order detail screen under Robolectric. A first instance
 * of the charge screen is used only to log in, and a second one is then built and checked. On the
 * second, both record tabs must end up on their "none" views with the lists hidden. An order
 * detail screen is then started from hand-made extras, and each extra must appear unchanged in its
 * own text view.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.activity.ChargeOrderDetailActivity;
import com.bw.gamecomb.app.activity.UserChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The consume and charge records (the billing stand-in keeps none) and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class UserChargeTest extends ServerTestBase {

	@Test
	public void bothTabsShowTheirEmptyViewAndAnOrderShowsItsDetail() throws Exception {
		// This instance only supplies the Activity that login needs, so the screen under test is
		// built after login(blank, 0) has returned.
		Activity blank = Robolectric.buildActivity(UserChargeActivity.class, new Intent()).setup().get();
		login(blank, 0);
		Activity a = Robolectric.buildActivity(UserChargeActivity.class, new Intent()).setup().get();
		// The condition needs both empty views at once, so the assertions below run only after
		// both tabs have settled.
		waitFor(a, () -> a.findViewById(R.id.charge_list_none).getVisibility() == View.VISIBLE
				&& a.findViewById(R.id.consume_list_none).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.charge_list).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.consume_list).getVisibility());
		// The whole list is the failure message, so a failed check shows every text that was on
		// screen.
		List<String> shown = texts(a);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("消费记录", "充值记录", "暂无消费记录", "暂无充值记录")));

		// the extras UserChargeAdapter gives an unfinished order
		Intent detail = new Intent(a, ChargeOrderDetailActivity.class);
		// Each extra is compared below with the text view that should show it, so a wrong key or
		// field shows up as a failed equality.
		detail.putExtra("orderId", "G62C3U1000001T1396000000000");
		detail.putExtra("orderTime", "2014-03-28 10:20:30");
		detail.putExtra("orderStatus", "处理中");
		Activity d = Robolectric.buildActivity(ChargeOrderDetailActivity.class, detail).setup().get();
		assertEquals("G62C3U1000001T1396000000000", text(d, R.id.charge_detail_orderid));
		assertEquals("2014-03-28 10:20:30", text(d, R.id.charge_detail_time));
		assertEquals("处理中", text(d, R.id.charge_detail_status));
	}
}
