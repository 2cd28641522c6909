/*
 * Robolectric tests of the rank and subject pages of the home screen, reached through the page
 * indicator row. The rank test checks the weekly download ranking, split into a top-three grid and
 * a list below, then switches to the best-seller ranking through the type picker. The subject test
 * opens a subject's detail screen and checks that a like asks for a login first and that a dislike
 * moves the vote.
 */
package com.bw.gamecomb.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranks with their type picker; the subjects and a subject's like / dislike. */
@RunWith(RobolectricTestRunner.class)
public class RankAndSubjectTest extends MainTestBase {

	/**
	 * Clicks the i-th child of the page indicator; the tests use 1 for ranks and 2 for subjects.
	 */
	private static void homeTab(MainActivity main, int i) {
		((LinearLayout) main.findViewById(R.id.pagerindicator)).getChildAt(i).performClick();
	}

	@Test
	public void ranksShowTheStandInsRankedGamesForEachPickedType() throws Exception {
		MainActivity main = startMain();
		homeTab(main, 1);
		waitForText(main, "本周下载排行");
		// weekly downloads: 极速狂飙 3050, 征途天下 2980, 仙剑奇缘 2760 on top (shown 2, 1, 3), then 暗影格斗 2210
		assertEquals(3, ((android.widget.GridView) main.findViewById(R.id.rank_gridview)).getAdapter().getCount());
		assertNotNull(StartApp.find(main.findViewById(R.id.rank_gridview), "征途天下"));
		assertNotNull(StartApp.find(main.findViewById(R.id.rank_list_listview), "暗影格斗"));

		main.findViewById(R.id.rank_title_container).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) picker.getContentView().findViewById(R.id.listview);
		// The picker offers four types; index 2 selects 畅销排行.
		assertEquals(4, types.getAdapter().getCount());
		types.performItemClick(types.getChildAt(2), 2, 2);
		waitForText(main, "畅销排行");
		// the stand-in's best sellers: 仙剑奇缘, 三国群英传, 极速狂飙 | 征途天下, 开心农场, 保卫萝卜
		waitFor(main, () -> StartApp.find(main.findViewById(R.id.rank_gridview), "三国群英传") != null);
		ListView list = (ListView) main.findViewById(R.id.rank_list_listview);
		// After the three games in the grid, the list holds the remaining three.
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(texts(main).toString(), StartApp.find(list, "保卫萝卜"));
	}

	@Test
	public void subjectsOpenTheirDetailWhoseLikeAndDislikeTheStandInCounts() throws Exception {
		MainActivity main = startMain();
		homeTab(main, 2);
		// The grid view may not exist until the page is built, so it is null-checked before its
		// adapter is read.
		waitFor(main, () -> main.findViewById(R.id.special_topic_gridview) != null
				&& ((android.widget.GridView) main.findViewById(R.id.special_topic_gridview)).getAdapter().getCount() == 2);
		main.findViewById(R.id.special_topic_img_big).performClick();
		Intent open = next(main);
		assertEquals("301", open.getStringExtra("subjectId"));
		assertEquals("新游推荐", open.getStringExtra("subjectName"));

		SubjectDetailActivity detail = start(SubjectDetailActivity.class, open);
		waitForText(detail, "本月上线的新游戏，抢先体验。");
		assertEquals("新游推荐", text(detail, R.id.title_name));
		assertNotNull(find(detail, "征途天下"));
		assertEquals("128人", text(detail, R.id.like_content_text));
		// logged out, a like asks for the login first
		detail.findViewById(R.id.like_content_contaier).performClick();
		pickLoginSuccess(detail);
		// The first click only led to the login; this second click counts the like, moving 128 to
		// 129.
		detail.findViewById(R.id.like_content_contaier).performClick();
		waitFor(detail, () -> "129人".equals(text(detail, R.id.like_content_text)));
		// a dislike moves the vote
		detail.findViewById(R.id.unlike_content_contaier).performClick();
		waitFor(detail, () -> "128人".equals(text(detail, R.id.like_content_text)) && "10人".equals(text(detail, R.id.unlike_content_text)));
	}
}
