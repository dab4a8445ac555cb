/*
 * Startup screen that plays a frame animation while separately requesting ad data, then either
 * shows the ads with a skip countdown or closes. If the activity was brought to the front of an
 * existing task, it finishes at once. getLoadData's listener fills views through initViewPager.
 * When threePlayDh's animation ends, showLoad checks views: with pages it shows the pager and
 * starts a one-second Timer, and without pages it finishes. Tapping an ad that has a url opens
 * NewWebView, and tapping the countdown text skips.
 */
package com.velvolio.szsports.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.velvolio.szsports.R;
import com.velvolio.szsports.adapter.ViewPagerAdapter;
import com.velvolio.szsports.base.BaseActivity;
import com.velvolio.szsports.net.GetNetData;
import com.velvolio.szsports.net.OnResultListener;
import com.velvolio.szsports.net.model.LoadSplash;
import com.velvolio.szsports.util.GsonTools;
import com.velvolio.szsports.util.MyAnimationDrawable;
import com.velvolio.szsports.widget.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 * 开屏动画
 */
public class SplashActivity extends BaseActivity {
    private ImageView start_iv;
    private RelativeLayout viewpagerRl;
    private ViewPager viewpager;
    private CirclePageIndicator indyGuid;
    /**
     * Raw list of ad pages; it stays null until a valid response is parsed, and showLoad treats
     * null or empty as "no ads".
     */
    private ArrayList views;
    /**
     * 跳过倒计时控件
     */
    private TextView tvTime;
    /**
     * Countdown in seconds, decremented once per tick, so the first text shown reads "14 | 跳过".
     */
    private int recLen = 15;
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The brought-to-front flag means an existing instance was reused, so finishing here keeps
        // a second splash from running over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // judgePermission is only called on API 23 and later, and older versions just log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            judgePermission();
        } else {
            Log.i("TAG", "onCreate: 6.0以下版本");
        }

        start_iv = (ImageView) findViewById(R.id.start_iv);
        viewpagerRl = (RelativeLayout) findViewById(R.id.viewpager_rl);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indyGuid = (CirclePageIndicator) findViewById(R.id.indy_guid);
        tvTime = (TextView) findViewById(R.id.tv_time);

        // 获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        /**
         * 获取极光推送的Registration Id
         */
        final String registrationID = JPushInterface.getRegistrationID(this);
        Log.i("getRegistrationID", registrationID);
        //加载接口数据
        getLoadData();

        /** ANIMATION */
        threePlayDh();
    }

    /**
     * Plays a GIF with Glide and closes after 7 seconds, without going through showLoad.
     */
    private void twoPlayDhOne() {
        Glide.with(this).asGif().load(R.drawable.welcome01).into(start_iv);
        start_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 7000);
    }

    /**
     * Runs the animation as an AnimationDrawable background and closes after 3 seconds. If that
     * throws, it falls back to twoPlayDh.
     */
    private void twoPlayDhTwo() {
        try {
            start_iv.setBackgroundResource(R.drawable.welcome_animation);
            AnimationDrawable mBootAnimation = (AnimationDrawable) start_iv.getBackground();
            mBootAnimation.start();
            start_iv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            twoPlayDh();
        }
    }

    /**
     * Plays the frames through MyAnimationDrawable, and its end callback closes the screen without
     * showing ads.
     */
    private void twoPlayDh() {
        try {
            MyAnimationDrawable.animateManuallyFromRawResource(R.drawable.welcome_animation,
                    start_iv, new Runnable() {
                        @Override
                        public void run() {
                            Log.i("SplashActivity01", "start");
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.i("SplashActivity02", "end");
                            finish();
                        }
                    }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path onCreate uses; its end callback calls showLoad, so the ad decision waits for the
     * animation to finish. A thrown exception is only printed.
     */
    private void threePlayDh() {
        try {
            MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.welcome_animation,
                    start_iv,
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.i("SplashActivity01", "start");
                        }
                    },
                    new Runnable() {

                        @Override
                        public void run() {
                            Log.i("SplashActivity02", "end");
                            showLoad();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载接口数据
    private void getLoadData() {
        RequestParams params = new RequestParams("https://cdn.example:7005/api/Other/GetMobileFlash");
        GetNetData.GetCommonData(params, "GetMobileFlash", false, this, new OnResultListener() {
            @Override
            public void onResult(String method, String result) {
                // An empty result or a parse failure leaves views null, so the splash just closes
                // after the animation.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Log.i("GetMobileFlash", result);
                        LoadSplash loadSplash = GsonTools.changeGsonToBean(result, LoadSplash.class);
                        // Pages are built only when the server reports success and at least one
                        // item.
                        if (loadSplash.getState() && loadSplash.getTotal() > 0) {
                            initViewPager(loadSplash.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //展示广告
    private void showLoad() {
        if (views != null && views.size() > 0) {
            viewpagerRl.setVisibility(View.VISIBLE);
            start_iv.setVisibility(View.GONE);
            /** 计时器 */
            // 参数含义：TimerTask task, long delay, long period
            timer = new Timer();
            // TimerTask runs on a background thread, so the tick hops to the UI thread before
            // touching tvTime or calling finish.
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() { // UI thread
                        @Override
                        public void run() {
                            recLen--;
                            tvTime.setText(recLen+" | 跳过");
                            // Starting from 15, the 15th tick brings recLen to 0, which closes the
                            // screen about 15 seconds after the ads appear and stops further
                            // ticks.
                            if (recLen < 1) {
                                finish();
                                task.cancel();
                                timer.cancel();
                            }
                        }
                    });
                }
            };
            // The first tick comes after 1 second, then one every second.
            timer.schedule(task, 1000, 1000);
        } else {
            finish();
        }
    }

    /**
     * Builds one page per ad item, loading each image from the fixed files path joined with the
     * item's image path.
     */
    private void initViewPager(ArrayList<LoadSplash.Data> splashData) {
        views = new ArrayList<>();

        for (final LoadSplash.Data mdata : splashData) {
            View view = LayoutInflater.from(this).inflate(R.layout.load_horizontal_guide, null);
            ImageView loadRl = (ImageView) view.findViewById(R.id.load_rl);
            Glide.with(this).load("https://cdn.example:7005/Files" + mdata.getImgurl()).into(loadRl);
            views.add(view);
            // The loop variable is final, so each click handler keeps its own ad's url.
            loadRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = mdata.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        goToNext(url);
                    }
                }
            });
        }

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(vpAdapter);
        indyGuid = (CirclePageIndicator) findViewById(R.id.indy_guid);
        indyGuid.setViewPager(viewpager);

        // The countdown text doubles as the skip button and closes the screen immediately.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 跳转到下一个界面
     */
    private void goToNext(String url) {
        Intent intent = new Intent(SplashActivity.this, NewWebView.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing the splash keeps back navigation from the web page from returning to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both stops pending ticks from updating text or calling finish after the
        // activity is gone, for example after an ad tap.
        if (null != timer) {
            timer.cancel();
        }
        if (null != task) {
            task.cancel();
        }
    }
}
