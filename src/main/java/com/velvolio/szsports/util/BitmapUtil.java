package com.velvolio.szsports.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of bitmaps for the web pages, made in init() and emptied in clear().
 */
public class BitmapUtil {

	private static LruCache<String, Bitmap> cache;

	public static void init() {
		if (cache == null) {
			cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8));
		}
	}

	public static void clear() {
		if (cache != null) {
			cache.evictAll();
		}
	}
}
