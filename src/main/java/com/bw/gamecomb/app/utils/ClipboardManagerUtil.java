/*
 * Puts plain text on the system clipboard under the label "text", replacing whatever the primary
 * clip held before.
 */
package com.bw.gamecomb.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 功能说明: 剪贴板工具类(API 11及以上)
 */
public class ClipboardManagerUtil {

	/**
	 * 功能说明: 把文字复制到剪贴板
	 */
	public static void copy(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
