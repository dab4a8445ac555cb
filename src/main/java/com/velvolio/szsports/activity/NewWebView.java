/*
 * Generic web page screen that opens the URL and title passed as intent extras. initView binds the
 * layout, makes the back area finish the activity, picks which top bar to show with initIntent,
 * then sets up the web view. initLoadWebView loads the URL.
 */
package com.velvolio.szsports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.velvolio.szsports.R;
import com.velvolio.szsports.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

public class NewWebView extends BaseWebActivity {

    private ImageView  newIvFh;
    private TextView newTvTitle;
    private RelativeLayout newFlFh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_web_view);
        webView= (WebView) findViewById(R.id.new_w_fundMain);
        mToolbar= (Toolbar) findViewById(R.id.new_w_toolbar);
        newIvFh = (ImageView) findViewById(R.id.new_iv_fh);
        newTvTitle = (TextView) findViewById(R.id.new_tv_title);
        newFlFh = (RelativeLayout) findViewById(R.id.new_fl_fh);
        rlFhNav = (RelativeLayout) findViewById(R.id.rl_fh_nva);
        newFlFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run after the toolbar and rlFhNav are bound just above, since it changes their
        // visibility.
        initIntent();
        //初始化WebView
        initWebView();
    }




    public void initIntent() {
        // The extra defaults to true, so callers that leave it out get the custom bar with the
        // back area, and the standard toolbar is hidden.
        boolean isShowNav = getIntent().getBooleanExtra("isShowNav", true);
        if (isShowNav==true){
            mToolbar.setVisibility(View.GONE);
            rlFhNav.setVisibility(View.VISIBLE);
        }else {
            rlFhNav.setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideDHL(){

    }
    @Override
    protected void initLoadWebView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (title!=null){
            newTvTitle.setText(title);
        }
        // Without a url extra, nothing is loaded and a toast tells the user the address is
        // misconfigured.
        if(url!=null){
            webView.loadUrl(url);
        }else {
            ToastUtil.toast("地址配置错误，请联系管理员");
        }

    }

}
