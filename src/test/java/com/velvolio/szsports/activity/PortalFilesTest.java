package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.VideoView;

import com.szyl.szyllibrary.tools.zxscaner.activity.ActivityScanerCode;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** Files, camera, scanner, pictures and video that the portal page asks for. */
@RunWith(RobolectricTestRunner.class)
public class PortalFilesTest {

    /**
     * Opens the portal and drains both the plain and the for-result started-activity queues, so
     * each test's first read sees only what its own action started.
     */
    private static Page portal() throws Exception {
        Page page = Page.portal();
        shadowOf(page.activity).getNextStartedActivity();
        shadowOf(page.activity).getNextStartedActivityForResult();
        return page;
    }

    @Test
    public void documentsOpenInTheViewerPicturesInThePageOthersElsewhere() throws Exception {
        Page page = portal();
        // The k parameter carries a URL-encoded address; for a pdf the portal starts
        // DisplayFilesActivity and passes the last path segment, "rules.pdf", as the fileName
        // extra.
        page.open("action://viewfile?k=https%3A%2F%2Fcdn.example%3A7005%2Ffiles%2Fdocs%2Frules.pdf");
        Intent viewer = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(DisplayFilesActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("rules.pdf", viewer.getStringExtra("fileName"));

        Activity display = Host.start(viewer).get();
        // The display activity requests the file by its path, so waiting for that request and
        // settling lets its title line, which begins with "rules.pdf (", appear.
        Host.awaitRequest("/files/docs/rules.pdf");
        Host.settle(500);
        assertTrue(Host.visibleTexts(display).toString(), Host.visibleTexts(display).stream().anyMatch(t -> t.startsWith("rules.pdf (")));
        ((android.view.ViewGroup) ((android.view.ViewGroup) display.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        Intent elsewhere = shadowOf(display).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", elsewhere.getData().getScheme());
        assertTrue((elsewhere.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A download reported as image/jpeg is loaded into the web view itself, while a zip opened
        // through viewfile only shows the toast asking for a browser.
        page.shadow.getDownloadListener().onDownloadStart("https://cdn.example:7005/files/img/poster.jpg", "", "", "image/jpeg", 10);
        assertEquals("https://cdn.example:7005/files/img/poster.jpg", page.lastLoaded());
        page.open("action://viewfile?k=https%3A%2F%2Fcdn.example%3A7005%2Ffiles%2Fa.zip");
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThePageAsksForComesBackFromTheChooser() throws Exception {
        Page page = portal();
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // onShowFileChooser first asks for both storage permissions under request code 8; only
        // after that grant result is fed back does the chooser start, under code 2, wrapping an
        // ACTION_GET_CONTENT intent.
        page.shadow.getWebChromeClient().onShowFileChooser((android.webkit.WebView) page.webView.getView(), chosen::set, null);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(8, shadowOf(page.activity).getNextStartedActivityForResult().requestCode);
        page.activity.onRequestPermissionsResult(8, storage, new int[]{0, 0});
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        // Granting storage must not open a second chooser.
        assertNull("one chooser only", shadowOf(page.activity).getNextStartedActivityForResult());

        // Returning RESULT_OK with a data URI hands that URI to the ValueCallback, which stored it
        // in chosen.
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Download/a.png")));
        assertEquals(Uri.parse("file:///sdcard/Download/a.png"), chosen.get()[0]);
    }

    @Test
    public void aPhotoTakenIsGivenToThePageAndACancelledOneIsNot() throws Exception {
        Page page = portal();
        // getphotos starts the camera under request code 18 with a content URI in EXTRA_OUTPUT.
        page.open("action://getphotos");
        ShadowActivity.IntentForResult camera = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(18, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // A cancelled result loads nothing, seen as about:blank after forget; an OK result with
        // null data still calls getPhotos with a .png path under the external cache directory.
        page.forget();
        shadowOf(page.activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("about:blank", page.lastLoaded());
        shadowOf(page.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String js = page.lastLoaded();
        assertTrue(js, js.startsWith("javascript:getPhotos ('") && js.endsWith(".png')"));
        assertTrue(js.contains(page.activity.getExternalCacheDir().getAbsolutePath()));
    }

    @Test
    public void aScannedCodeIsGivenToThePage() throws Exception {
        Page page = portal();
        page.open("action://scanqrcode");
        ShadowActivity.IntentForResult scan = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ActivityScanerCode.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(17, scan.requestCode);
        // The scanner is set to return a value with a space and quotes, showing that the portal
        // escapes quotes before passing it on as getScanqrcode("venue:12 \"A\""); the finally
        // block clears the static field so it does not reach other tests.
        ActivityScanerCode.code = "venue:12 \"A\"";
        try {
            Activity scanner = Host.start(scan.intent).get();
            Host.returnResult(page.activity, scanner, scan.intent);
        } finally {
            ActivityScanerCode.code = null;
        }
        assertEquals("javascript:getScanqrcode(\"venue:12 \\\"A\\\"\")", page.lastLoaded());
        // goScaner on the bridge starts the same scanner under the same code 17.
        page.bridge().goScaner();
        assertEquals(17, shadowOf(page.activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aSavedImageLandsInPicturesAndTheGallery() throws Exception {
        Page page = portal();
        // Saving downloads the picture and hands it to the media scanner; the loop polls up to
        // five seconds for a scanned path, which must lie in the public Pictures directory and be
        // non-empty.
        page.open("action://saveImgToDevice?url=https://cdn.example:7005/files/img/poster.jpg");
        Host.awaitRequest("/files/img/poster.jpg");
        long end = System.currentTimeMillis() + 5000;
        while (ShadowMediaScannerConnection.getSavedPaths().isEmpty() && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        File file = new File(saved);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertTrue(file.length() > 0);

        // A picture that fails to download adds no second scanned path and shows the
        // download-failed toast.
        page.open("action://saveImgToDevice?url=https://cdn.example:7005/files/img/gone.jpg");
        Host.awaitRequest("/files/img/gone.jpg");
        assertEquals("a missing picture is not saved", 1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStreamPlaysInTheVideoScreen() throws Exception {
        Page page = portal();
        // playVideo starts PlayRstpVideoActivity with the rtsp URL as intent data; the player's
        // first child of render_holder is a VideoView set to that same URL.
        page.open("action://playVideo?url=rtsp://cam.sports-city.example/live/1");
        Intent play = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(PlayRstpVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://cam.sports-city.example/live/1", play.getDataString());

        Activity player = Host.start(play).get();
        VideoView video = (VideoView) ((android.view.ViewGroup) player.findViewById(R.id.render_holder)).getChildAt(0);
        assertNotNull(video);
        assertEquals("rtsp://cam.sports-city.example/live/1", shadowOf(video).getVideoURIString());
    }
}
