/*
 * Checks that a normal launch ends on MainActivity's home tab showing the games and banner from
 * the local AppServer.
 */
package com.bw.gamecomb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.view.MyViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void launcherReachesTheHomeTabWithTheStandInsGamesAndBanner() throws Exception {
		// Follows the launcher intent through the start screens, as StartApp.launch does.
		Activity activity = StartApp.launch();
		assertEquals(MainActivity.class, activity.getClass());
		List<String> texts = texts(activity);
		assertTrue(texts.toString(), texts.contains("三国群英传"));
		assertTrue(texts.contains("精品推荐"));
		MyViewFlipper banner = (MyViewFlipper) activity.findViewById(R.id.myflipper);
		// The banner flipper holds one child per banner the server returns, here 5.
		assertEquals(5, banner.getChildCount());
	}
}
