// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
// A text field with a send button, a voice button that records while it is held (the microphone's
// part is the sound a caller gives in ChatInputView.microphone), an album button, and picture and
// camera entries that post ImNotificationInformation "1" / "2" when the app lets them open.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.menu.MenuManager;
import cn.jiguang.imui.chatinput.utils.ImNotificationInformation;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

public class ChatInputView extends LinearLayout {
    private final EditText input;
    private final Button album;
    private final MenuManager menuManager = new MenuManager();
    private OnMenuClickListener menuListener;
    private RecordVoiceListener recordListener;
    private File recordFile;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        Button voice = new Button(context);
        voice.setText("语音");
        album = new Button(context);
        album.setText("相册");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(voice);
        addView(album);
        addView(send);
        addView(menuEntry(context, "图片", "1"));
        addView(menuEntry(context, "拍照", "2"));
        send.setOnClickListener(v -> {
            if (menuListener != null && menuListener.onSendTextMessage(input.getText())) {
                input.setText("");
            }
        });
        voice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (menuListener != null) {
                    menuListener.switchToMicrophoneMode();
                }
                if (recordListener != null) {
                    recordListener.onStartRecord();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && recordListener != null) {
                finishRecord((int) ((event.getEventTime() - event.getDownTime()) / 1000));
            }
            return true;
        });
    }

    /** A menu entry: ztls "1" the gallery, "2" the camera, posted when the app's switch allows it. */
    private Button menuEntry(Context context, String word, String ztls) {
        Button entry = new Button(context);
        entry.setText(word);
        entry.setOnClickListener(v -> {
            if (menuListener != null && ("1".equals(ztls) ? menuListener.switchToGalleryMode()
                    : menuListener.switchToCameraMode())) {
                EventBus.getDefault().post(new ImNotificationInformation(ztls));
            }
        });
        return entry;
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
    }

    public void setRecordVoiceFile(String dir, String name) {
        recordFile = new File(dir, name + ".m4a");
    }

    public void setCameraCaptureFile(String dir, String name) {
    }

    public int getMenuState() {
        return View.GONE;
    }

    public void dismissMenuLayout() {
    }

    /** What the microphone hears while the voice button is held (the device's part). */
    public static byte[] microphone;

    /** The voice button is let go after seconds: the microphone's sound goes to the file the listener named. */
    private void finishRecord(int seconds) {
        if (recordFile == null || microphone == null) {
            recordListener.onCancelRecord();
            return;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(recordFile)) {
            out.write(microphone);
        } catch (IOException e) {
            recordListener.onCancelRecord();
            return;
        }
        recordListener.onFinishRecord(recordFile, seconds);
    }
}
