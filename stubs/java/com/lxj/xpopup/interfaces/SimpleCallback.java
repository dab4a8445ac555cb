// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    public void onShow() {
    }

    public void onDismiss() {
    }
}
