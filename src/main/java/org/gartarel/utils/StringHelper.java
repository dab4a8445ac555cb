package org.gartarel.utils;

public class StringHelper {

	/**
	 * True when the text holds something other than blanks.
	 */
	public static boolean notEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}
}
