/*
 * Opens TopicsActivity, waits until its list holds the first 10 rows, and then checks the rows'
 * texts, loading of the next page by swiping up, and playing a row's voice clip. Playback is
 * observed through the row's volume icon: while the clip plays, its background is a running
 * AnimationDrawable.
 */
package com.bw.gamecomb.app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.StartApp;
import com.bw.gamecomb.app.activity.TopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** TopicsActivity: the topic list, its next page, a topic's voice clip. */
@RunWith(RobolectricTestRunner.class)
public class TopicsListTest extends TopicsTestBase {

	private static ListView loaded(final TopicsActivity a) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.topics_listview);
		// The test relies on 10 being the first page's size.
		waitFor(a, () -> list.getCount() == 10);
		return list;
	}

	@Test
	public void scrollingToTheBottomLoadsTheNextPage() throws Exception {
		TopicsActivity a = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		final ListView list = loaded(a);
		// the first rows: title, summary, the clip's length, comments and likes
		assertEquals(Arrays.asList("仙剑奇缘新手攻略", "从拜师到第一件法宝", "播放", "12\"", "2评论", "0赞"), texts(a).subList(2, 8));
		// Swipes at most ten times, with 1000 between swipes, and stops once the count is no
		// longer 10.
		for (int i = 0; i < 10 && list.getCount() == 10; i++) {
			swipeUp(list);
			StartApp.run(a, 1000);
		}
		// A count of 11 is exactly one row beyond the first ten.
		waitFor(a, () -> list.getCount() == 11);
		// Selecting position 10 scrolls that row into view before its texts are read.
		list.setSelection(10);
		StartApp.run(a, 300);
		assertTrue(texts(a).toString(), texts(a).contains("征途天下国战指南"));
	}

	@Test
	public void tappingAClipPlaysItAndTappingAgainStopsIt() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(12000, 0);
			}
		});
		TopicsActivity a = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		ListView list = loaded(a);
		View row = list.getChildAt(0);
		View clip = row.findViewById(R.id.record_container);
		View icon = row.findViewById(R.id.record_volume_icon);
		clip.performClick();
		StartApp.run(a, 500);
		Drawable bg = icon.getBackground();
		assertTrue(bg instanceof AnimationDrawable && ((AnimationDrawable) bg).isRunning());
		clip.performClick();
		StartApp.run(a, 300);
		assertFalse(icon.getBackground() instanceof AnimationDrawable);
		// played to its end, it plays again on the next tap
		clip.performClick();
		StartApp.run(a, 12500);
		// After 12500 the 12000 ms clip has ended by itself, and the animation is gone without a
		// tap.
		assertFalse(icon.getBackground() instanceof AnimationDrawable);
		clip.performClick();
		StartApp.run(a, 300);
		// The next tap starts the animation again.
		assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
	}

	static void swipeUp(View v) {
		long t = SystemClock.uptimeMillis();
		// The swipe starts at the horizontal centre, 10 px above the bottom.
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart, each a tenth of (height − 20) further up, so the last reaches
			// y = 10. With a height of 500 the steps are 48 px, from 490 to 10.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * (v.getHeight() - 20) / 10f, 0));
		}
		// The finger lifts at 200 ms at y 10, where the last move ended.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10, 0));
	}
}
