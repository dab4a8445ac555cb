// Stand-in for XPopup (not served): popups shown as plain dialogs.
// The view inflates its layout into itself when first shown, then runs onCreate and
// initPopupContent, as XPopup does.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void initPopupContent() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            initPopupContent();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> {
                if (popupInfo.callback != null) {
                    popupInfo.callback.onDismiss();
                }
            });
        }
        dialog.show();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
