/*
 * True only for text that is non-null, non-empty and not the word null.
 */
package com.ck.sdk.utils;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0 && !"null".equals(s);
    }
}
