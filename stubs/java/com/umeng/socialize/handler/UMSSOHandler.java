// Stand-in for the Umeng share SDK (not served): one platform's sign-in state.
package com.umeng.socialize.handler;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMSSOHandler {
    private final SHARE_MEDIA platform;
    public boolean authorized;

    public UMSSOHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public boolean isAuthorize() {
        return authorized;
    }

    /**
     * Here it only clears this flag and answers at once; Umeng revokes the stored platform
     * authorization.
     */
    public void deleteAuth(UMAuthListener listener) {
        authorized = false;
        listener.onStart(platform);
        listener.onComplete(platform, 1, new HashMap<String, String>());
    }

    public void release() {
    }
}
