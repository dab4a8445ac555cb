/*
 * Reads the app's version name, compares dotted version strings, and turns the Wi-Fi IPv4 address
 * into dotted text.
 */
package com.velvolio.szsports.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

public class SystemUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Compares dotted versions part by part: 1 when remote is newer, -1 when older, 0 when equal.
	 */
	public static int VersionComparison(String remote, String local) {
		String[] r = remote.split("\\.");
		String[] l = local.split("\\.");
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			int a = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
			// A missing part counts as 0, so "1.2" equals "1.2.0" and "1.10" is newer than "1.9";
			// a part that is not a number throws NumberFormatException.
			int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
			if (a != b) {
				return a > b ? 1 : -1;
			}
		}
		return 0;
	}

	/** The Wi-Fi address in dotted form. */
	public static String getLocalIpAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo().getIpAddress();
		// The address int holds the first octet in its lowest byte, so 0x0100A8C0 reads as
		// 192.168.0.1.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
