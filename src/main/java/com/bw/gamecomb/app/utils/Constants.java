package com.bw.gamecomb.app.utils;

/**
 * 功能说明: 全局状态常量
 */
public class Constants {

	/**
	 * 当前打开的频道id, 没有打开的频道时为"" (推送消息据此判断是否在当前频道)
	 */
	public static String currChannelId = "";

	/**
	 * 频道页是否在后台
	 */
	public static boolean isBackground = false;
}
