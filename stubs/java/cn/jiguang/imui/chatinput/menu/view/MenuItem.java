// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.chatinput.menu.view;

/** One entry of the input menu (the app only names the type). */
public class MenuItem {
}
