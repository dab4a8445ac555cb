/*
 * Reads the toolbar's background colour and sets it on the activity window's status bar.
 */
package com.velvolio.szsports.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toolbar;

public class StatusBarUtil {

	/**
	 * Gives the status bar the toolbar's colour (the first colour of a gradient).
	 */
	public static void setGradientColor(Activity activity, Toolbar toolbar) {
		Drawable bg = toolbar.getBackground();
		int color;
		if (bg instanceof GradientDrawable && ((GradientDrawable) bg).getColors() != null) {
			color = ((GradientDrawable) bg).getColors()[0];
		} else if (bg instanceof ColorDrawable) {
			color = ((ColorDrawable) bg).getColor();
		} else {
			// A null background, an image, or a gradient without colours leaves the status bar as
			// it was.
			return;
		}
		activity.getWindow().setStatusBarColor(color);
	}
}
