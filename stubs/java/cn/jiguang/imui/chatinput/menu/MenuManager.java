// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.menu;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;

/** The custom menu entries: this stand-in shows none, so their listener is never called. */
public class MenuManager {
    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
    }
}
