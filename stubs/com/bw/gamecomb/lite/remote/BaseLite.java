// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.remote.BaseLite (the SDK can't be had):
// the SDK server address the app sets, and the message of the last answer.
package com.bw.gamecomb.lite.remote;

public class BaseLite {

	/** lite SDK 服务器地址 (…/mpserver); the app sets it (GamecombApp, MainActivity) */
	public static String HOST_TEST;

	protected String msgBase;

	public String getMsgBase() {
		return msgBase;
	}
}
