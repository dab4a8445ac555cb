/*
 * Posts one ongoing status notification that opens MeuTabActivity when tapped and shows whether
 * isNetworkConnected reports the network as up ("在线", online) or down ("离线", offline). show()
 * looks up the NotificationManager into a static field, builds the tap PendingIntent, then picks
 * one of three private builders by SDK level and posts the result. The level-26 builder reads that
 * static field to register its channel, so it can only run after show() has set it, which holds
 * because show() is its only caller. Repeated calls with the same id update the same notification.
 */
package com.ck.sdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ck.sdk.MeuTabActivity;
import com.ck.sdk.base.MyApp;

import java.lang.reflect.Method;
import java.util.UUID;

import org.gartarel.evenbusbean.IsNetworkConnected;
import org.gartarel.ngn.R;

public class NoticeService {

    private static final String TAG = "NoticeService";
    /**
     * Reset to the app name on every show() call; only the pre-11 path reads it as the title.
     */
    private static String CONTENT_TITLE = "";
    /**
     * Set at the start of show() and reused by showNotification_26 to register the channel.
     */
    private static NotificationManager mNotifManager;

    public static void show(Context context, int notificationId, int smallIcon, String tickerText, IsNetworkConnected isNetworkConnected) {
        // 提取消息服务
        mNotifManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 提取程序名称
        CONTENT_TITLE = MyApp.getInstance().getString(R.string.app_name);
        // 消息点击后的动作
        Intent notificationIntent = new Intent(MyApp.getContext(),
                MeuTabActivity.class);
        // The intent is started from the application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK; SINGLE_TOP reuses the activity if it is
        // already on top. notificationId becomes the PendingIntent request code, so each id keeps
        // its own intent, and FLAG_UPDATE_CURRENT refreshes it when the same id is posted again.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 延迟意图
        PendingIntent contentIntent = PendingIntent.getActivity(
                MyApp.getContext(), notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // 按系统版本选择创建消息的方式
        if (MyApp.getSDKVersion() >= 26) {
            notification = showNotification_26(notificationId, smallIcon, tickerText, contentIntent, isNetworkConnected);
            // FLAG_NO_CLEAR keeps the notification in place when the user taps "clear all"; only
            // the level-26 path sets it.
            notification.flags = Notification.FLAG_NO_CLEAR;
            Log.e(TAG, "====showNotification: 26======");
        } else if (MyApp.getSDKVersion() < 26 && MyApp.getSDKVersion() >= 11) {
            // The 11–25 path builds without a channel and without the no-clear flag.
            notification = showNotification_16(notificationId, smallIcon, tickerText, contentIntent, isNetworkConnected);
            Log.e(TAG, "====showNotification: 26 11======");
        } else {
            // On this path a reflection failure yields null rather than a notification.
            notification = showNotification_11(notificationId, smallIcon, tickerText, contentIntent, isNetworkConnected);
        }
        // Posting under an id that is already showing replaces that notification instead of adding
        // a second one.
        mNotifManager.notify(notificationId, notification);
    }

    /**
     * sdk版本号11以下的创建消息，通过反射调用已废弃的方法
     *
     * @param notificationId 消息ID
     * @return 消息
     */
    @SuppressWarnings("deprecation")
    private static Notification showNotification_11(int notificationId, int smallIcon, String tickerText, PendingIntent contentIntent, IsNetworkConnected isNetworkConnected) {
        Notification notification = null;
        try {
            // The legacy constructor is given an empty ticker text; the tickerText argument is
            // used as body text below.
            notification = new Notification(smallIcon, "", System.currentTimeMillis());
            // Looking setLatestEventInfo up by name lets this compile against SDKs that no longer
            // declare it.
            Method method = notification.getClass().getMethod("setLatestEventInfo",
                    Context.class, CharSequence.class, CharSequence.class,
                    PendingIntent.class);
            // Here the app name is the title and tickerText the body; on the newer paths
            // tickerText becomes the title and the online state the body.
            method.invoke(notification, MyApp.getContext(), CONTENT_TITLE, tickerText, contentIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Method not found", e);
            // Any reflection failure, such as the method being absent, ends in a null return.
            notification = null;
        }
        return notification;
    }

    /**
     * 11到25版本的消息提示
     *
     * @param notificationId 消息ID
     * @return 消息
     */
    private static Notification showNotification_16(int notificationId, int smallIcon, String tickerText, PendingIntent contentIntent, IsNetworkConnected isNetworkConnected) {
        String onlineZt;
        if (isNetworkConnected.getNetWork()) {
            onlineZt = "在线";
        } else {
            onlineZt = "离线";
        }

        // The builder gets no ticker or when-time, so the system default timestamp is shown.
        Notification.Builder builder = new Notification.Builder(MyApp.getContext())
                .setContentIntent(contentIntent)
                .setSmallIcon(smallIcon)
                .setContentText(onlineZt)
                .setContentTitle(tickerText);
        return builder.build();
    }

    /**
     * 26以上版本的消息提示
     *
     * @param notificationId 消息ID
     * @return 消息
     */
    private static Notification showNotification_26(int notificationId, int smallIcon, String tickerText, PendingIntent contentIntent, IsNetworkConnected isNetworkConnected) {
        //创建 通知渠道
        NotificationChannel mNotificationChannel = new NotificationChannel("123456789",
                UUID.randomUUID() + "", NotificationManager.IMPORTANCE_HIGH);
        // Channel name and description are fresh random UUID strings on each call. Re-registering
        // an existing channel id only updates its name and description; its sound, light and
        // vibration settings stay as first created.
        mNotificationChannel.setDescription(UUID.randomUUID() + "");
        mNotificationChannel.setSound(null, null);
        mNotificationChannel.enableLights(false);
        mNotificationChannel.enableVibration(false);
        // A zero-length vibration pattern, together with disabling vibration, keeps the channel
        // silent to the touch.
        mNotificationChannel.setVibrationPattern(new long[]{0});
        mNotificationChannel.setSound(null, null);
        String onlineZt;
        if (isNetworkConnected.getNetWork()) {
            onlineZt = "在线";
        } else {
            onlineZt = "离线";
        }
        //向notification manager 提交通知渠道
        mNotifManager.createNotificationChannel(mNotificationChannel);
        // The channel id here must match the one registered above, or Android 8+ will not display
        // the notification.
        Notification.Builder builder = new Notification.Builder(MyApp.getContext(), "123456789")
                .setWhen(System.currentTimeMillis())
                .setContentTitle(tickerText)
                .setContentIntent(contentIntent)
                .setSmallIcon(smallIcon)
                .setContentText(onlineZt)
                .setAutoCancel(false)
                .setSound(null);
        return builder.build();
    }
}
