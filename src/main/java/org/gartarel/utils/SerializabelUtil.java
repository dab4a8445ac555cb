package org.gartarel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Serializable object per file: dir + name.
 */
public class SerializabelUtil {

	/**
	 * The object saved under dir/name, or null when there is no such file.
	 */
	public static Object ReadObject(String dir, String name) throws Exception {
		File file = new File(dir, name);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		}
	}

	public static void SaveObject(String dir, String name, Object obj) throws Exception {
		FileUtil.createFolders(dir);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
			out.writeObject(obj);
		}
	}
}
