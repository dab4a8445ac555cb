package org.gartarel.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	public static void createFolders(String path) throws IOException {
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + path);
		}
	}

	/**
	 * Writes content to the file at path, replacing what it held, and creates its folder first.
	 */
	public static void createFile(String path, String content) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			createFolders(parent.getPath());
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
		}
	}

	/**
	 * The plain files directly in dir; an empty list when dir is missing.
	 */
	public static List<File> getFiles(File dir) {
		List<File> files = new ArrayList<>();
		File[] all = dir.listFiles();
		if (all != null) {
			for (File f : all) {
				if (f.isFile()) {
					files.add(f);
				}
			}
		}
		return files;
	}
}
