/*
 * Converts between Bitmaps and Base64 text. Decoding goes from Base64 to bytes to BitmapFactory;
 * encoding compresses to JPEG at quality 80 and Base64-encodes the result with default flags.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 功能说明: Bitmap与Base64字符串互转(频道图片消息、频道头像)
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	/**
	 * 功能说明: Base64字符串解码成Bitmap, 解不出时返回null
	 */
	public static Bitmap stringtoBitmap(String string) {
		try {
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			Logger.e(TAG, "stringtoBitmap", e);
			return null;
		}
	}

	/**
	 * 功能说明: Bitmap压缩成JPEG后转成Base64字符串(调用处已按采样率缩成缩略图)
	 */
	public static String bitmaptoString(Bitmap bitmap, Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
