package com.velvolio.szsports.util;

import android.util.Log;

/**
 * The app's log calls: v(msg) under the app's tag, d(tag, msg) under the caller's.
 */
public class LogUtils {

	private static final String TAG = "szsports";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
