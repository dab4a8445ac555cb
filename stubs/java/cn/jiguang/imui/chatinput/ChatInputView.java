// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
// A text field with a send button, a voice button (recordVoice stands for holding it down; the
// microphone's part is the sound a caller gives in ChatInputView.microphone), and an album button.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.MenuManager;

import java.io.File;
import java.io.IOException;

public class ChatInputView extends LinearLayout {
    private final EditText input;
    private final Button send;
    private final Button voice;
    private final Button album;
    private final MenuManager menuManager = new MenuManager();
    private OnMenuClickListener menuListener;
    private RecordVoiceListener recordListener;
    private OnCameraCallbackListener cameraListener;
    private File recordFile;
    private int menuState = View.GONE;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        send = new Button(context);
        send.setText("发送");
        voice = new Button(context);
        voice.setText("语音");
        album = new Button(context);
        album.setText("相册");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(voice);
        addView(album);
        addView(send);
        send.setOnClickListener(v -> {
            if (menuListener != null && menuListener.onSendTextMessage(input.getText())) {
                input.setText("");
            }
        });
        voice.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.switchToMicrophoneMode();
            }
        });
    }

    public EditText getInputView() {
        return input;
    }

    public View getSelectAlbumBtn() {
        return album;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuListener = listener;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        recordListener = listener;
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        cameraListener = listener;
    }

    public void setRecordVoiceFile(String dir, String name) {
        recordFile = new File(dir, name + ".m4a");
    }

    public void setCameraCaptureFile(String dir, String name) {
    }

    public int getMenuState() {
        return menuState;
    }

    public void dismissMenuLayout() {
        menuState = View.GONE;
    }

    /** What the microphone hears while the voice button is held (the device's part). */
    public static byte[] microphone;

    /**
     * Holding the voice button for seconds: the listener names the file, the microphone's sound is
     * written to it, and the listener gets it. False when nothing was heard.
     */
    public boolean recordVoice(int seconds) {
        if (recordListener == null) {
            return false;
        }
        recordListener.onStartRecord();
        if (recordFile == null || microphone == null) {
            recordListener.onCancelRecord();
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(recordFile)) {
            out.write(microphone);
        } catch (IOException e) {
            recordListener.onCancelRecord();
            return false;
        }
        recordListener.onFinishRecord(recordFile, seconds);
        return true;
    }
}
