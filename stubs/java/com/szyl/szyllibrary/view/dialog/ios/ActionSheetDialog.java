// Stand-in for the szyl action sheet (not served): a plain list dialog of the items added.
package com.szyl.szyllibrary.view.dialog.ios;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    public enum SheetItemColor { Blue, Red, Gray }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private AlertDialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        return this;
    }

    /**
     * The color is ignored in this stub, so every item looks alike in the plain list; the
     * library's sheet shows each item in its color.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        listeners.add(listener);
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    if (listeners.get(which) != null) {
                        listeners.get(which).onClick(which + 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
