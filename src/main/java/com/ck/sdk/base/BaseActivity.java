/*
 * Adds two helpers to the shared screen base: EventBus registration that tolerates repeated calls,
 * and a loading dialog that is created on first use and reused after that.
 */
package com.ck.sdk.base;

import com.ck.sdk.widget.ProgressLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the module's screens: SupportBaseActivity's layout, binding and bar template, with
 * EventBus registration and a loading dialog.
 */
public abstract class BaseActivity extends SupportBaseActivity {

    private ProgressLoadingDialog loadingDialog;

    public void registerEvent(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so this check makes repeated calls
        // harmless; the matching check below does the same for unregister.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEvent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void showLoadingDialog() {
        // The dialog is created once per screen and shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Dismissing when nothing is showing does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
