package com.velvolio.szsports.activity;

import android.widget.Toolbar;

import com.tencent.smtt.sdk.WebView;
import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseInfo;

/**
 * The portal's login page in its own screen (action://benDiLogin, benDiReloadLogin). The page
 * ends it with action://backActivitySucceed<token> (result 10 with the token) or
 * action://backActivityFailed, which BaseWebFourActivity handles.
 */
public class LoginForNewActivity extends BaseWebActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_web_view);
        webView = (WebView) findViewById(R.id.new_w_fundMain);
        mToolbar = (Toolbar) findViewById(R.id.new_w_toolbar);
        rlFhNav = findViewById(R.id.rl_fh_nva);
        findViewById(R.id.new_fl_fh).setOnClickListener(v -> finish());
        mToolbar.setVisibility(android.view.View.GONE);
        initWebView();
    }

    @Override
    protected void initLoadWebView() {
        webView.loadUrl(BaseInfo.LOGIN_URL + "#/login");
    }
}
