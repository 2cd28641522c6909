package com.bw.gamecomb.app.utils;

/**
 * 功能说明: 字符串工具类
 */
public class StringUtils {

	/**
	 * 功能说明: null或""时返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
