/*
 * Loads images into ImageViews on the AsyncTask thread pool. schedule checks the memory LruCache
 * first; on a miss, LoadTask reads the per-URL file or downloads and decodes the bytes, then
 * writes the file. onPostExecute on the main thread caches the bitmap in memory and shows it only
 * if the view still asks for that URL. The entry points differ only in memory key and folder.
 */
package com.bw.gamecomb.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 功能说明: 异步加载网络图片到ImageView<br/>
 * 普通图片缓存在内存和SDCardKit的图片文件夹, 评论者头像缓存在内存和头像文件夹(可清空),
 * 用户自己的头像每次都从网络取
 */
public class BitmapLoader {

	private static final String TAG = "BitmapLoader";
	/** 头像在内存缓存中的key前缀, 清空头像缓存时按它移除 */
	private static final String HEAD_KEY = "head:";

	/** 内存缓存, 可用内存的1/16 */
	private static final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts each bitmap by its bytes, so the maxMemory/16 cap is a byte budget.
			return value.getRowBytes() * value.getHeight();
		}
	};

	/** 每个ImageView最后要求的地址; 列表项复用后, 先前请求的结果不再显示到它上面 (只在主线程读写) */
	private static final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

	/**
	 * 功能说明: 加载图片, 依次取内存缓存、文件缓存、网络
	 */
	public static void scheduleBitmapLoading(String url, ImageView imageView) {
		schedule(url, imageView, url, SDCardKit.getImageFilePath());
	}

	/**
	 * 功能说明: 总是从网络加载(用户自己的头像, 可能刚换过), 不缓存
	 */
	public static void scheduleBitmapLoadingFromNet(String url, ImageView imageView) {
		schedule(url, imageView, null, null);
	}

	/**
	 * 功能说明: 加载评论者头像, 缓存在头像文件夹
	 */
	public static void scheduleBitmapLoadingHead(String url, ImageView imageView) {
		schedule(url, imageView, HEAD_KEY + url, SDCardKit.getImageHeadFilePath());
	}

	/**
	 * 功能说明: 清空头像缓存(内存和文件), 之后的头像重新从网络取
	 */
	public static void clearHeadCache() {
		// Iterates a snapshot so that removing entries does not disturb the loop. Only keys with
		// the head prefix are removed; ordinary image entries stay.
		for (String key : mMemoryCache.snapshot().keySet()) {
			if (key.startsWith(HEAD_KEY)) {
				mMemoryCache.remove(key);
			}
		}
		File[] files = SDCardKit.getImageHeadFile().listFiles();
		// listFiles gives null when the folder is missing or unreadable; then there is nothing to
		// delete.
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * @param memoryKey 内存缓存的key, null为不缓存
	 * @param cacheDir 文件缓存的文件夹路径(以"/"结尾), null为不缓存
	 */
	private static void schedule(String url, ImageView imageView, String memoryKey, String cacheDir) {
		if (url == null || url.length() == 0) {
			// 没有地址, 保留ImageView原来的图片
			mRequests.remove(imageView);
			return;
		}
		if (memoryKey != null) {
			Bitmap bitmap = mMemoryCache.get(memoryKey);
			if (bitmap != null) {
				// A cache hit clears any pending URL for this view, so an older download that
				// finishes later will not overwrite the image set here.
				mRequests.remove(imageView);
				imageView.setImageBitmap(bitmap);
				return;
			}
		}
		// Records the newest URL for each view. A reused list item that asks again replaces its
		// entry, and the finishing task checks that entry.
		mRequests.put(imageView, url);
		new LoadTask(url, imageView, memoryKey, cacheDir).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final String mUrl;
		private final ImageView mImageView;
		private final String mMemoryKey;
		private final String mCacheDir;

		LoadTask(String url, ImageView imageView, String memoryKey, String cacheDir) {
			mUrl = url;
			mImageView = imageView;
			mMemoryKey = memoryKey;
			mCacheDir = cacheDir;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Cache files are named by the MD5 of the URL, so each URL maps to one file in the
			// folder.
			File cacheFile = mCacheDir == null ? null : new File(mCacheDir + MD5Kit.md5(mUrl));
			if (cacheFile != null && cacheFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
				// A file that no longer decodes falls through to a fresh download, which then
				// overwrites it.
				if (bitmap != null) {
					return bitmap;
				}
			}
			byte[] data;
			try {
				data = download(mUrl);
			} catch (IOException e) {
				Logger.e(TAG, "load " + mUrl, e);
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Only bytes that decode as an image are written to disk.
			if (bitmap != null && cacheFile != null) {
				saveFile(cacheFile, data);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			if (mMemoryKey != null) {
				// The bitmap is cached even if the view has moved on, so a later request for the
				// same key hits memory.
				mMemoryCache.put(mMemoryKey, bitmap);
			}
			if (mUrl.equals(mRequests.get(mImageView))) {
				mRequests.remove(mImageView);
				mImageView.setImageBitmap(bitmap);
			}
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		try {
			// Any status other than 200 becomes an IOException, which the task logs and turns into
			// no image.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static void saveFile(File file, byte[] data) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			// 存储卡不可用时只是不缓存
			Logger.e(TAG, "save " + file, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
