/*
 * Drives voice and video calls and the media screens in Robolectric while logged in as extension
 * 8001. Each test reaches its tab through tab(), which logs in with DispatchModuleTest.home and
 * then waits for SIP registration. Peer plays a second extension over a plain line-per-command
 * socket: it sends commands such as INVITE, ACCEPT and BYE and reads replies by prefix. Ended
 * watches EventBus for the end-of-call event. Every test depends on the static
 * DispatchModuleTest.watchdog that login fills in, because leave() hands it to
 * Host.endDispatchSession after each test.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;

import org.gartarel.evenbusbean.CallExitPost;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.sdk.CkHelper;
import com.ck.sdk.enty.VideoStatusDto;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Calls, the contacts tab, the dial pad and the video files, as account 8001 against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /** Another extension registered with the stand-in's SIP side. */
    static final class Peer implements AutoCloseable {
        /**
         * One socket per peer, with a UTF-8 reader and a writer over it; the protocol is one text
         * line per command and per reply.
         */
        final Socket socket;
        final PrintWriter out;
        final BufferedReader in;

        /**
         * Registers as soon as it is built with password 123456, and fails the test unless the
         * very first reply line is exactly REGISTER 200, so a constructed Peer is always
         * registered.
         */
        Peer(String extension) throws Exception {
            socket = new Socket("dispatch.host.example", 7060);
            // With an 8000 ms read timeout, a readLine that waits longer throws
            // SocketTimeoutException, so await cannot block a test forever.
            socket.setSoTimeout(8000);
            // The true argument turns on auto-flush for println, so each send leaves at once
            // without an explicit flush.
            out = new PrintWriter(socket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send("REGISTER " + extension + " 123456");
            assertEquals("REGISTER 200", in.readLine());
        }

        void send(String line) {
            out.println(line);
        }

        /** The next line starting with this, read off the socket. */
        String await(String prefix) throws Exception {
            String line;
            // Lines that do not start with the prefix are read and dropped, so an await for a
            // later state also consumes any earlier replies.
            while ((line = in.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            // Null is returned only when the server closes the stream; callers that wrap the
            // result in assertNotNull treat that as a failure.
            return null;
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    public static class Ended {
        boolean seen;

        @Subscribe
        public void onEvent(CallExitPost e) {
            seen = true;
        }
    }

    @After
    public void leave() {
        // Uses the service that the last login bound, so it only ends a session if some login ran
        // in the same JVM.
        Host.endDispatchSession(DispatchModuleTest.watchdog);
    }

    /**
     * Logs in, shows the tab at this index, waits up to 8 s for SIP registration and makes sure
     * the native SIP service exists before the caller starts using the tab.
     */
    private static Activity tab(int index) throws Exception {
        Activity home = DispatchModuleTest.home(index);
        long end = System.currentTimeMillis() + 8000;
        // Exits as soon as registration is seen or the deadline passes; it asserts nothing, so a
        // missing registration shows up as a failure in a later step.
        while (!CkHelper.getInstance().getSipService().isRegistered() && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        // the engine asks for its native service when it first starts; the engine outlives a test's
        // application, so a later test creates the service as the new process would
        if (Host.startServices().stream().noneMatch(s -> s instanceof org.gartarel.sdk.SipNativeService)) {
            org.robolectric.Robolectric.buildService(org.gartarel.sdk.SipNativeService.class).create();
        }
        Host.idle();
        return home;
    }

    /**
     * The index parameter is a view id, not a position; the row found is the first bound row whose
     * TextView with that id shows exactly this name, polled for up to 8 s before an
     * AssertionError.
     */
    private static View row(RecyclerView list, int index, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Host.settle(100);
            // Passing 0 to measure is an UNSPECIFIED spec, and the layout then forces a 1080x1920
            // area, so the RecyclerView binds holders for the rows that fit in it.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Rows outside the laid-out area have no holder and come back null, so they are
                // skipped on that pass.
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                // Every bound row must contain a TextView with this id, or the cast and getText
                // throw instead of moving on.
                if (h != null && name.equals(((TextView) h.itemView.findViewById(index)).getText().toString())) {
                    return h.itemView;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aCallShowsTheOtherPartyAndHangingUpEndsItAndSaysSo() throws Exception {
        try (Peer lisi = new Peer("8002")) {
            Activity home = tab(2);
            RecyclerView list = ((EasyRecyclerView) home.findViewById(R.id.rv_list)).getRecyclerView();
            // Opens two levels of the organisation tree, then presses the audio button on the
            // person's row, not the row itself.
            row(list, R.id.id_name, "体育中心").performClick();
            row(list, R.id.id_name, "场馆部").performClick();
            row(list, R.id.id_name, "李四").findViewById(R.id.tv_audio).performClick();
            // Robolectric only records the intents passed to startActivity, so the call intent is
            // awaited here and started by hand below.
            Intent call = Host.awaitStarted(home, 8000);
            assertEquals("com.gem.cksipcallsdk.INCALL", call.getAction());
            // Pins the typeId extra of an outgoing audio call at "2".
            assertEquals("2", call.getStringExtra("typeId"));
            String incoming = lisi.await("INCOMING");
            assertTrue(incoming.contains("sip:8001@"));
            // The second space-separated token of the INCOMING line is the call id that later
            // ACCEPT and STATE lines reuse; with "INCOMING 7 sip:8001@…" it would be "7".
            lisi.send("ACCEPT " + incoming.split(" ")[1]);

            Ended ended = new Ended();
            // The subscriber is registered before the hang-up, so the end-of-call event posted by
            // the hang-up reaches it.
            EventBus.getDefault().register(ended);
            // Checks that the manifest resolves the implicit action to CallActivity; the screen is
            // then started with that class set explicitly.
            assertEquals(CallActivity.class.getName(), home.getPackageManager().resolveActivity(call, 0).activityInfo.name);
            ActivityController<? extends Activity> screen = Host.start(new Intent(call).setClass(home, CallActivity.class));
            assertEquals("8002", ((TextView) screen.get().findViewById(R.id.tv_remote)).getText().toString());
            // The session is fetched while the call is still up so that isActive can be checked
            // after the hang-up.
            NgnAVSession session = CkHelper.getInstance().getCallEngine().getSession(call.getStringExtra("id"));
            screen.get().findViewById(R.id.btn_hang_up).performClick();
            // Waits for the peer side to report the same call id as TERMINATED, which proves the
            // hang-up went out over SIP.
            assertNotNull(lisi.await("STATE " + incoming.split(" ")[1] + " TERMINATED"));
            assertFalse(session.isActive());
            assertTrue(ended.seen);
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anIncomingCallRingsAndIsAnsweredOrDeclined() throws Exception {
        try (Peer lisi = new Peer("8002")) {
            Activity home = tab(0);
            // The latest dialog is recorded first so that awaitDialog waits for a newer one rather
            // than returning an old dialog.
            Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // INVITE takes a call id, the target URI and a media type; with Audio the video part
            // of the ringing dialog stays GONE, and with AudioVideo it becomes VISIBLE.
            lisi.send("INVITE 1 sip:8001 Audio");
            Dialog ringing = Host.awaitDialog(before);
            assertEquals("8002", ((TextView) ringing.findViewById(R.id.view_call_trying_textView_remote)).getText().toString());
            assertEquals(View.GONE, ringing.findViewById(R.id.view_call_single_video).getVisibility());
            ringing.findViewById(R.id.view_call_trying_imageButton_pick).performClick();
            Intent answer = Host.awaitStarted(home, 8000);
            // Answering from the ringing dialog starts the call screen with the pop extra set to
            // "1".
            assertEquals("1", answer.getStringExtra("pop"));
            ActivityController<? extends Activity> screen = Host.start(new Intent(answer).setClass(home, CallActivity.class));
            assertNotNull(lisi.await("STATE 1 CONNECTED"));
            // The peer ends call 1 before the screen is torn down, so the next INVITE arrives
            // while no call is active.
            lisi.send("BYE 1");
            screen.pause().stop().destroy();

            lisi.send("INVITE 2 sip:8001 AudioVideo");
            Dialog second = Host.awaitDialog(ringing);
            assertEquals(View.VISIBLE, second.findViewById(R.id.view_call_single_video).getVisibility());
            // Declining from the dialog both rejects the call over SIP and closes the dialog.
            second.findViewById(R.id.view_call_trying_imageButton_hang).performClick();
            assertNotNull(lisi.await("STATE 2 TERMINATED"));
            assertFalse(second.isShowing());

            lisi.send("INVITE 3 sip:8001 Audio");
            Dialog third = Host.awaitDialog(second);
            // A second INVITE arrives while call 3 is still ringing, so the two dialogs overlap.
            lisi.send("INVITE 4 sip:8001 Audio");
            Dialog fourth = Host.awaitDialog(third);
            assertFalse("a newer call's dialog replaces the older one", third.isShowing());
            lisi.send("BYE 4");
            // The dialog is closed by the remote BYE rather than by a click, so the test polls for
            // up to 8 s.
            long end = System.currentTimeMillis() + 8000;
            while (fourth.isShowing() && System.currentTimeMillis() < end) {
                Host.settle(100);
            }
            assertFalse(fourth.isShowing());
            // Call 3 is still pending on the peer side after its dialog was replaced, so the peer
            // ends it too.
            lisi.send("BYE 3");
        }
    }

    @Test
    public void theContactsTabWalksTheOrganisationAndSearchesByName() throws Exception {
        Activity home = tab(2);
        RecyclerView list = ((EasyRecyclerView) home.findViewById(R.id.rv_list)).getRecyclerView();
        row(list, R.id.id_name, "体育中心").performClick();
        row(list, R.id.id_name, "安保部").performClick();
        assertNotNull(row(list, R.id.id_name, "王五"));
        RecyclerView parts = home.findViewById(R.id.rv_parts);
        // After opening two levels, the breadcrumb list holds one entry per level, so it has 2.
        assertEquals(2, parts.getAdapter().getItemCount());

        // Pressing the user label returns to the top level, where the first organisation row shows
        // again.
        home.findViewById(R.id.tv_user).performClick();
        assertNotNull(row(list, R.id.id_name, "体育中心"));

        ((TextView) home.findViewById(R.id.ed_search)).setText("李");
        RecyclerView found = home.findViewById(R.id.mRecyclerViewsearch);
        assertEquals("8002", ((TextView) row(found, R.id.id_name, "李四").findViewById(R.id.id_phone)).getText().toString());
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void theDialPadCallsLooksAndRefusesAnEmptyOrOwnNumber() throws Exception {
        Activity home = tab(2);
        home.findViewById(R.id.btn_keybord).performClick();
        // With null, any dialog that shows counts, and the pad is the first dialog of this test.
        Dialog pad = Host.awaitDialog(null);
        // With nothing typed, the call button neither closes the pad nor starts an activity.
        pad.findViewById(R.id.btn_voice_call).performClick();
        assertTrue(pad.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // These digits spell the caller's own number 8001, which is refused with a toast and no
        // activity.
        pad.findViewById(R.id.main_8).performClick();
        pad.findViewById(R.id.main_0).performClick();
        pad.findViewById(R.id.main_0).performClick();
        pad.findViewById(R.id.main_1).performClick();
        pad.findViewById(R.id.btn_voice_call).performClick();
        assertEquals(home.getString(R.string.ngnmediatypeaudiovideo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Deleting the last digit and pressing 3 changes 8001 to 800 and then to 8003, a number
        // other than the caller's own.
        pad.findViewById(R.id.btn_delete).performClick();
        pad.findViewById(R.id.main_3).performClick();
        pad.findViewById(R.id.btn_video_look).performClick();
        Intent look = Host.awaitStarted(home, 8000);
        assertEquals("3", look.getStringExtra("typeId"));
        // Starting the video view also sets the shared video status to "1" and closes the pad.
        assertEquals("1", VideoStatusDto.getVideoZt());
        assertFalse(pad.isShowing());
    }

    @Test
    public void aRecordedVideoIsListedUploadedAndDeleted() throws Exception {
        // Tab index 3 holds the video file entry.
        Activity home = tab(3);
        home.findViewById(R.id.tv_video_file).performClick();
        ActivityController<? extends Activity> files = Host.start(Host.awaitStarted(home, 8000));
        Activity screen = files.get();
        // mkdirs is used only for its side effect, and it leaves an existing folder in place.
        File folder = new File(Environment.getExternalStorageDirectory(), "ckappfile");
        folder.mkdirs();
        File recorded = new File(folder, "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The recorded path is queued before the picker is opened, so the result handed back below
        // carries this file.
        PictureSelector.nextResult.add(recorded.getPath());
        screen.findViewById(R.id.btn_submit).performClick();
        popup(screen, "popVideo").findViewById(R.id.tv_camera_video).performClick();
        // The picker's intent is taken from the request log, started by hand, and its result
        // returned to the file screen through Host.returnResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Host.returnResult(screen, Host.start(pick.intent).get(), pick.intent);

        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        String[] name = folder.list();
        // The listed file has been renamed to the account, a number, a date-time to the second,
        // and a trailing _0 before .mp4.
        assertTrue(name[0].matches("8001_\\d+_\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d_0\\.mp4"));

        // The row view comes from the adapter's getView, and performItemClick on it opens the
        // upload and delete popup.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        popup(screen, "popVideoUpload").findViewById(R.id.tv_camera_upload).performClick();
        long end = System.currentTimeMillis() + 8000;
        // Upload finishes in the background, and the file name then ends in _1 instead of _0; the
        // loop polls for that change for up to 8 s.
        while (!folder.list()[0].endsWith("_1.mp4") && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        assertTrue(folder.list()[0].endsWith("_1.mp4"));
        // The uploaded video shows up as the first entry of the server state's videos array, owned
        // by user u8001 and served from the dispatch file URL.
        JSONObject video = new JSONObject(Host.dispatch("GET", "state", null)).getJSONArray("videos").getJSONObject(0);
        assertEquals("u8001", video.getString("userId"));
        assertTrue(video.getString("videoUrl").startsWith("http://dispatch.host.example:7062/dispatch/files/"));

        // The list is fetched again and its first row clicked to reopen the popup, this time for
        // the renamed file.
        list = screen.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        popup(screen, "popVideoUpload").findViewById(R.id.tv_camera_delete).performClick();
        // Deletion is not polled: the file must be gone after a single 300 ms settle.
        Host.settle(300);
        assertEquals(0, folder.list().length);
        files.pause().stop().destroy();
    }

    /**
     * Reads a private PopupWindow field by name through reflection; getDeclaredField only sees
     * fields declared on the activity's own class, and the popup must already exist, or the calls
     * throw.
     */
    private static View popup(Activity screen, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((PopupWindow) f.get(screen)).getContentView();
    }
}
