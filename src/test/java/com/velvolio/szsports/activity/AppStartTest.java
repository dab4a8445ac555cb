/*
 * Walks the cold start in one test. The launcher MainActivity shows a version toast and starts
 * SplashActivity for result 700. The splash steps through its welcome frames and requests
 * GetMobileFlash, and a tap on its timer skips it. The result is handed back, and MainActivity
 * shows a progress dialog while loading LOGIN_URL in its web view. Timing is moved on through
 * Host.pass, and Host.pageLoaded ends the load, after which the dialog closes.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.velvolio.szsports.R;
import com.velvolio.szsports.application.MyApplication;
import com.velvolio.szsports.base.BaseInfo;
import com.velvolio.szsports.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The app starts: launcher, splash for result 700, then the portal page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsTheSplashThenShowsThePortal() throws Exception {
        Host.device();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity main = Host.launch().get();
        assertTrue(main instanceof MainActivity);
        assertEquals("当前版本:1.0", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);
        Intent splashIntent = started.intent;
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        Activity splash = Host.start(splashIntent).get();
        ImageView frame = splash.findViewById(R.id.start_iv);
        assertEquals(R.drawable.welcome_frame1, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // 450 ms is enough to move the splash from the first welcome frame to the second.
        Host.pass(Duration.ofMillis(450));
        assertEquals(R.drawable.welcome_frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());

        Host.awaitRequest("GetMobileFlash");
        Host.pass(Duration.ofSeconds(2));
        // Tapping the countdown finishes the splash early. Its result is returned to MainActivity
        // by hand, because the test starts activities itself.
        splash.findViewById(R.id.tv_time).performClick();
        assertTrue(splash.isFinishing());
        Host.returnResult(main, splash, splashIntent);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertTrue(progress.isShowing());

        WebView webView = main.findViewById(R.id.fundMain);
        assertEquals(BaseInfo.LOGIN_URL, Host.loadedUrl(webView));
        Host.pageLoaded(webView);
        Host.pass(Duration.ofSeconds(2));
        assertFalse(progress.isShowing());
        // The Tencent WebView wraps a platform WebView that getView() returns. The shadow of that
        // inner view holds the client and the interface named android.
        ShadowWebView shadow = shadowOf((android.webkit.WebView) webView.getView());
        assertNotNull(shadow.getJavascriptInterface("android"));
        assertNotNull(shadow.getWebViewClient());
    }
}
