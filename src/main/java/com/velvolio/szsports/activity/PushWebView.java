/*
 * Web page screen that shows the URL passed in the "url" intent extra, with a back icon that
 * finishes the activity. initView binds the layout and sets up the web view; initLoadWebView then
 * loads the URL, or shows a configuration-error toast if the extra is missing.
 */
package com.velvolio.szsports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.velvolio.szsports.R;
import com.velvolio.szsports.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

public class PushWebView extends BaseWebActivity {

    private ImageView newIvFh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_push_web_view);
        webView= (WebView) findViewById(R.id.new_w_fundMain);
        mToolbar= (Toolbar) findViewById(R.id.new_w_toolbar);
        newIvFh = (ImageView) findViewById(R.id.new_iv_fh);
        // The back icon only closes this activity, which returns the user to the previous screen.
        newIvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initIntent();
        //初始化WebView
        initWebView();
    }

    private void initIntent() {

    }

    @Override
    protected void initLoadWebView() {
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("title");
        // A missing url extra leaves the page blank apart from the toast.
        if (url!=null){
            webView.loadUrl(url);
        }else {
            ToastUtil.toast("地址配置错误，请联系管理员");
        }

    }
}
