/*
 * Prints, rather than asserts, what each screen shows while the app starts. The launcher activity
 * starts the splash, the splash asks for GetMobileFlash, counts down and is skipped, and its
 * result goes back to the portal. Steps run in a device's order, and the portal page is marked
 * loaded before the skip.
 */
package com.velvolio.szsports.host;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.velvolio.szsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command's example (README): the host's part of starting the app, and what the screen
 * then shows. Run with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.device();
        // launch resolves the package's launcher activity, and the first intent it starts is taken
        // as the splash.
        Activity main = Host.launch().get();
        Intent splashIntent = Host.nextStarted(main);
        Activity splash = Host.start(splashIntent).get();
        show("splash", splash);
        Host.awaitRequest("GetMobileFlash");
        Host.pass(Duration.ofSeconds(2));
        show("splash after the animation", splash);
        Host.settle(1200);
        show("splash a second later", splash);
        Host.pageLoaded((WebView) main.findViewById(R.id.fundMain));
        // Clicking the countdown label skips the splash. returnResult then hands the splash's
        // result code and intent back to main under the original intent.
        splash.findViewById(R.id.tv_time).performClick();
        Host.idle();
        Host.returnResult(main, splash, splashIntent);
        show("portal", main);
        System.out.println("  loaded URL: " + Host.loadedUrl((WebView) main.findViewById(R.id.fundMain)));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("  dialog showing: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Prints the activity's simple name, marked when it is finishing, and its visible texts in
     * layout order.
     */
    private static void show(String when, Activity a) {
        System.out.println("[" + when + "] " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + Host.visibleTexts(a));
    }
}
