package org.gartarel.wstool.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs an error and appends it to <external storage>/cksippttinfo/log.txt, for reading after the
 * process is gone.
 */
public class LogToFile {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		File dir = new File(Environment.getExternalStorageDirectory(), "cksippttinfo");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		try (FileWriter w = new FileWriter(new File(dir, "log.txt"), true)) {
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + tag + " " + msg + "\n");
		} catch (IOException ignored) {
		}
	}
}
