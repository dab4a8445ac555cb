package org.gartarel.utils;

import java.util.UUID;

public class UUIDUtils {

	/**
	 * A new msgid for a websocket frame: a random UUID without its dashes.
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
