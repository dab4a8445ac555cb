// Stand-in for XPopup (not served): popups shown as plain dialogs.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** A title, a text, and cancel and confirm buttons. */
public class ConfirmPopupView {
    private final AlertDialog dialog;

    /**
     * A plain AlertDialog is used here; XPopup's confirm popup is itself a popup view, which this
     * class does not extend.
     */
    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            final OnConfirmListener confirm, final OnCancelListener cancel, boolean hideCancel) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (confirm != null) {
                        confirm.onConfirm();
                    }
                });
        if (!hideCancel) {
            b.setNegativeButton(cancelText, (d, w) -> {
                if (cancel != null) {
                    cancel.onCancel();
                }
            });
        }
        dialog = b.create();
    }

    public ConfirmPopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
