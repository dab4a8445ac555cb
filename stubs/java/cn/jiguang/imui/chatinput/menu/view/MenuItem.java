// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.Button;

/** One entry of the input menu, named by its tag. */
public class MenuItem extends Button {
    public MenuItem(Context context, String tag) {
        super(context);
        setTag(tag);
        setText(tag);
    }
}
