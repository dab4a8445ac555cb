/*
 * Reads the app's version code, checks the network through GetNetData, and shows a dialog that
 * opens the system's wireless settings when there is no network.
 */
package com.velvolio.szsports.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import com.velvolio.szsports.net.GetNetData;

public class SystemUtil {

	public static long getVersionCode(Context context) {
		try {
			// PackageInfoCompat returns the full long code on newer systems and the int code on
			// older ones.
			return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean checkNetwork(Context context) {
		return GetNetData.isNetworkConnected(context);
	}

	/** Says there is no network and offers the system's network settings. */
	public static void showNoNetworkDialog(final Context context) {
		// The cancel button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context)
				.setMessage("网络不可用，请检查网络设置")
				.setPositiveButton("设置", (d, w) -> context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
				.setNegativeButton("取消", null)
				.show();
	}
}
