package com.velvolio.szsports.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvolio.szsports.R;
import com.velvolio.szsports.service.UpdateApkService;

/**
 * The "new version" dialog: updating asks for storage first, then hands the APK to
 * UpdateApkService. A forced update cannot be put off.
 */
public class UpdateAppUtils {

	/** Request code of the storage permission for an update. */
	public static final int REQUEST_PERMISSION_SDCARD_SETTING = 1201;

	/** Called when the update starts (may be null). */
	public interface UpdateListener {
		void onUpdate(String url);
	}

	private static String pendingUrl;
	private static String pendingVersion;

	public static void UpdateApp(final Activity activity, final UpdateListener listener, int versionCode,
			final String versionName, String info, final String url, boolean forced, boolean showDialog) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + versionName)
				.setMessage(info)
				.setCancelable(!forced)
				.setPositiveButton("立即更新", (d, w) -> {
					pendingUrl = url;
					pendingVersion = versionName;
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED) {
						download(activity, listener);
					} else {
						ActivityCompat.requestPermissions(activity,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_SDCARD_SETTING);
					}
				});
		if (!forced) {
			b.setNegativeButton("以后再说", null);
		}
		b.show();
	}

	public static void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Activity activity, UpdateListener listener) {
		if (requestCode == REQUEST_PERMISSION_SDCARD_SETTING && pendingUrl != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			download(activity, listener);
		}
	}

	private static void download(Activity activity, UpdateListener listener) {
		Intent service = new Intent(activity, UpdateApkService.class)
				.putExtra("appName", activity.getString(R.string.app_name))
				.putExtra("downloadUrl", pendingUrl)
				.putExtra("downloadVersion", pendingVersion);
		activity.startService(service);
		if (listener != null) {
			listener.onUpdate(pendingUrl);
		}
		pendingUrl = null;
	}
}
