// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.LinearLayout;

public class MenuFeature extends LinearLayout {
    public MenuFeature(Context context) {
        super(context);
    }
}
