/*
 * Launches the venue and hospital apps by package name, and checks whether WeChat or Weibo is
 * installed.
 */
package com.velvolio.szsports.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Other apps the portal hands on to: the venue booking app, the sports hospital, WeChat, Weibo.
 */
public class ApkUtils {

	private static final String VENUE_PACKAGE = "com.szty.venue";
	private static final String HOSPITAL_PACKAGE = "com.szty.sportshospital";

	/**
	 * Looks the package up with PackageManager; NameNotFoundException means the app is not
	 * installed, so the result is false.
	 */
	private static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void start(Context context, String pkg) {
		// The launch intent is null when the app is missing or has no launcher screen; the user
		// then sees a short toast instead.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "请先安装该应用", Toast.LENGTH_SHORT).show();
		}
	}

	public static void startAppSuZhouVenue(Context context) {
		start(context, VENUE_PACKAGE);
	}

	public static void startSportsHospital(Context context) {
		start(context, HOSPITAL_PACKAGE);
	}

	public static boolean isWeixinAvilible(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	public static boolean isWeiboIAvilible(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}
}
