/*
 * Shows centered short toasts and holds back a repeat of the same message within 3000 ms of its
 * last display. A SoftMap keyed by message text records when each message was last shown. The most
 * recent toast is cancelled before a new one appears. The convenience overloads take the current
 * activity from ActivityUtil as the context.
 */
package com.velvolio.szsports.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtil {
    static private final SoftMap<String, Long> map = new SoftMap<>();
    static private Toast CURR_TOAST;
    /**
     * 每次显示Toast时间间隔毫秒数
     */
    static private final long Interval = 3000L;

    /**
     * 输出Toast
     *
     * @param context
     * @param msg
     */
    public static void toast(Context context, String msg) {
        long preTime = 0L;//默认为0，未显示过的消息直接显示
        if (map.containsKey(msg)) {//如果已存在Msg，取出上次显示的时间
            preTime = map.get(msg);//传递出来
        }

        long now = System.currentTimeMillis();

        // For example, a message shown at 10000 ms is dropped at 12000 and shown again from 13000.
        if (now >= preTime + Interval) {//大于则显示，3000之前显示的消息
            if (CURR_TOAST != null) {
                CURR_TOAST.cancel();
            }
            if (context != null) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                //标记时间
                map.put(msg, now);
                CURR_TOAST = toast;
            }
        }
    }

    public static void toast(int strid) {
        Activity activity = ActivityUtil.getAppManager().currentActivity();
        String msg = activity.getString(strid);
        toast(activity, msg);
    }


    public static void toast(String msg) {
        Activity activity = ActivityUtil.getAppManager().currentActivity();
        toast(activity, msg);
    }

}
