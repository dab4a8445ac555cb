/*
 * True when shared external storage is mounted for reading and writing.
 */
package com.velvolio.szsports.util;

import android.os.Environment;

public class SdcardUtils {

	public static boolean existSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
