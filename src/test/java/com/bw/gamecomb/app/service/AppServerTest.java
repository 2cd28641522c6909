package com.bw.gamecomb.app.service;

import static org.junit.Assert.assertEquals;

import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.api.proto.HomeServiceProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own service layer gets the seeded data from the app-server stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest extends ServerTestBase {

	@Test
	public void fetchHomePageComesBackWithTheSeededGamesAndPreviews() {
		HomeServiceProtos.HomePageRsp rsp = HomeService.getInstance().fetchHomePage(1, 10);
		assertEquals(0, rsp.status.status);
		assertEquals(10, rsp.gameList.length);
		assertEquals("三国群英传", rsp.gameList[0].title);
		assertEquals("#game:101;", rsp.previews[0].href);
	}
}
