/*
 * Keeps one instance, built on the application context, that starts a logcat process writing this
 * process's log to race.log and stops it again; start() does nothing while a process is running.
 */
package com.velvolio.szsports.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Copies this app's log to a file in its external files folder while a race runs.
 */
public class LogcatHelper {

	private static LogcatHelper sInstance;
	private final File file;
	private Process process;

	private LogcatHelper(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Falls back to internal storage when the external files folder is unavailable.
		file = new File(dir != null ? dir : context.getFilesDir(), "race.log");
	}

	public static synchronized LogcatHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LogcatHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	public void start() {
		if (process == null) {
			try {
				process = new ProcessBuilder("logcat", "-f", file.getPath(), "--pid=" + android.os.Process.myPid()).start();
			} catch (IOException e) {
				// Stays null so that a later start() tries again.
				process = null;
			}
		}
	}

	public void stop() {
		if (process != null) {
			process.destroy();
			process = null;
		}
	}
}
