/*
 * When started with an Intent, queues one APK download with the system DownloadManager, posts the
 * download's id on EventBus, then stops. Binding returns no interface.
 */
package com.velvolio.szsports.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.velvolio.szsports.message.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Queues the new APK ("downloadUrl") with the system DownloadManager under "appName" and
 * "downloadVersion", and tells the page's base its download id (EventMessage 1303).
 */
public class UpdateApkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent or a downloadUrl extra nothing is queued, but the service still stops
        // below.
        if (intent != null && intent.getStringExtra("downloadUrl") != null) {
            String url = intent.getStringExtra("downloadUrl");
            // The file lands in the public Downloads folder as szsport.apk; appName and
            // downloadVersion label the system's download entry.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(intent.getStringExtra("appName"))
                    .setDescription(intent.getStringExtra("downloadVersion"))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "szsport.apk");
            // enqueue returns at once with the id; the download itself runs in the system.
            long id = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The id carried in messageLong is what DownloadManager needs to remove or query this
            // download later.
            EventMessage message = new EventMessage(1303);
            message.setMessageString(url);
            message.setMessageLong(id);
            EventBus.getDefault().post(message);
        }
        // stopSelf(startId) stops the service only if no later start is pending. START_NOT_STICKY
        // keeps the system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
