/*
 * Drives the push-to-talk tab of the home screen and checks three things: its views, the app's
 * group engine, and the JSON frames the dispatch side records or injects as account 8002. Helpers
 * find the tab's fragment and member adapter and pick a channel through the group-name bottom
 * sheet. Others poll with Host.settle until a member, text or frame appears, giving up after eight
 * seconds. Every test begins with joined(), which opens the home screen and joins the first
 * channel. The @After hook ends the dispatch session after each test.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.sdk.adapter.PttUserAdapter;
import com.ck.sdk.frament.PttFragment;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;

import org.gartarel.enty.MessageDetail;
import org.gartarel.enty.UserInfo;
import org.gartarel.evenbusbean.NetChangeNotice;
import org.gartarel.ngn.comm.GroupEngine;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.CkSoundPlayer;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 对讲 tab against the dispatch stand-in, as account 8001 in channels 7001 (场馆对讲) and 7002 (安保对讲). */
@RunWith(RobolectricTestRunner.class)
public class PttTest {

    @After
    public void leave() {
        // Runs after every test, passed or failed, ending the dispatch session tied to
        // DispatchModuleTest's watchdog.
        Host.endDispatchSession(DispatchModuleTest.watchdog);
    }

    private static PttFragment ptt(Activity home) {
        // Finds the PttFragment among the home screen's tabs through the shared DispatchModuleTest
        // helper.
        return DispatchModuleTest.tab(home, PttFragment.class);
    }

    private static PttUserAdapter members(Activity home) {
        // Reaches the list through the fragment's own view rather than the activity, then casts
        // its adapter, so this only works once the fragment has a view.
        return (PttUserAdapter) ((RecyclerView) ptt(home).getView().findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /**
     * Each call goes back to the CkHelper singleton, so the assertions see the same engine the app
     * uses.
     */
    private static GroupEngine groups() {
        return CkHelper.getInstance().getGroupEngine();
    }

    /** Taps the group name and picks the named channel from the bottom sheet. */
    private static void choose(Activity home, String channel) throws Exception {
        // Clicking the group name opens the channel sheet that awaitDialog returns, and the list
        // is looked up inside that dialog.
        home.findViewById(R.id.groupname).performClick();
        RecyclerView list = Host.awaitDialog(null).findViewById(R.id.recyclerView);
        // Measures and lays out the list by hand at 1080 by 1920, so the RecyclerView binds rows;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Rows are matched on their tv_text label and the first equal one is clicked; a name not
        // in the sheet fails the test instead of leaving the old channel selected.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Assumes each row fits in the 1920-pixel layout; a row outside it has no holder and
            // this line would throw.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (channel.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    private static String lastChannelFrame(String cmd) throws Exception {
        // Each item of the recorded array is itself a JSON string and is parsed again. The scan
        // runs from the end, so the newest frame with that cmd wins. For example, after moving
        // from 7001 to 7002, channel_in gives 7002 and channel_out gives 7001.
        JSONArray all = new JSONArray(Host.dispatch("GET", "frames", null));
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject f = new JSONObject(all.getString(i));
            if (cmd.equals(f.optString("cmd"))) {
                return f.getJSONObject("data").getString("channel_id");
            }
        }
        // Null when no frame with that cmd exists, so assertEquals then fails showing the expected
        // channel.
        return null;
    }

    /**
     * Polls every 100 ms for up to 8 seconds for a member whose name and channel_online flag both
     * match. It re-reads the adapter each round, so a newly set adapter or data list is seen.
     * Returns null on timeout, which callers wrap in assertNotNull.
     */
    private static UserInfo awaitMember(Activity home, String name, boolean online) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Host.settle(100);
            PttUserAdapter members = members(home);
            for (UserInfo u : members.getData()) {
                if (name.equals(u.getName()) && u.isChannel_online() == online) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Polls every 100 ms until the text matches or 8 seconds pass, then asserts, so a timeout
     * fails showing both texts.
     */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        assertEquals(text, view.getText().toString());
    }

    /**
     * Forces the same layout pass as choose, then returns the bound row of the first member with
     * that name; an unknown name fails the test.
     */
    private static View memberRow(Activity home, String name) {
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        PttUserAdapter members = members(home);
        for (int i = 0; i < members.getData().size(); i++) {
            if (name.equals(members.getItem(i).getName())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no member " + name);
    }

    private static void press(View v, int action) {
        // Down time and event time are both the current uptime, with one pointer at (10, 10) and
        // no meta state. A hold is a DOWN call followed later by a separate UP call.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** Joins 场馆对讲 and waits until its members are shown. */
    private static Activity joined() throws Exception {
        // Opens home screen 0, joins 场馆对讲 and waits until the user's own entry, marked 本人, shows
        // as online.
        Activity home = DispatchModuleTest.home(0);
        choose(home, "场馆对讲");
        assertNotNull(awaitMember(home, "张三(本人)", true));
        return home;
    }

    @Test
    public void choosingAChannelLeavesTheOldOneJoinsTheNewOneMutedAndListsItsMembers() throws Exception {
        Activity home = joined();
        assertEquals("场馆对讲", ((TextView) home.findViewById(R.id.groupname)).getText().toString());
        // The join sends channel_in for 7001, saves 7001 as the current group and opens a group
        // session whose remote URI names 7001.
        assertEquals("7001", lastChannelFrame("channel_in"));
        assertEquals("7001", groups().getLastSaveCurrentgroup().getChannel_id());
        NgnAVSession group = groups().getgroupavSession();
        assertTrue(group.getRemotePartyUri().contains("7001"));
        // A fresh join starts muted, before anyone presses the talk button.
        assertTrue(group.isMicrophoneMute());
        // Members who are not in the channel are still listed, flagged offline.
        assertNotNull(awaitMember(home, "李四", false));

        Host.settle(1100);
        choose(home, "安保对讲");
        // After the switch, the newest channel_out names 7001 and the newest channel_in names
        // 7002. The engine now holds a session for 7002, and the session object from the first
        // join is no longer active.
        assertNotNull(awaitMember(home, "王五", false));
        assertEquals("7001", lastChannelFrame("channel_out"));
        assertEquals("7002", lastChannelFrame("channel_in"));
        assertEquals("安保对讲", ((TextView) home.findViewById(R.id.groupname)).getText().toString());
        assertEquals("7002", groups().getLastSaveCurrentgroup().getChannel_id());
        assertTrue(groups().getgroupavSession().getRemotePartyUri().contains("7002"));
        assertFalse(group.isActive());
    }

    @Test
    public void holdingTheButtonTakesTheFloorAndReleasingGivesItBackAndAnotherHolderIsShown() throws Exception {
        Activity home = joined();
        TextView owner = home.findViewById(R.id.owner);
        View button = home.findViewById(R.id.btn_voice);
        // The idle label of the talk button is visible before any press.
        assertTrue(Host.visibleTexts(home).contains("按住说话"));

        // ACTION_DOWN with no UP models holding the button. It must send channel_get for the
        // current channel and play the press sound.
        press(button, MotionEvent.ACTION_DOWN);
        DispatchModuleTest.awaitFrames("channel_get", 1, 8000);
        assertEquals("7001", lastChannelFrame("channel_get"));
        // CkSoundPlayer keeps its SoundPool in a private field named pool; reflection hands it to
        // the shadow, which confirms ptt_down was played.
        java.lang.reflect.Field pool = CkSoundPlayer.class.getDeclaredField("pool");
        pool.setAccessible(true);
        assertTrue(shadowOf((android.media.SoundPool) pool.get(CkSoundPlayer.getInstance()))
                .wasResourcePlayed(org.gartarel.ngn.R.raw.ptt_down));
        // Once the floor is granted, the owner label shows the user's own name and the microphone
        // is unmuted.
        awaitText(owner, "张三");
        assertFalse(groups().getgroupavSession().isMicrophoneMute());

        // Releasing sends channel_release, clears the owner label and mutes the microphone again.
        press(button, MotionEvent.ACTION_UP);
        DispatchModuleTest.awaitFrames("channel_release", 1, 8000);
        awaitText(owner, "");
        assertTrue(groups().getgroupavSession().isMicrophoneMute());

        // Posting as account 8002, first joining 7001 and then taking the floor, moves the owner
        // label to that member while this device stays muted.
        Host.dispatch("POST", "send?account=8002", "{\"cmd\":\"channel_in\",\"msgid\":\"a\",\"data\":{\"channel_id\":\"7001\"}}");
        Host.dispatch("POST", "send?account=8002", "{\"cmd\":\"channel_get\",\"msgid\":\"b\",\"data\":{\"channel_id\":\"7001\"}}");
        awaitText(owner, "李四");
        assertTrue(groups().getgroupavSession().isMicrophoneMute());
    }

    @Test
    public void theSavedChannelIsJoinedAgainOnResumeAndWhenTheNetworkReturns() throws Exception {
        Activity home = joined();
        // Ending the group call by hand keeps the saved channel. The current count of channel_in
        // frames is the baseline for both rejoins below.
        GroupEngine engine = groups();
        engine.endgroupcall("test");
        Host.settle(1100);
        int joins = DispatchModuleTest.frames("channel_in");
        // onResume must send exactly one more channel_in. The extra 500 ms settle, followed by an
        // equality check, catches a second join.
        ptt(home).onResume();
        DispatchModuleTest.awaitFrames("channel_in", joins + 1, 8000);
        Host.settle(500);
        assertEquals(joins + 1, DispatchModuleTest.frames("channel_in"));
        assertTrue(engine.isgroupcallActive());

        engine.endgroupcall("test");
        Host.settle(1100);
        // A NetChangeNotice with hasNet true, posted on the default EventBus, must also rejoin
        // exactly once and leave the group call active.
        NetChangeNotice back = new NetChangeNotice();
        back.setHasNet(true);
        EventBus.getDefault().post(back);
        DispatchModuleTest.awaitFrames("channel_in", joins + 2, 8000);
        Host.settle(500);
        assertEquals(joins + 2, DispatchModuleTest.frames("channel_in"));
        assertTrue(engine.isgroupcallActive());
    }

    @Test
    public void membersComingGoingAndAHangUpOfTheChannelUpdateTheList() throws Exception {
        Activity home = joined();
        // Account 8002 joining 7001 marks that member online with a white name; leaving marks them
        // offline in grey #999999.
        Host.dispatch("POST", "send?account=8002", "{\"cmd\":\"channel_in\",\"msgid\":\"a\",\"data\":{\"channel_id\":\"7001\"}}");
        assertNotNull(awaitMember(home, "李四", true));
        assertEquals(Color.parseColor("#ffffff"), ((TextView) memberRow(home, "李四").findViewById(R.id.tv_username)).getCurrentTextColor());

        Host.dispatch("POST", "send?account=8002", "{\"cmd\":\"channel_out\",\"msgid\":\"b\",\"data\":{\"channel_id\":\"7001\"}}");
        assertNotNull(awaitMember(home, "李四", false));
        assertEquals(Color.parseColor("#999999"), ((TextView) memberRow(home, "李四").findViewById(R.id.tv_username)).getCurrentTextColor());

        // The hangup push carries the channel id as bare string data. It resets the title to 频道,
        // empties the list, sends channel_out for 7001, clears the saved group and ends the group
        // call.
        Host.dispatch("POST", "push?account=8001", "{\"cmd\":\"channel_hangup\",\"msgid\":\"c\",\"data\":\"7001\"}");
        awaitText(home.findViewById(R.id.groupname), "频道");
        assertTrue(members(home).getData().isEmpty());
        assertEquals("7001", lastChannelFrame("channel_out"));
        assertNull(groups().getsavedcurrentgroup());
        assertFalse(groups().isgroupcallActive());
    }

    @Test
    public void aMembersButtonsCallThemAndOpenThePrivateChat() throws Exception {
        Activity home = joined();
        Host.settle(1100);
        // The audio button starts an INCALL activity with typeId 1 and a call session whose URI
        // names 8002; placing the call ends the group call.
        memberRow(home, "李四").findViewById(R.id.tv_audio).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals("com.gem.cksipcallsdk.INCALL", call.getAction());
        assertEquals("1", call.getStringExtra("typeId"));
        NgnAVSession session = CkHelper.getInstance().getCallEngine().getSession(call.getStringExtra("id"));
        assertTrue(session.getRemotePartyUri().contains("8002"));
        assertFalse(groups().isgroupcallActive());

        // hanging up takes the channel up again
        assertEquals(CallActivity.class.getName(), home.getPackageManager().resolveActivity(call, 0).activityInfo.name);
        // CallActivity is started by class from a copy of the intent, so it gets the session id
        // extra. Its hang-up button is clicked and the screen torn down, then the test waits 1.2
        // s.
        org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                Host.start(new Intent(call).setClass(home, CallActivity.class));
        screen.get().findViewById(R.id.btn_hang_up).performClick();
        screen.pause().stop().destroy();
        Host.settle(1200);
        assertTrue(groups().isgroupcallActive());

        // The message button opens MessageActivity with a MessageDetail whose receiver is u8002,
        // and the chat screen shows the member's name.
        memberRow(home, "李四").findViewById(R.id.tv_message).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        MessageDetail to = (MessageDetail) chat.getSerializableExtra("mMessageData");
        assertEquals("u8002", to.getReceiver());
        org.robolectric.android.controller.ActivityController<? extends Activity> chatScreen = Host.start(chat);
        assertTrue(Host.visibleTexts(chatScreen.get()).contains("李四"));
        chatScreen.pause().stop().destroy();
    }
}
