/*
 * Holds one Volley RequestQueue and an ImageLoader built on it in static fields. init must run
 * before the getters, which return null until then.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 功能说明: Volley的请求队列和图片加载器(单例), 图片缓存在内存中
 */
public class MyVolley {

	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;

	/**
	 * 功能说明: 在Application.onCreate中调用一次
	 */
	public static void init(Context context) {
		// Uses the application context so that the long-lived queue does not hold on to an
		// Activity.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// 可用内存的1/8用作图片缓存
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * 按字节数计算大小的内存图片缓存
	 */
	private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		public BitmapLruCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Bytes per row times rows, so the cache limit set in init is in bytes; e.g. a 100x100
			// ARGB_8888 bitmap counts as 40,000.
			return value.getRowBytes() * value.getHeight();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
