/*
 * Acts as a short-lived relay screen. onCreate sets up the layout and a white toolbar, and init()
 * then reads the "xcxMsg" intent extra, posts it on the default EventBus as an EventBusMessage and
 * finishes the activity at once. The lifecycle overrides only log each transition.
 */
package com.velvolio.szsports.wxapi;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolio.szsports.R;
import com.velvolio.szsports.bean.EventBusMessage;
import com.velvolio.szsports.util.LogUtils;
import com.velvolio.szsports.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class SmallCallActivity extends AppCompatActivity {

    String TAG = "SmallCallActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smallcall);
        // The layout may lack this button, hence the null check; its click only finishes the
        // activity.
        Button bt_fh = (Button) findViewById(R.id.bt_fh);
        if(bt_fh!=null){
            bt_fh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both gradient stops are opaque white, so the toolbar background is solid white.
        int mStartColor =  0xffffffff;
        int mEndColor =  0xffffffff;
        int[] colors = {mStartColor, mEndColor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mToolbar.setBackground(gradientDrawable);
        StatusBarUtil.setGradientColor(this, mToolbar);
        init();
    }
    private void init() {
        // A missing extra yields null, and that null is still posted.
        String xcxMsg = getIntent().getStringExtra("xcxMsg");
        EventBusMessage eventBusMessage = new EventBusMessage(xcxMsg);
        eventBusMessage.setMessage(xcxMsg);//对象
        // Only subscribers registered for EventBusMessage at this moment receive it. The post is
        // not sticky, so a subscriber that registers later misses it.
        EventBus.getDefault().post(eventBusMessage);
        // Calling finish() inside onCreate sends the system straight to onDestroy, skipping
        // onStart, onResume, onPause and onStop, so on this path onDestroy is the only other
        // lifecycle log.
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG,"onRestart ---> 重启时调用");
    }
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG,"onStart ---> 即将可见不可交互时调用");
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume ---> 可见可交互时调用");
    }
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG,"onPause ---> 即将暂停时调用");
    }
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG,"onStop ---> 即将停止不可见时调用");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG,"onDestroy ---> 即将销毁时调用");
    }
}
