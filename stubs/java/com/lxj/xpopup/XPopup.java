// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    private static final int primaryColor = Color.parseColor("#121212");

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo.callback = callback;
            return popupView;
        }

        /**
         * Unlike XPopup, the confirm popup here gets no callback from setPopupCallback, so onShow
         * and onDismiss are never called.
         */
        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                          OnConfirmListener confirm, OnCancelListener cancel, boolean hideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, hideCancel);
        }
    }
}
