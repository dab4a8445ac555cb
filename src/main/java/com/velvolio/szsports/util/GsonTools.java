/*
 * Shares one Gson instance to turn JSON into a given class and objects back into JSON.
 */
package com.velvolio.szsports.util;

import com.google.gson.Gson;

public class GsonTools {

	private static final Gson GSON = new Gson();

	public static <T> T changeGsonToBean(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	public static String createGsonString(Object object) {
		return GSON.toJson(object);
	}
}
