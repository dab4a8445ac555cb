/*
 * A dialog that shows the dialog_progress layout. Its ll_progress block can be hidden or shown
 * while the dialog stays open. The constructor inflates the layout and adds it as content, so
 * ll_progress is set before either toggle can run.
 */
package com.velvolio.szsports.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvolio.szsports.R;

public class ProgressDialog extends Dialog {

    private LinearLayout ll_progress;

    public ProgressDialog(Context context) {
        // The one-argument form always uses the R.style.Dialog2 theme.
        this(context, R.style.Dialog2);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_progress, null);
        ll_progress = view.findViewById(R.id.ll_progress);

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The back key closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setllProgressDisMiss() {
        // INVISIBLE keeps the block's space, so the dialog does not resize when it is toggled.
        ll_progress.setVisibility(View.INVISIBLE);
    }

    public void setllProgressShow() {
        ll_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
