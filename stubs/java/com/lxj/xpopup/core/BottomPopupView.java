// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }
}
