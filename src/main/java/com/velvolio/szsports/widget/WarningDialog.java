/*
 * Shows a warning in an AlertDialog whose whole window layout is swapped for a custom one. The
 * constructor builds, shows and fills the dialog, and tints the first two characters of the text
 * with the accent colour. The action button runs the caller's listener, or dismisses the dialog
 * when none is given. The close icon always dismisses.
 */
package com.velvolio.szsports.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolio.szsports.R;

/**
 * 警告窗口
 */
public class WarningDialog {
    Context context;
    AlertDialog ad;
    private TextView textView;
    private Button btn_finish;
    private ImageView img_close;

    public WarningDialog(final Context context, String content, View.OnClickListener okListener) {
        this.context = context;
        // The context must be an Activity. If that Activity is finishing, no dialog is built and
        // ad stays null, which dismiss() tolerates.
        if (((Activity) context).isFinishing()) {
            return;
        }
        ad = new AlertDialog.Builder(context).create();
        // show() runs first because it triggers the AlertDialog's own content setup, which would
        // otherwise overwrite the layout set below.
        ad.show();
        //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_warning);
        img_close = (ImageView) window.findViewById(R.id.iv_delete);
        btn_finish = (Button) window.findViewById(R.id.btn_cancle);
        textView = (TextView) window.findViewById(R.id.tv_content);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The span covers indices 0 and 1, so content needs at least two characters or setSpan
        // throws.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(style);
        if (okListener != null) {
            btn_finish.setOnClickListener(okListener);
        } else {
            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
    }

    /**
     * Margins are in pixels. For example, (text, 40, 0) indents the first line of each paragraph
     * by 40 px and the following lines by none.
     */
    public SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length(), 0);
        return result;
    }
}
