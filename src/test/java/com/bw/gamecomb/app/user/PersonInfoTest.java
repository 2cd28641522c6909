/*
 * Logs in from a PersonInfoActivity, checks user 1's loaded profile, then edits it twice through
 * PersonInfoEditActivity. The first edit has an empty nickname; the second sets nickname,
 * location, sign, sex, birthday and a picked head image. The coin screen's task list shows which
 * edits the server counted as finished tasks. The profile activity is paused while an editor runs
 * and resumed afterwards, so it shows the values saved in between.
 */
package com.bw.gamecomb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.GetPointActivity;
import com.bw.gamecomb.app.activity.PersonInfoActivity;
import com.bw.gamecomb.app.activity.PersonInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The profile and its editor: the saved values show and the finished tasks reach the coin screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest extends ServerTestBase {

	/** the tasks that the coin screen (获取金币) shows done, as the stand-in reports them */
	private static List<String> done() throws Exception {
		Activity a = Robolectric.buildActivity(GetPointActivity.class, new Intent()).setup().get();
		// The task rows must be listed before their views are read.
		waitFor(a, () -> GetPointTest.listed(a));
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < GetPointTest.TEXTS.length; i++) {
			// TEXTS and POINTS are read with the same index, so a row whose POINTS view is
			// INVISIBLE counts as done and its TEXTS label is collected.
			if (a.findViewById(GetPointTest.POINTS[i]).getVisibility() == View.INVISIBLE) {
				l.add(text(a, GetPointTest.TEXTS[i]));
			}
		}
		return l;
	}

	@Test
	public void editedProfileIsSavedAndShown() throws Exception {
		ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class, new Intent());
		login(info.setup().get(), 0);
		// Logging in happened after setup, so a pause and resume makes the activity show the
		// logged-in user's profile.
		info.pause().resume();
		PersonInfoActivity p = info.get();
		assertEquals("小明", text(p, R.id.personinfo_text_nickname));
		assertEquals("北京", text(p, R.id.personinfo_text_location));
		assertEquals("3", text(p, R.id.personinfo_text_lv));

		p.findViewById(R.id.personinfo_btn_edit).performClick();
		Intent intent = shadowOf(p).getNextStartedActivity();
		assertEquals(PersonInfoEditActivity.class.getName(), intent.getComponent().getClassName());
		// The profile is paused as it would be behind the editor, and is resumed only after the
		// second editor finishes.
		info.pause();
		// an empty nickname counts as unchanged: its task stays open
		PersonInfoEditActivity blank = Robolectric.buildActivity(PersonInfoEditActivity.class, intent).setup().get();
		((EditText) blank.findViewById(R.id.personinfo_edit_text_nickname)).setText("");
		// personinformation_edit_iv saves; waitFor on isFinishing makes sure the save has finished
		// before done() asks the server.
		blank.findViewById(R.id.personinformation_edit_iv).performClick();
		waitFor(blank, () -> blank.isFinishing());
		assertFalse(done().contains("修改个性昵称"));
		// A second editor is built from the same intent, so it starts from the same extras as the
		// first.
		PersonInfoEditActivity e = Robolectric.buildActivity(PersonInfoEditActivity.class, intent).setup().get();
		((EditText) e.findViewById(R.id.personinfo_edit_text_nickname)).setText("大明");
		((EditText) e.findViewById(R.id.personinfo_edit_text_location)).setText("上海");
		((EditText) e.findViewById(R.id.personinfo_edit_text_sign)).setText("爱冒险");
		e.findViewById(R.id.personinfo_edit_text_sex).performClick();
		((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio_button_female)).performClick();
		e.findViewById(R.id.personinfo_edit_text_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so (1990, 0, 2) is shown as 1990-01-02.
		date.updateDate(1990, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		e.findViewById(R.id.personinfo_edit_img_userhead).performClick();
		Dialog head = ShadowDialog.getLatestDialog();
		head.findViewById(R.id.btn_head_select_local).performClick();
		// Choosing a local picture starts an activity for result; answering it with RESULT_OK and
		// a 150x150 bitmap under "data" makes the editor receive a picked head image, which later
		// counts as the 设置头像 task.
		Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		StartApp.run(e, 200);
		assertEquals("女", text(e, R.id.personinfo_edit_text_sex));
		assertEquals("1990-01-02", text(e, R.id.personinfo_edit_text_birthday));

		e.findViewById(R.id.personinformation_edit_iv).performClick();
		waitFor(e, () -> e.isFinishing());
		// Resuming the paused profile shows the values the editor saved.
		info.resume();
		assertEquals("大明", text(p, R.id.personinfo_text_nickname));
		assertEquals("女", text(p, R.id.personinfo_text_sex));
		assertEquals("上海", text(p, R.id.personinfo_text_location));
		assertEquals("1990-01-02", text(p, R.id.personinfo_text_birthday));
		assertEquals("爱冒险", text(p, R.id.personinfo_text_sign));
		// Both tasks, 设置头像 and 修改个性昵称, are now marked done on the coin screen.
		assertTrue(done().containsAll(Arrays.asList("设置头像", "修改个性昵称")));
	}
}
