package com.velvolio.szsports.util;

import android.os.Environment;

import java.io.File;

/**
 * The folder of the race track files.
 */
public class FileUtils {

	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/szsportsTrack/";

	public static boolean fileIsExists(String path) {
		return new File(path).exists();
	}

	/** Deletes the track files and their folder. */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		dir.delete();
	}
}
