package com.velvolio.szsports.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtil {

	/** The current time as yyyyMMddHHmmss, used to name photos. */
	public static String getTimeYYRHMM() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}
}
