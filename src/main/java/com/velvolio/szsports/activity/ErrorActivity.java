/*
 * Error page built in code with a message and a retry button. Pressing retry finishes with result
 * code 500, so an activity that started it for a result can react.
 */
package com.velvolio.szsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when a page fails to load; "重新加载" returns result 500, on which the web page reloads.
 */
public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("网络异常，页面加载失败");
        Button retry = new Button(this);
        retry.setText("重新加载");
        retry.setOnClickListener(v -> {
            // Leaving any other way, such as with Back, keeps the default RESULT_CANCELED, so the
            // caller sees 500 only from this button.
            setResult(500);
            finish();
        });
        root.addView(text);
        root.addView(retry);
        setContentView(root);
    }
}
