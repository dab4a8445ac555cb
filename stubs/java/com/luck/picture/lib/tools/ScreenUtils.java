// Stand-in for PictureSelector 2.0 (the served versions have another API): picking is the
// device's part, so a pick returns the media that a caller gives it (PictureSelector.nextResult).
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
