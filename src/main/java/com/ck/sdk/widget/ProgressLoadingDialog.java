package com.ck.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while the module waits for the server.
 */
public class ProgressLoadingDialog extends Dialog {

    public ProgressLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
