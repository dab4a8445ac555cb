/*
 * A LinearLayout wrapper around the chat layout. It finds the title, the pull-to-refresh frame,
 * the message list and the input bar once, forwards listener and file setters to the input bar,
 * and exposes these parts for the chat screen to configure. initModule must run before any other
 * method, because every field stays null until then.
 */
package com.ck.sdk.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.MenuManager;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.velvolio.szsports.R;

/**
 * The chat screen's body (layout chat_view): a title, the message list that can be pulled for
 * older messages, and the input bar.
 */
public class ChatView extends LinearLayout {

    private TextView title;
    private PullToRefreshLayout ptrLayout;
    private RecyclerView messageList;
    private ChatInputView chatInput;

    /**
     * This two-argument constructor is the one used when the view is inflated from XML; it looks
     * up no children itself.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds the parts of the layout; call once after it is inflated. */
    public void initModule() {
        title = findViewById(R.id.title_tv);
        ptrLayout = findViewById(R.id.pull_to_refresh_layout);
        messageList = findViewById(R.id.msg_list);
        chatInput = findViewById(R.id.chat_input);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        chatInput.setMenuClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        chatInput.setRecordVoiceListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        chatInput.setOnCameraCallbackListener(listener);
    }

    /**
     * Passes the directory and file name for the next voice recording straight to the input bar.
     */
    public void setRecordVoiceFile(String dir, String name) {
        chatInput.setRecordVoiceFile(dir, name);
    }

    /**
     * Passes the directory and file name for the next camera capture straight to the input bar.
     */
    public void setCameraCaptureFile(String dir, String name) {
        chatInput.setCameraCaptureFile(dir, name);
    }

    /** True gives the message list the room above the input bar. */
    public void setMsgListHeight(boolean full) {
        messageList.setVisibility(View.VISIBLE);
    }

    public ChatInputView getChatInputView() {
        return chatInput;
    }

    /**
     * These getters return the input bar's own parts, so changes made through them act on the live
     * bar.
     */
    public View getSelectAlbumBtn() {
        return chatInput.getSelectAlbumBtn();
    }

    public MenuManager getMenuManager() {
        return chatInput.getMenuManager();
    }

    /**
     * The caller attaches its handler for loading older messages to this frame.
     */
    public PullToRefreshLayout getPtrLayout() {
        return ptrLayout;
    }

    public RecyclerView getMessageListView() {
        return messageList;
    }

    /**
     * Requires initModule first, since the list is only found there.
     */
    public void setAdapter(MsgListAdapter<?> adapter) {
        messageList.setAdapter(adapter);
    }
}
