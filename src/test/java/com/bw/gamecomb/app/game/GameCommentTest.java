/*
 * Posts a two-star comment from game 109's comment screen and then checks the detail screen: the
 * comment count goes from 1 to 2, the new comment heads the list with the signed-in user's
 * nickname, and the averages include the new stars. The detail activity is paused while the
 * comment screen runs and resumed after that screen finishes, as Android would do, and the test
 * then waits for the detail's count to read 2.
 */
package com.bw.gamecomb.app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.activity.GameCommentActivity;
import com.bw.gamecomb.app.activity.GameDetailActivity;
import com.bw.gamecomb.app.api.proto.CommonProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameCommentTest extends ServerTestBase {

	@Test
	public void aStarredCommentIsPostedAndShowsInTheCommentsTab() throws Exception {
		ActivityController<GameDetailActivity> dc = Robolectric.buildActivity(GameDetailActivity.class,
				Ui.detailIntent(Ui.game("109"))).setup();
		final GameDetailActivity detail = dc.get();
		login(detail, 0);
		// The seed holds one comment for this game, so the count starts at 1.
		waitFor(detail, () -> text(detail, R.id.game_total_comment_num).equals("用户评论(1)"));

		detail.findViewById(R.id.game_comment).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameCommentActivity.class.getName(), intent.getComponent().getClassName());
		dc.pause();
		final GameCommentActivity c = Robolectric.buildActivity(GameCommentActivity.class, intent).setup().get();
		assertEquals("保卫萝卜评论", text(c, R.id.title_name));
		((RatingBar) c.findViewById(R.id.comment_ratingbar)).setRating(2);
		((EditText) c.findViewById(R.id.comment_edit)).setText("第二关有点难");
		find(c, "发表").performClick();
		// The comment screen finishes itself once the post succeeds.
		waitFor(c, () -> c.isFinishing());
		assertEquals("提交成功", toastText());

		dc.resume();
		waitFor(detail, () -> text(detail, R.id.game_total_comment_num).equals("用户评论(2)"));
		CommonProtos.Comment first = (CommonProtos.Comment) ((ListView) detail.findViewById(R.id.user_comment_list))
				.getAdapter().getItem(0);
		assertEquals("第二关有点难", first.contentText);
		assertEquals("2", first.starCount);
		assertEquals("小明", first.user.nickName);
		// the seed's 4 stars and these 2
		assertEquals("3.0", text(detail, R.id.game_comment_avg));
		assertEquals("50%", text(detail, R.id.game_comment_star2));
	}
}
