// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean autoDismiss = true;
    public com.lxj.xpopup.interfaces.SimpleCallback callback;
}
