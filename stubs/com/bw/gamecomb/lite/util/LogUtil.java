// Stand-in for the GameComb lite SDK's com.bw.gamecomb.lite.util.LogUtil (the SDK can't be had): the
// log switch the app sets (MainActivity).
package com.bw.gamecomb.lite.util;

public class LogUtil {

	/** 是否输出日志 */
	public static boolean LOG_ENABLE;
}
