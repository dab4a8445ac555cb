/*
 * Deletes a file by folder and name, returning File.delete's result, and renames a path, turning a
 * failed rename into an IOException.
 */
package com.ck.sdk.utils;

import java.io.File;
import java.io.IOException;

public class FileAndroidUtils {

    public static boolean delete(String dir, String fileName) {
        return new File(dir, fileName).delete();
    }

    public static void renameFile(String from, String to) throws IOException {
        if (!new File(from).renameTo(new File(to))) {
            throw new IOException("cannot rename " + from + " to " + to);
        }
    }
}
