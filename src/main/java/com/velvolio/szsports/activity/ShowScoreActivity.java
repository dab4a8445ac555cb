/*
 * Shows four sport figures passed in through the starting Intent: today's distance, total
 * distance, total days and total score. onCreate reads the extras and gives the toolbar a solid
 * white background, which StatusBarUtil also applies to the status bar. It then calls initView to
 * bind the TextViews before intData fills them, and that order is required because intData uses
 * the fields initView sets. Both the back image and the hardware back key close the screen.
 */
package com.velvolio.szsports.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.util.StatusBarUtil;

/**
 * 显示里程、积分与运动天数
 */
public class ShowScoreActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShowScoreActivity";
    private ImageView img_back;
    private TextView tv_distance,tv_score,tv_showdays,tv_showkm;
    private Toolbar mToolbar;
    private int mEndColor;
    private int mStartColor;
    //今日里程
    private double todayDistance = 0;
    //累计里程
    private double totalDistance = 0;
    //累计天数
    private int days = 0;
    //运动积分
    private int scores = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_score_activity);
        Intent intent=getIntent();
        // Missing extras fall back to 0, so a launch without data shows zeros rather than failing.
        todayDistance = intent.getDoubleExtra("todayDistance",0.0);
        totalDistance = intent.getDoubleExtra("totalDistance",0.0);
        days = intent.getIntExtra("totalDays",0);
        scores = intent.getIntExtra("totalScore",0);
        Log.i(TAG, "onCreate: totalDistance:" + totalDistance + "--" + "todayDistance:" + todayDistance + "--" + "days:" + days + "--" + "scores:" + scores);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        //使用GradientDrawable绘制的纯色背景，填充toolbar和statusBar
        GradientDrawable gradientDrawable = null;
        // Both gradient ends are white, so the fill is one flat colour; changing either one gives
        // a left-to-right fade.
        mStartColor = Color.WHITE;
        mEndColor = Color.WHITE;
        int[] colors = new int[]{mStartColor, mEndColor};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mToolbar.setBackground(gradientDrawable);
        //背景渐变
        StatusBarUtil.setGradientColor(this, mToolbar);
        // initView must run before intData, otherwise the TextView fields are still null when
        // intData sets their text.
        initView();
        intData();
    }

    /**
     * Each zero branch writes a fixed placeholder, and non-zero doubles go through String.valueOf,
     * e.g. 3.5 becomes "3.5". Today's distance shows "0.0" when zero, but total distance shows
     * "0".
     */
    private void intData() {
        //我的里程
        if(todayDistance!=0){
            tv_distance.setText(String.valueOf(todayDistance));
        }else{
            tv_distance.setText(String.valueOf("0.0"));
        }

        if(scores!=0){
            tv_score.setText(String.valueOf(scores));
        }else{
            tv_score.setText(String.valueOf(0));
        }

        if(days!=0){
            tv_showdays.setText(String.valueOf(days));
        }else{
            tv_showdays.setText(String.valueOf(0));
        }

        if(totalDistance!=0){
            tv_showkm.setText(String.valueOf(totalDistance));
        }else{
            tv_showkm.setText(String.valueOf(0));
        }

    }

    private void initView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_distance = (TextView) findViewById(R.id.tv_num1);
        tv_score = (TextView) findViewById(R.id.tv_num2);
        tv_showdays = (TextView) findViewById(R.id.show_tianshu);
        tv_showkm = (TextView) findViewById(R.id.show_gonglishu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling in super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {// 如果不是返回键则交由系统处理
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
