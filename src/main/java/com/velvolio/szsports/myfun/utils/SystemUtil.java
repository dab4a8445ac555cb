package com.velvolio.szsports.myfun.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemUtil {

    /**
     * The device id that the page gets; apps may not read the IMEI, so this is the Android id.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
