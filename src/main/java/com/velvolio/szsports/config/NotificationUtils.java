/*
 * Creates the "location" notification channel at low importance when constructed, then builds
 * notifications posted to that channel. Because the channel is made in the constructor, every
 * builder from this object targets a channel that already exists.
 */
package com.velvolio.szsports.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

import com.velvolio.szsports.R;

/**
 * The notification channel that keeps location running in the background (Android 8+).
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "location";

    public NotificationUtils(Context base) {
        super(base);
        // Low importance keeps the notification silent. Registering the same id again does not add
        // a second channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "定位", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        // Auto-cancel removes the notification when the user taps it.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true);
    }
}
