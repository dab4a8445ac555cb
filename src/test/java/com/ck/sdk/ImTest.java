/*
 * Exercises the IM tab and chat screens against the dispatch server as account 8001. The helpers
 * reach into the IM fragment's adapter for conversation rows, into a chat's MsgListAdapter for
 * bubbles, and poll both for up to 8 s. say() injects a message from account 8002 or 8003 through
 * the server, and openRow clicks a conversation row and starts the chat activity by hand. The
 * tests check the conversation list, group chat with history, text, picture and voice, private
 * chat, and creating and deleting a group. After each test the session is ended with the watchdog
 * stored by DispatchModuleTest.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ck.ckims.adapter.ImGroupAdapter;
import com.ck.sdk.frament.ImFragment;
import com.luck.picture.lib.PictureSelector;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;

import org.gartarel.enty.MessageDetail;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

/** The IM tab and the chat screens, against the dispatch stand-in as account 8001. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @After
    public void leave() {
        Host.endDispatchSession(DispatchModuleTest.watchdog);
    }

    /**
     * Reads the adapter from the RecyclerView inside the attached IM fragment, so the IM tab must
     * already be created.
     */
    private static ImGroupAdapter rows(Activity home) {
        return (ImGroupAdapter) ((RecyclerView) DispatchModuleTest.tab(home, ImFragment.class).getView()
                .findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /**
     * A row matches when its last message text or its group name equals the argument; the data is
     * read again on every pass so updates are seen, and null comes back after 8 s.
     */
    private static MessageDetail awaitRow(ImGroupAdapter rows, String content) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Host.settle(100);
            for (MessageDetail m : rows.getData()) {
                if (content.equals(m.getContent()) || content.equals(m.getGroup_name())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Another account of the stand-in sends an IM. */
    private static void say(String account, String receiver, int isGroup, String content) throws Exception {
        // Builds an im_msg frame by string concatenation: account 8002 sends as u8002, and any
        // other account as u8003 with the other sender name; content is placed into the JSON text
        // as it is.
        Host.dispatch("POST", "send?account=" + account, "{\"cmd\":\"im_msg\",\"msgid\":\"x\",\"data\":{\"sender\":\""
                + (account.equals("8002") ? "u8002" : "u8003") + "\",\"sender_name\":\"" + (account.equals("8002") ? "李四" : "王五")
                + "\",\"receiver\":\"" + receiver + "\",\"content_type\":\"1\",\"is_group\":\"" + isGroup
                + "\",\"content\":\"" + content + "\"}}");
    }

    @SuppressWarnings("unchecked")
    private static MsgListAdapter<MyMessage> bubbles(Activity chat) {
        // Unchecked cast: the chat list's adapter is assumed to hold MyMessage items.
        return (MsgListAdapter<MyMessage>) ((RecyclerView) chat.findViewById(R.id.msg_list)).getAdapter();
    }

    private static MyMessage awaitBubble(Activity chat, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Host.settle(100);
            for (MyMessage m : bubbles(chat).getMessageList()) {
                // Media bubbles match by a substring of their file path, which lets callers search
                // by file name or by extension such as .m4a.
                if (text.equals(m.getText()) || (m.getMediaFilePath() != null && m.getMediaFilePath().contains(text))) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Activity openRow(Activity home, MessageDetail row) throws Exception {
        ImGroupAdapter rows = rows(home);
        RecyclerView list = (RecyclerView) ((View) rows.getRecyclerView()).findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        // Layout over 1080x1920 so the row at the wanted position has a bound holder to click.
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(rows.getData().indexOf(row)).itemView
                .findViewById(R.id.linearlayout_im_group);
        item.performClick();
        // The chat activity is only recorded by Robolectric, so it is created here from the
        // recorded intent.
        return Host.start(shadowOf(home).getNextStartedActivity()).get();
    }

    @Test
    public void theConversationListFillsAndAnIncomingMessageMarksItsRow() throws Exception {
        Activity home = DispatchModuleTest.home(1);
        ImGroupAdapter rows = rows(home);
        MessageDetail group = awaitRow(rows, "场馆群");
        assertNotNull(group);
        assertEquals("大家好", group.getContent());

        // A message to group g-1 from another account moves that conversation row to the new text
        // and marks it unread.
        say("8002", "g-1", 1, "开门了");
        MessageDetail updated = awaitRow(rows, "开门了");
        assertNotNull(updated);
        assertTrue(updated.isUnread());
        assertEquals("g-1", updated.getGroup_id());
        // The private pool field is read through reflection to check that the ptt_up sound played
        // when the message arrived.
        java.lang.reflect.Field pool = org.gartarel.utils.CkSoundPlayer.class.getDeclaredField("pool");
        pool.setAccessible(true);
        assertTrue(shadowOf((android.media.SoundPool) pool.get(org.gartarel.utils.CkSoundPlayer.getInstance()))
                .wasResourcePlayed(org.gartarel.ngn.R.raw.ptt_up));
    }

    @Test
    public void theGroupChatShowsHistorySendsTextPicturesAndVoiceAndReceivesLive() throws Exception {
        Activity home = DispatchModuleTest.home(1);
        MessageDetail group = awaitRow(rows(home), "场馆群");
        Activity chat = openRow(home, group);
        assertNotNull(awaitBubble(chat, "大家好"));

        ChatInputView input = chat.findViewById(R.id.chat_input);
        input.getInputView().setText("收到");
        ((android.view.ViewGroup) input).getChildAt(3).performClick();
        input.getInputView().setText("马上到");
        ((android.view.ViewGroup) input).getChildAt(3).performClick();
        MyMessage sent = awaitBubble(chat, "收到");
        assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), sent.getType());
        assertNotNull("two sends in flight keep their own texts", awaitBubble(chat, "马上到"));

        File photo = new File(chat.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        PictureSelector.nextResult.add(photo.getPath());
        ((android.view.ViewGroup) input).getChildAt(4).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = Host.start(pick.intent).get();
        Host.returnResult(chat, picker, pick.intent);
        MyMessage picture = awaitBubble(chat, "p.png");
        assertEquals(IMessage.MessageType.SEND_IMAGE.ordinal(), picture.getType());
        // The picture counts as sent once the server state holds a URL under the dispatch file
        // path.
        assertTrue(Host.dispatch("GET", "state", null).contains("http://dispatch.host.example:7062/dispatch/files/"));

        // A static recording source is set for this one press and cleared in finally, so later
        // tests and classes never see it.
        ChatInputView.microphone = new byte[]{1, 2, 3, 4};
        try {
            View voiceButton = ((android.view.ViewGroup) input).getChildAt(1);
            // The down and up events carry event times 0 and 2000 ms, a two-second hold that
            // records a voice clip.
            voiceButton.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            voiceButton.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        } finally {
            ChatInputView.microphone = null;
        }
        MyMessage voice = awaitBubble(chat, ".m4a");
        assertEquals(IMessage.MessageType.SEND_VOICE.ordinal(), voice.getType());

        RecyclerView bubbleList = chat.findViewById(R.id.msg_list);
        bubbleList.measure(0, 0);
        bubbleList.layout(0, 0, 1080, 1920);
        bubbleList.findViewHolderForAdapterPosition(bubbles(chat).getMessageList().indexOf(picture)).itemView.performClick();
        Intent look = shadowOf(chat).getNextStartedActivity();
        assertEquals(LookPictureDetail.class.getName(), look.getComponent().getClassName());
        assertEquals(picture.getMediaFilePath(), look.getStringExtra("path"));

        // The local voice file is external storage plus /voice/ plus the name after the last slash
        // of the bubble's path; for .../abc.m4a it is .../voice/abc.m4a.
        String voicePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/voice/"
                + voice.getMediaFilePath().substring(voice.getMediaFilePath().lastIndexOf("/") + 1);
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; this
        // sets a 1000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(voicePath),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        final android.media.MediaPlayer[] played = {null};
        final boolean[] downloaded = {false};
        // Records the player and whether the voice file exists at the moment the player is
        // created, which shows the download came first.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            played[0] = player;
            downloaded[0] = new File(voicePath).exists();
        });
        bubbleList.findViewHolderForAdapterPosition(bubbles(chat).getMessageList().indexOf(voice)).itemView.performClick();
        // Polls in 50 ms settles for up to 5 s until a player has been created.
        for (long until = System.currentTimeMillis() + 5000; played[0] == null && System.currentTimeMillis() < until; ) {
            Host.settle(50);
        }
        assertTrue("the voice plays once its download is written", downloaded[0]);
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, shadowOf(played[0]).getState());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(voicePath), shadowOf(played[0]).getDataSource());

        say("8003", "g-1", 1, "在路上");
        // A live message from another member arrives as a received text bubble in the open chat.
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), awaitBubble(chat, "在路上").getType());

        JSONArray messages = new JSONObject(Host.dispatch("GET", "state", null)).getJSONArray("messages");
        int fromMe = 0;
        for (int i = 0; i < messages.length(); i++) {
            if ("u8001".equals(messages.getJSONObject(i).getString("sender"))) {
                fromMe++;
            }
        }
        // Four messages from u8001: the two texts, the picture and the voice clip.
        assertEquals(4, fromMe);
    }

    @Test
    public void aPrivateConversationOpensInItsOwnChat() throws Exception {
        Activity home = DispatchModuleTest.home(1);
        // The private message is sent before the list is read, addressed to u8001 with is_group 0.
        say("8002", "u8001", 0, "私聊你");
        ImGroupAdapter rows = rows(home);
        awaitRow(rows, "场馆群");
        rows(home).getData();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(0);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The pager moves away from the IM tab and back before the private conversation row is
        // looked for.
        MessageDetail row = awaitRow(rows(home), "私聊你");
        Activity chat = openRow(home, row);
        // A private row opens SingleChatActivity rather than the group chat screen.
        assertTrue(chat instanceof SingleChatActivity);
        assertNotNull(awaitBubble(chat, "私聊你"));
        ChatInputView input = chat.findViewById(R.id.chat_input);
        input.getInputView().setText("好的");
        ((android.view.ViewGroup) input).getChildAt(3).performClick();
        assertNotNull(awaitBubble(chat, "好的"));
        say("8002", "u8001", 0, "再说一句");
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), awaitBubble(chat, "再说一句").getType());
    }

    @Test
    public void aGroupChatIsCreatedFromTheAccountsAndDeletedByALongPress() throws Exception {
        Activity home = DispatchModuleTest.home(1);
        ImGroupAdapter rows = rows(home);
        awaitRow(rows, "场馆群");
        // The submit button opens the account picker dialog, looked up as the latest dialog after
        // a 300 ms settle.
        home.findViewById(R.id.submit).performClick();
        Host.settle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView accounts = picker.findViewById(com.luck.picture.lib.R.id.recyclerView);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 1920);
        ((CheckBox) accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).setChecked(true);
        picker.findViewById(R.id.btn_cancel).performClick();
        MessageDetail created = awaitRow(rows, "张三、李四");
        assertNotNull(created);

        RecyclerView list = (RecyclerView) ((View) rows.getRecyclerView()).findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A long press on the new row brings up an alert whose positive button deletes the group.
        list.findViewHolderForAdapterPosition(rows.getData().indexOf(created)).itemView
                .findViewById(R.id.linearlayout_im_group).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 8000;
        boolean gone = false;
        while (!gone && System.currentTimeMillis() < end) {
            Host.settle(100);
            // Deletion is confirmed on the server: the poll runs until the serialized imgroups
            // array no longer contains the group name.
            gone = !new JSONObject(Host.dispatch("GET", "state", null)).getJSONArray("imgroups").toString().contains("张三、李四");
        }
        assertTrue(gone);
    }
}
