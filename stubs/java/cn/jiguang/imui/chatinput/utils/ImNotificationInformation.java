// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
// Posted on EventBus when the user picks an input menu entry: ztls "1" album, "2" camera.
package cn.jiguang.imui.chatinput.utils;

public class ImNotificationInformation {
    private final String ztls;

    public ImNotificationInformation(String ztls) {
        this.ztls = ztls;
    }

    public String getZtls() {
        return ztls;
    }
}
