package org.gartarel.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonJudgeUtil {

	/** True when the text is one JSON object. */
	public static boolean isJson(String text) {
		if (text == null) {
			return false;
		}
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
