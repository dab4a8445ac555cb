package com.ck.sdk;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The module's screens that are open, by class, so that a second chat is not opened over one.
 */
public class ActivityCollector {

    private static final Map<Activity, Class<?>> ACTIVITIES = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, Class<?> cls) {
        ACTIVITIES.put(activity, cls);
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized boolean isActivityExist(Class<?> cls) {
        for (Map.Entry<Activity, Class<?>> e : ACTIVITIES.entrySet()) {
            if (e.getValue() == cls && !e.getKey().isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
