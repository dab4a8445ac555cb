package com.velvolio.szsports.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;
import com.velvolio.szsports.R;
import com.velvolio.szsports.activity.BaseWebThreeActivity;

import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the H5 page of a web screen: it opens links as the page would (through the screen's web
 * view client), calls the "android" bridge, and reads what the app sent back to the page.
 */
public final class Page {
    public final Activity activity;
    public final WebView webView;
    public final ShadowWebView shadow;

    public Page(Activity activity, int webViewId) {
        this.activity = activity;
        webView = activity.findViewById(webViewId);
        shadow = shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The portal: the launcher's screen. */
    public static Page portal() throws Exception {
        Host.device();
        return new Page(Host.launch().get(), R.id.fundMain);
    }

    public void open(String url) {
        shadow.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) webView.getView(), url);
        Host.idle();
    }

    public BaseWebThreeActivity.InJavaScriptLocalObj bridge() {
        return (BaseWebThreeActivity.InJavaScriptLocalObj) shadow.getJavascriptInterface("android");
    }

    /** What the app last loaded into the page (a URL or javascript:...). */
    public String lastLoaded() {
        return shadow.getLastLoadedUrl();
    }

    /** Forgets what was loaded so far, so that the next answer can be told apart. */
    public void forget() {
        webView.loadUrl("about:blank");
    }

    /** Waits in real time, running the main looper, until the page is sent javascript that starts with this. */
    public String awaitJs(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Host.idle();
            String last = lastLoaded();
            if (last != null && last.startsWith(prefix)) {
                return last;
            }
            Thread.sleep(30);
        }
        return lastLoaded();
    }
}
