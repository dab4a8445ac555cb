package com.velvolio.szsports.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Background job that MainActivity starts at launch with an action and a parameter; it logs
 * what it was asked to do.
 */
public class UploadService extends IntentService {

    private static final String EXTRA_PARAM = "param";

    public UploadService() {
        super("UploadService");
    }

    public static void startActionFoo(Context context, String action, String param) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_PARAM, param);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Log.i("UploadService", intent.getAction() + ": " + intent.getStringExtra(EXTRA_PARAM));
        }
    }
}
