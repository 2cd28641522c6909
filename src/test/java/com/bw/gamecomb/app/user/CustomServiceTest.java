/*
 * Walks from MainActivity's customer-service entry to CustomServiceActivity and checks that its
 * two entries start PhoneServiceActivity and AIServiceActivity. It then sends a question in the AI
 * chat and checks that the answer appears. Each screen is built from the Intent the previous one
 * started, so any extras are carried through.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.activity.AIServiceActivity;
import com.bw.gamecomb.app.activity.CustomServiceActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.PhoneServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The customer-service centre and the AI chat: a question gets the stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest extends ServerTestBase {

	@Test
	public void questionGetsTheAnswerInTheChat() throws Exception {
		// the menu's 客服中心
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// Called directly with a null view, the way the menu item's click would reach it.
		main.gotoCustomerService(null);
		Activity centre = Robolectric.buildActivity(CustomServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		centre.findViewById(R.id.cs_phone_layout).performClick();
		assertEquals(PhoneServiceActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		centre.findViewById(R.id.cs_smart_layout).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(AIServiceActivity.class.getName(), intent.getComponent().getClassName());

		Activity a = Robolectric.buildActivity(AIServiceActivity.class, intent).setup().get();
		ListView chat = (ListView) a.findViewById(R.id.listview);
		// The chat opens with one row before anything is sent.
		assertEquals(1, chat.getAdapter().getCount());
		((EditText) a.findViewById(R.id.et_sendmessage)).setText("充值没到账怎么办");
		a.findViewById(R.id.btn_send).performClick();
		// Three rows: the opening row, the question and the answer.
		waitFor(a, () -> chat.getAdapter().getCount() == 3);
		// The input field is cleared after a send.
		assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
		List<String> shown = texts(a);
		assertTrue(shown.toString(), shown.contains("充值没到账怎么办"));
		assertTrue(shown.toString(), shown.contains("充值和消费记录在个人中心查看；未到账请留下订单号，客服会为您核查。"));
	}
}
