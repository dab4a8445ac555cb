// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
