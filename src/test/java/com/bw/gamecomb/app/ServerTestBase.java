package com.bw.gamecomb.app;

import com.bw.gamecomb.stubserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Starts the app-server stand-in on a free loopback port for a test class and points the app at it. */
public abstract class ServerTestBase {

	protected static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		System.setProperty("gamecomb.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("gamecomb.server");
		server.stop();
	}
}
