/*
 * Full-screen video player that plays the URL in the launching intent's data inside a
 * PlayFragment. A top bar with a back button hides 3 seconds after launch; each touch shows it
 * again and restarts the 3-second hide timer.
 */
package com.velvolio.szsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolio.szsports.R;
import com.velvolio.szsports.fragments.PlayFragment;

public class PlayRstpVideoActivity extends AppCompatActivity {


    private LinearLayout topBar;
    Handler handler = new Handler();

    public void showBackTopBar(){
        // Removing every pending callback first cancels earlier hide tasks, including the one
        // posted in onCreate, so only the latest touch's 3-second timer runs.
        handler.removeCallbacksAndMessages(null);
        topBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topBar.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showBackTopBar();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_rstp_video);

        topBar = findViewById(R.id.top_bar);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topBar.setVisibility(View.GONE);
            }
        },3000);
        findViewById(R.id.back_button).setOnClickListener(v -> {
            finish();
        });

        Intent intent = this.getIntent();
        if(intent!=null) {
            // The intent's data URI becomes the stream URL passed to the fragment; the two zeros
            // and the ResultReceiver are passed to newInstance unchanged.
            String url = intent.getData().toString();
            PlayFragment fragment = PlayFragment.newInstance(url, 0, 0, new ResultReceiver(new Handler()));
            getSupportFragmentManager().beginTransaction().add(R.id.render_holder, fragment).commit();
        }
    }



}
