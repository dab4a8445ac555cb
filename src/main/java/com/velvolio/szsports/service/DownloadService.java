package com.velvolio.szsports.service;

import android.app.DownloadManager;
import android.content.Context;

import com.velvolio.szsports.application.MyApplication;

/**
 * Downloads queued with the system DownloadManager.
 */
public class DownloadService {

    /** Drops the download with this id; -1 means none. */
    public static void cancleDownload(long downloadId) {
        if (downloadId != -1) {
            DownloadManager dm = (DownloadManager) MyApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(downloadId);
        }
    }
}
