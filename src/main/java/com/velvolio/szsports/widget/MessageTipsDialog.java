/*
 * Builds a one-button message dialog. The Builder collects the message, the button text and a
 * click listener, and create() inflates the layout, fills its views and wires the button to that
 * listener. The dialog never dismisses itself: the listener receives the dialog so it can close
 * it.
 */
package com.velvolio.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvolio.szsports.R;

public class MessageTipsDialog  extends Dialog {

    public MessageTipsDialog(Context context) {
        super(context);
    }

    public MessageTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private OnClickListener btnListener;
        private String message;
        private String okStr;

        public Builder(Context context) {
            this.context = context;
        }

        public MessageTipsDialog.Builder setBtnClickListner(OnClickListener listener) {
            this.btnListener = listener;
            return this;
        }

        public MessageTipsDialog.Builder setMessageText(String title) {
            this.message = title;
            return this;
        }

        public MessageTipsDialog.Builder setBtnText(String str) {
            this.okStr = str;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog, so one Builder can produce
         * several dialogs with the same settings.
         */
        public MessageTipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MessageTipsDialog dialog = new MessageTipsDialog(context, R.style.Dialog);

            // The layout is inflated with no parent, so its root layout params are dropped, and
            // explicit MATCH_PARENT/WRAP_CONTENT params are supplied on the next line.
            View layout = inflater.inflate(R.layout.dialog_message_tips, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView messageText = (TextView) layout
                    .findViewById(R.id.message);
            TextView btnOkText = (TextView) layout.findViewById(R.id.btn_ok);

            // set the message
            if (!TextUtils.isEmpty(message)) {
                messageText.setText(message);
            }

            if (!TextUtils.isEmpty(okStr)) {
                btnOkText.setText(okStr);
            }

            btnOkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // btnListener is read when the button is clicked, not when create() runs. A
                    // listener set on the Builder later still takes effect, but one must be set
                    // before the button is pressed.
                    btnListener.onClick(dialog, view);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }
}
