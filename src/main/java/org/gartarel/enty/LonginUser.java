/*
 * Holds one username and password in static fields, so the whole process shares a single pair and
 * each setter overwrites it for all callers.
 */
package org.gartarel.enty;

public class LonginUser {
	private static String tvUsername;
	private static String tvPassword;

	public static String getTvUsername() {
		return tvUsername;
	}

	public static void setTvUsername(String tvUsername) {
		LonginUser.tvUsername = tvUsername;
	}

	public static String getTvPassword() {
		return tvPassword;
	}

	public static void setTvPassword(String tvPassword) {
		LonginUser.tvPassword = tvPassword;
	}

}
