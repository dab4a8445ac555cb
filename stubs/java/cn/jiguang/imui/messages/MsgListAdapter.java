// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
// One row per message, newest first (the list is laid out reversed, as in IMUI): the sender's
// name and the text, or [图片]/[语音]/[视频] with the file. A click on a row reports the message; a
// voice message is played with the platform's MediaPlayer when the app asks.
package cn.jiguang.imui.messages;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.Holder> {

    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<M extends IMessage> {
        void onMessageClick(M message);
    }

    public interface OnMsgLongClickListener<M extends IMessage> {
        void onMessageLongClick(android.view.View view, M message);
    }

    public interface OnAvatarClickListener<M extends IMessage> {
        void onAvatarClick(M message);
    }

    public interface OnMsgStatusViewClickListener<M extends IMessage> {
        void onStatusViewClick(M message);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView body;

        Holder(LinearLayout row, TextView name, TextView body) {
            super(row);
            this.name = name;
            this.body = body;
        }
    }

    private final List<MESSAGE> items = new ArrayList<>();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private RecyclerView.LayoutManager layoutManager;
    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * This stub ignores the sender id, the holders config and the image loader. In IMUI the sender
     * id sets which messages are drawn as sent and the loader fills avatars and pictures. Here
     * every row is plain text, and no image is ever loaded.
     */
    public MsgListAdapter(String senderId, HoldersConfig config, ImageLoader imageLoader) {
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        avatarClickListener = listener;
    }

    /**
     * The listener is dropped here, so a status-view click never reaches the app. IMUI keeps the
     * listener and calls it.
     */
    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The messages shown, newest first. */
    public List<MESSAGE> getMessageList() {
        return items;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Older messages, oldest first, go after the ones shown. */
    public void addToEndChronologically(List<MESSAGE> messages) {
        int start = items.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            items.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** 0 plays voice through the earpiece, any other value through the speaker. */
    public void setAudioPlayByEarPhone(int state) {
        mediaPlayer.setAudioStreamType(state == 0 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
    }

    void playVoice(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            ViewHolderController.getInstance().setLastPlayed(this, path);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, true);
            recyclerView.setLayoutManager(manager);
        }
        layoutManager = recyclerView.getLayoutManager();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        TextView name = new TextView(parent.getContext());
        TextView body = new TextView(parent.getContext());
        row.addView(name);
        row.addView(body);
        return new Holder(row, name, body);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MESSAGE m = items.get(position);
        // Rows here show the display name and the time as text. IMUI shows an avatar through the
        // image loader.
        holder.name.setText(m.getFromUser() == null ? "" : m.getFromUser().getDisplayName() + "  " + m.getTimeString());
        String text;
        int type = m.getType();
        if (type == IMessage.MessageType.SEND_IMAGE.ordinal() || type == IMessage.MessageType.RECEIVE_IMAGE.ordinal()) {
            text = "[图片] " + m.getMediaFilePath();
        } else if (type == IMessage.MessageType.SEND_VOICE.ordinal() || type == IMessage.MessageType.RECEIVE_VOICE.ordinal()) {
            text = "[语音] " + m.getMediaFilePath();
        } else if (type == IMessage.MessageType.SEND_VIDEO.ordinal() || type == IMessage.MessageType.RECEIVE_VIDEO.ordinal()) {
            text = "[视频] " + m.getMediaFilePath();
        } else {
            text = m.getText();
        }
        holder.body.setText(text);
        holder.itemView.setOnClickListener(v -> {
            if (msgClickListener != null) {
                msgClickListener.onMessageClick(m);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (msgLongClickListener != null) {
                msgLongClickListener.onMessageLongClick(v, m);
            }
            return true;
        });
        holder.name.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                avatarClickListener.onAvatarClick(m);
            }
        });
        if (position == items.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(position, items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
