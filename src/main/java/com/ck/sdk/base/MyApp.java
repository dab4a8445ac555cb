package com.ck.sdk.base;

import android.content.Context;
import android.os.Build;

import org.gartarel.ngn.GartaRelApplication;

/**
 * The dispatch module's application layer: islogin is true once the module has logged in.
 */
public class MyApp extends GartaRelApplication {

    public static boolean islogin;
    private static MyApp sInstance;

    public MyApp() {
        sInstance = this;
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
