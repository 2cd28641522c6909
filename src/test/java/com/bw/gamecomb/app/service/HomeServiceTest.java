/*
 * Checks that HomeService.fetchHomePage reports status -1 when nothing listens at its configured
 * server. A free port is reserved and released at once, then set as the gamecomb.server system
 * property and cleared in finally so later tests see no override.
 */
package com.bw.gamecomb.app.service;

import static org.junit.Assert.assertEquals;


import com.bw.gamecomb.app.api.proto.HomeServiceProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {

    @Test
    public void fetchHomePageWithNoServerGivesStatusMinusOne() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("gamecomb.server", "http://127.0.0.1:" + port);
        try {
            HomeServiceProtos.HomePageRsp rsp = HomeService.getInstance().fetchHomePage(1, 10);
            assertEquals(-1, rsp.status.status);
        } finally {
            System.clearProperty("gamecomb.server");
        }
    }
}
