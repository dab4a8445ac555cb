// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.listener;

import cn.jiguang.imui.chatinput.model.FileItem;

import java.util.List;

public interface OnMenuClickListener {
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    boolean switchToCameraMode();

    boolean switchToEmojiMode();
}
