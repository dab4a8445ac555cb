/*
 * Thin static wrappers over Android SharedPreferences. Every call looks up the named file with
 * MODE_PRIVATE through getPreference, then either reads with a fixed default or writes and commits
 * synchronously. Callers pass the Context and file name on each call, so no state is kept here.
 */
package org.gartarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	/***********************************************
	 * PreferenceUtil<br>
	 * SharedPreferences 存储 的工具类
	 * ************************************************/
	public static String getString(Context context, String preferenceName,
			String key) {
		// A missing key reads as the empty string, not null.
		return getPreference(context, preferenceName).getString(key, "");
	}

	public static void putString(Context context, String preferenceName,
			String key, String value) {
		// commit() writes to storage before returning; its success flag is discarded here and in
		// the other writers.
		getPreference(context, preferenceName).edit().putString(key, value)
				.commit();
	}
	
	public static long getLong(Context context, String preferenceName,
			String key) {
		// A missing key reads as 0.
		return getPreference(context, preferenceName).getLong(key, 0);
	}

	public static void putLong(Context context, String preferenceName,
			String key, long value) {
		getPreference(context, preferenceName).edit().putLong(key, value)
				.commit();
	}

	public static void removeString(Context context, String preferenceName,
			String key) {
		// removeString, removeSInt and removeBoolean all perform the same key removal; the value
		// type plays no part.
		getPreference(context, preferenceName).edit().remove(key).commit();
	}

	public static int getInt(Context context, String preferenceName, String key) {
		return getPreference(context, preferenceName).getInt(key, 0);
	}

	/**
	 * Lets the caller choose the fallback for a missing key instead of 0.
	 */
	public static int getInt(Context context, String preferenceName, String key, int defaults) {
		return getPreference(context, preferenceName).getInt(key, defaults);
	}
	
	public static void putInt(Context context, String preferenceName,
			String key, int value) {
		getPreference(context, preferenceName).edit().putInt(key, value)
				.commit();
	}
	
	public static void removeSInt(Context context, String preferenceName,String key) {
		getPreference(context, preferenceName).edit().remove(key).commit();
	}

	public static boolean getBoolean(Context context, String preferenceName,
			String key) {
		// A missing key reads as false.
		return getPreference(context, preferenceName).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String preferenceName,
			String key, boolean value) {
		getPreference(context, preferenceName).edit().putBoolean(key, value)
				.commit();
	}
	
	public static void removeBoolean(Context context, String preferenceName,String key) {
		getPreference(context, preferenceName).edit().remove(key).commit();
	}

	/**
	 * 清除保存的所有数据
	 */
	public static void clearAll(Context context, String preferenceName) {
		// Empties every key in this one named file and leaves other preference files alone.
		getPreference(context, preferenceName).edit().clear().commit();
	}

	private static SharedPreferences getPreference(Context context,
			String preferenceName) {
		return context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
	}
}
