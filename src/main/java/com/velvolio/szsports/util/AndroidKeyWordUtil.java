package com.velvolio.szsports.util;

import android.app.Activity;
import android.view.WindowManager;

public class AndroidKeyWordUtil {

	/** Lets the page shrink above the soft keyboard so that inputs stay visible. */
	public static void assistActivity(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
