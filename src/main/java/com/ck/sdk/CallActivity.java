/*
 * Shows one call session from the SIP engine and lets the user end it. onCreate wires the hang-up
 * button, registers for EventBus and calls show(); onNewIntent calls show() again, so a reused
 * screen switches to whatever session the new intent names. show() looks the session up by its
 * "id" extra, finishes at once when none is found, answers it when "pop" is "1" or "2", and fills
 * in the remote name and state label. Hanging up posts CallExitPost, and each open call screen
 * that receives it closes once its own session is no longer active.
 */
package com.ck.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ck.sdk.enty.VideoStatusDto;
import com.velvolio.szsports.R;

import org.gartarel.evenbusbean.CallExitPost;
import org.gartarel.evenbusbean.RecallGroupPtt;
import org.gartarel.ngn.events.NgnInviteEventTypes;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.ngn.utils.NgnUriUtils;
import org.gartarel.sdk.CkHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * The call screen (action com.gem.cksipcallsdk.INCALL): the session named by "id", its remote
 * party and state. "pop" 1 or 2 answers an incoming call (audio or video); hanging up ends the
 * session and posts CallExitPost.
 */
public class CallActivity extends AppCompatActivity {

    FrameLayout mMainLayout;
    private NgnAVSession session;
    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        state = findViewById(R.id.tv_call_state);
        Button hangUp = findViewById(R.id.btn_hang_up);
        hangUp.setOnClickListener(v -> hangUp());
        EventBus.getDefault().register(this);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        // The session field is replaced on every intent; an unknown or missing id leaves it null,
        // and onEvent and hangUp both check for that.
        session = CkHelper.getInstance().getCallEngine().getSession(intent.getStringExtra("id"));
        if (session == null) {
            finish();
            return;
        }
        if ("1".equals(intent.getStringExtra("pop")) || "2".equals(intent.getStringExtra("pop"))) {
            session.acceptCall();
        }
        ((TextView) findViewById(R.id.tv_remote)).setText(NgnUriUtils.getDisplayName(session.getRemotePartyUri()));
        // The suffix is added only when the shared video flag is exactly "1"; any other value,
        // null included, shows the plain state.
        boolean look = "1".equals(VideoStatusDto.getVideoZt());
        state.setText(stateText(session.getState()) + (look ? " · 查看" : ""));
    }

    /**
     * Only CONNECTED, INCOMING and TERMINATED have their own text; every other state falls to the
     * default calling text.
     */
    private static String stateText(NgnInviteEventTypes s) {
        switch (s) {
            case CONNECTED:
                return "通话中";
            case INCOMING:
                return "来电";
            case TERMINATED:
                return "已挂断";
            default:
                return "呼叫中";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallExitPost event) {
        // A screen whose session is still active ignores the event, so hanging up one call does
        // not close another live call.
        if (session == null || !session.isActive()) {
            finish();
        }
    }

    /**
     * The event is posted even when there was no active session, so other screens waiting on it
     * still close.
     */
    private void hangUp() {
        if (session != null && session.isActive()) {
            session.hangUpCall();
        }
        EventBus.getDefault().post(new CallExitPost());
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // the call ended the group call; the push-to-talk channel is taken up again
        EventBus.getDefault().post(new RecallGroupPtt());
        super.onDestroy();
    }
}
