/*
 * Checks the version prompt at launch, after Host.admin sets the served version, the lowest
 * allowed version and whether the APK file exists. updateDialog launches, consumes the splash
 * start, waits for getAppVersion and returns the latest alert dialog. A version above the app's
 * makes the dialog optional. A low version above the app's as well makes it forced, with no
 * negative button. Each update test restores version 1 in finally, so later launches get no
 * prompt.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The update check at start, the APK download and the installer; the upload job started at launch. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private Activity main;

    private AlertDialog updateDialog(String appVersion, String lowVersion, boolean apkServed) throws Exception {
        Host.device();
        Host.admin("PUT", "data/appVersion", "{\"appVersion\":\"" + appVersion + "\",\"appLowVersion\":\"" + lowVersion + "\"}");
        // An empty file map makes the APK download fail; the 8192-byte entry lets it succeed.
        Host.admin("PUT", "data/files", apkServed ? "{\"/files/Attachment/apk/szty.apk\":{\"size\":8192}}" : "{}");
        main = Host.launch().get();
        // Consumes the splash start, so that the next started activity read is the installer.
        shadowOf(main).getNextStartedActivity();
        Host.awaitRequest("getAppVersion");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anOptionalUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        try {
            AlertDialog dialog = updateDialog("2", "1", true);
            assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.awaitRequest("szty.apk");
            Intent install = null;
            long end = System.currentTimeMillis() + 5000;
            // Polls for up to 5 seconds, dropping any started activity that is not ACTION_VIEW.
            // The installer intent must open update.apk through the app's FileProvider with the
            // package-archive type.
            while (install == null && System.currentTimeMillis() < end) {
                Host.settle(100);
                install = shadowOf(main).getNextStartedActivity();
                if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
                    install = null;
                }
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.velvolio.szsports.fileprovider", install.getData().getAuthority());
            assertTrue(install.getData().getPath().endsWith("/update.apk"));
        } finally {
            Host.admin("PUT", "data/appVersion", "{\"appVersion\":\"1\",\"appLowVersion\":\"1\"}");
        }
    }

    @Test
    public void aFailedForcedUpdateExitsAndAFailedOptionalOneDoesNot() throws Exception {
        try {
            // Version 3 with low version 3 forces the update: no negative button. A failed
            // download toasts and exits with code 0 within 2 seconds.
            AlertDialog forced = updateDialog("3", "3", false);
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.awaitRequest("szty.apk");
            Host.settle(300);
            assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());
            assertEquals(Integer.valueOf(0), Host.exitWithin(Duration.ofSeconds(2)));

            // Clears toasts, so the optional case cannot see the forced case's failure toast.
            ShadowToast.reset();
            // With low version 1, the same failed download neither shows that toast nor exits.
            AlertDialog optional = updateDialog("3", "1", false);
            optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.awaitRequest("szty.apk");
            Host.settle(300);
            assertFalse("下载失败!".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(Host.exitWithin(Duration.ofSeconds(2)));
        } finally {
            // Restores both the version and the APK entry this test changed.
            Host.admin("PUT", "data/appVersion", "{\"appVersion\":\"1\",\"appLowVersion\":\"1\"}");
            Host.admin("PUT", "data/files", "{\"/files/Attachment/apk/szty.apk\":{\"size\":8192}}");
        }
    }

    @Test
    public void launchStartsTheUploadJob() throws Exception {
        Host.device();
        Host.launch();
        // Launch starts UploadService with the action upload, read from the application's started
        // services.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), job.getComponent().getClassName());
        assertEquals("upload", job.getAction());
    }
}
