package com.velvolio.szsports.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences (file "szsports"): the static pair keeps the page's saveLogin and
 * saveUserInfo, the instance pair the race data (userID, userToken, activityId, u_token).
 */
public class SharedPreferencesUtils {

	private static final String FILE = "szsports";
	private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

	public static SharedPreferencesUtils getInstence() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public void putStringData(Context context, String key, String value) {
		saveString(context, key, value);
	}

	public String getStringData(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}
}
