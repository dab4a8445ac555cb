package com.velvolio.szsports.application;

import android.app.Activity;
import android.os.Bundle;

import com.ck.sdk.base.MyApp;
import com.velvolio.szsports.util.ActivityUtil;

import org.xutils.x;

/**
 * The app's Application (named in the manifest): it starts xUtils for the requests, tracks the
 * activity in front and whether the app is in front, and keeps the running workout's id.
 */
public class MyApplication extends MyApp {

    /** The workout that FitClubService tracks (action://fitting?id=). */
    public static String fitClubId;
    private static MyApplication sInstance;
    public boolean isOnFront;
    private int started;

    public MyApplication() {
        sInstance = this;
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(ActivityUtil.getAppManager());
        registerActivityLifecycleCallbacks(new ActivityUtil() {
            @Override
            public void onActivityStarted(Activity activity) {
                isOnFront = ++started > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isOnFront = --started > 0;
            }
        });
    }
}
