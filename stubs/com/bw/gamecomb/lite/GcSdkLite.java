// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.GcSdkLite (the SDK can't be had): keeps the
// game and channel ids (null until init).
package com.bw.gamecomb.lite;

import android.content.Context;

public class GcSdkLite {

	private static GcSdkLite instance;

	private String gameId;
	private String channelId;

	public static synchronized GcSdkLite getInstance() {
		if (instance == null) {
			instance = new GcSdkLite();
		}
		return instance;
	}

	public void init(Context context, String gameId, String channelId, boolean debug) {
		this.gameId = gameId;
		this.channelId = channelId;
	}

	public void setLocale(int serverId, String lang) {
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelId() {
		return channelId;
	}
}
