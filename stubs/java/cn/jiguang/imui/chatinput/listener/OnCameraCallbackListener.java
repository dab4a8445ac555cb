// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.listener;

public interface OnCameraCallbackListener {
    void onTakePictureCompleted(String photoPath);

    void onStartVideoRecord();

    void onFinishVideoRecord(String videoPath);

    void onCancelVideoRecord();
}
