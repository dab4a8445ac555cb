package com.velvolio.szsports.application;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ck.sdk.base.MyApp;
import com.velvolio.szsports.config.HConfig;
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
        // Keeps the device's position for the page (getgps, dingwei) and the fitness uploads, as
        // the {"lng","lat"} JSON that FitClubService reads back.
        LocationClient location = new LocationClient(this);
        location.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation l) {
                HConfig.loc = "{\"lng\":" + l.getLongitude() + ",\"lat\":" + l.getLatitude() + "}";
            }
        });
        location.start();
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
