/*
 * Works out a BitmapFactory inSampleSize from the bounds already decoded into options.
 * computeInitialSampleSize finds a raw factor, and computeSampleSize rounds it up.
 */
package com.bw.gamecomb.app.utils;

import android.graphics.BitmapFactory;

/**
 * 功能说明: 解码图片前计算采样率(inSampleSize)
 */
public class BitmapDecodeUtil {

	/**
	 * 功能说明: 按图片尺寸(options.outWidth/outHeight, 先用inJustDecodeBounds读出)计算采样率
	 * 
	 * @param minSideLength 缩小后短边不小于此值, -1为不限
	 * @param maxNumOfPixels 缩小后像素总数不超过此值, -1为不限
	 * @return 不超过8时取2的幂, 更大时取8的倍数
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Rounding works like this: 3 becomes 4 and 5 becomes 8; above 8, 10 becomes 16 and 17
		// becomes 24.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// 像素数限制给出的最小采样率
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// 短边限制给出的最大采样率
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// When the pixel limit needs more shrinking than the short-side limit allows, the pixel
		// limit wins. For example, 4000x3000 with a 1,000,000-pixel cap gives a lowerBound of
		// ceil(sqrt(12)) = 4.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
