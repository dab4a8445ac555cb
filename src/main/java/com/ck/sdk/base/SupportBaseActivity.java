/*
 * Gives activities a fixed startup order: onCreate sets the layout named by getRootViewId, applies
 * the status and navigation bar styling, then calls initUI and initData. Because setContentView
 * also runs ButterKnife binding, fields a subclass binds to views are filled in before initUI
 * runs.
 */
package com.ck.sdk.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.velvolio.szsports.R;
import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class SupportBaseActivity extends SupportActivity {

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootViewId());
        initImmersionBar();
        initUI();
        initData();
    }


    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        // Kept in a protected field that subclasses can reach after onCreate.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarColor(R.color.nodata)
                .statusBarDarkFont(true)
                .init();
    }

    public abstract int getRootViewId();


    public abstract void initUI();

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
