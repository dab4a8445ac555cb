// Stand-in for the Umeng sign-in and share service (not served, and a sign-in service is not
// rebuilt). It answers with what it is set to: the platform user, a cancel or an error. Nothing is
// installed and no platform is reached.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** What a sign-in or a share answers. */
    public enum Answer { USER, CANCEL, ERROR }

    private static UMShareAPI sInstance;
    /** The user that a sign-in answers with (uid, name, iconurl, ...). */
    public static Map<String, String> user = new HashMap<>();
    public static Answer answer = Answer.CANCEL;
    /** Platforms whose client counts as installed. */
    public static java.util.Set<SHARE_MEDIA> installed = java.util.EnumSet.noneOf(SHARE_MEDIA.class);

    private final Map<SHARE_MEDIA, UMSSOHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (answer == Answer.USER) {
            getHandler(platform).authorized = true;
            listener.onComplete(platform, 2, new HashMap<>(user));
        } else if (answer == Answer.ERROR) {
            listener.onError(platform, 2, new IllegalStateException("auth failed"));
        } else {
            listener.onCancel(platform, 2);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        getHandler(platform).deleteAuth(listener);
    }

    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        UMSSOHandler h = handlers.get(platform);
        if (h == null) {
            h = new UMSSOHandler(platform);
            handlers.put(platform, h);
        }
        return h;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
