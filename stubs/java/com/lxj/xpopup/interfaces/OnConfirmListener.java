// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
