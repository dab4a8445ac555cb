/*
 * Measures and empties the internal and external cache folders: size() adds up file lengths
 * recursively, and delete() removes everything inside a folder but leaves the two folders
 * themselves.
 */
package com.velvolio.szsports.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: their size as text, and emptying them.
 */
public class MyDataCleanManager {

	private static File[] caches(Context context) {
		// The external folder can be null when no shared storage is mounted; size() and delete()
		// treat null as empty.
		return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
	}

	private static long size(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long total = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				total += size(c);
			}
		}
		return total;
	}

	private static void delete(File f) {
		File[] children = f == null ? null : f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
				// Runs after the recursion so that a folder is already empty when it is deleted.
				c.delete();
			}
		}
	}

	public static String getTotalCacheSize(Context context) throws Exception {
		long bytes = 0;
		for (File f : caches(context)) {
			bytes += size(f);
		}
		// For example, 1536 bytes gives "1.50KB" and 3145728 bytes gives "3.00MB".
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
	}

	public static void clearAllCache(Context context) {
		for (File f : caches(context)) {
			delete(f);
		}
	}
}
