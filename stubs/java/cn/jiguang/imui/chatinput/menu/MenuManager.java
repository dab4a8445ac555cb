// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.menu;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;

/** Hands clicks on custom menu entries to the listener. */
public class MenuManager {
    private CustomMenuEventListener listener;

    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
        this.listener = listener;
    }

    public boolean click(MenuItem item) {
        return listener != null && listener.onMenuItemClick((String) item.getTag(), item);
    }
}
