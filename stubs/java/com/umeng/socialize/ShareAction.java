// Stand-in for the Umeng share SDK (not served, a share service is not rebuilt). share() answers
// the listener as UMShareAPI.answer says; open() shows the board as a plain list dialog whose
// choice goes to the board listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/** The last share sent, for a caller that checks what was shared. */
public class ShareAction {
    public static ShareAction lastShared;

    private final Activity activity;
    public String text;
    public UMWeb media;
    public SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /**
     * This stub reaches no platform: it records lastShared and, given a listener, calls onStart
     * and then one outcome at once, where Umeng answers only after the platform's app returns.
     */
    public void share() {
        lastShared = this;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (UMShareAPI.answer == UMShareAPI.Answer.USER) {
            listener.onResult(platform);
        } else if (UMShareAPI.answer == UMShareAPI.Answer.ERROR) {
            listener.onError(platform, new IllegalStateException("share failed"));
        } else {
            listener.onCancel(platform);
        }
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = list[i].name();
        }
        new AlertDialog.Builder(activity)
                .setTitle(config.titleText)
                .setItems(names, (d, which) -> {
                    if (boardListener != null) {
                        // The SnsPlatform carries nothing here; Umeng's holds the entry's name and
                        // icon.
                        boardListener.onclick(new SnsPlatform(list[which]), list[which]);
                    } else {
                        setPlatform(list[which]).share();
                    }
                })
                .setNegativeButton(config.cancelButtonText, null)
                .show();
    }
}
