/*
 * Runs the app's main tabbed screen and shows a full-screen incoming-call dialog on top of it.
 * onCreate posts an offline status notification, registers with EventBus and links a five-tab
 * TabLayout to a ViewPager in both directions. EventBus events then drive the rest.
 * IsNetworkConnected refreshes the notification. CallActivityPost looks up the call session,
 * starts both tones and builds the dialog, whose buttons answer by voice or video, hang up, mute
 * or toggle the speaker. CallExitPost closes the dialog. The dialog, session and remote name are
 * fields shared by these handlers, and onDestroy unregisters and closes any dialog still showing.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ck.sdk.enty.VideoStatusDto;
import com.ck.sdk.service.NoticeService;
import com.ck.sdk.utils.StringUtils;
import com.velvolio.szsports.R;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.dialog.CustomDialog;
import com.luck.picture.lib.tools.ScreenUtils;

import org.gartarel.enty.UserInfo;
import org.gartarel.evenbusbean.CallActivityPost;
import org.gartarel.evenbusbean.CallExitPost;
import org.gartarel.evenbusbean.IsNetworkConnected;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.model.NgnContact;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.ngn.utils.NgnUriUtils;
import org.gartarel.sdk.CkHelper;
import org.gartarel.wstool.util.CallManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeuTabActivity extends AppCompatActivity {
    private static final String TAG = "MeuTabActivity";
    /**
     * Both NoticeService.show calls pass this same id.
     */
    private static final int NOTICE_ID = 1;

    /**
     * Holds the single incoming-call dialog. restScreenPpt replaces it, and the CallExitPost
     * handler and onDestroy close it.
     */
    private CustomDialog dialog;
    /**
     * Stays null until restScreenPpt resolves a session, so the CallExitPost handler does nothing
     * before the first call dialog has been built.
     */
    private String mRemotePartyDisplayName;
    private boolean mIsVideoCall;
    /**
     * Session of the most recently shown call. The mute and speaker buttons and hangUpCall act on
     * it.
     */
    private NgnAVSession mAVSession;
    private UserInfo mUserInfo;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        this.mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
        IsNetworkConnected isNetworkConnected =new IsNetworkConnected();
        // The notification starts in the offline state and changes only when an IsNetworkConnected
        // event arrives.
        isNetworkConnected.setNetWork(false);
        NoticeService.show(this, NOTICE_ID, R.drawable.icon, getString(R.string.app_name), isNetworkConnected);
        // Needed for the @Subscribe methods below to receive events; onDestroy removes the
        // matching registration.
        EventBus.getDefault().register(this);
        CkHelper.getInstance().getGroupEngine().setsipreload(true);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("对讲"));
        tabLayout.addTab(tabLayout.newTab().setText("IM"));
        tabLayout.addTab(tabLayout.newTab().setText("联系人"));
        tabLayout.addTab(tabLayout.newTab().setText("工作台"));
        tabLayout.addTab(tabLayout.newTab().setText("我的"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.view_pager);

        // The adapter receives the tab count (5 here), so the number of pages follows the tabs
        // added above.
        final TabsAdapter adapter = new TabsAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages selects the matching tab; the tab listener below does the reverse by
        // moving the pager to the tapped tab's position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The tones are stopped only when a dialog is still showing, because every other close
        // path already stops them itself.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            CkHelper.getInstance().getSoundService().stopRingBackTone();
            CkHelper.getInstance().getSoundService().stopRingTone();
        }
        super.onDestroy();
    }




    /** The online state that MsgListenr reports goes to the status notification. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsNetworkConnected event) {
        NoticeService.show(this, NOTICE_ID, R.drawable.icon, getString(R.string.app_name), event);
    }

    /**
     * With no threadMode set, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(CallExitPost event) {
        // Both checks are needed. The dialog field alone could hold an old dialog, and the name is
        // set only after a session was found.
        if (null!=dialog && null!=mRemotePartyDisplayName){
            Log.e(TAG, "====1234onEvent:==== " );
            dialog.dismiss();
            CkHelper.getInstance().getSoundService().stopRingBackTone();
            CkHelper.getInstance().getSoundService().stopRingTone();

        }


    }

    @Subscribe
    public void onEvent(CallActivityPost event) {
        restScreenPpt(event);
    }


    /**
     * Resolves the session for the event id and names the caller from the contact list, or from
     * the URI when no contact matches. It then rings and shows the call dialog; an unknown id
     * returns before any tone or dialog.
     */
    private void restScreenPpt(CallActivityPost event) {

        final long getid= event.getId();
        boolean pdstatus= StringUtils.isNotEmpty(getid+"");
        if (!pdstatus){
            return;
        }
        this.mAVSession = CkHelper.getInstance().getCallEngine().getSession(getid+"");
        if (mAVSession == null) {
            return;
        }
        final NgnContact contact = CkHelper.getInstance().getContactService()
                .getContactByUri(mAVSession.getRemotePartyUri());
        if (contact != null) {
            mRemotePartyDisplayName = contact.getDisplayName();
        } else {
            mRemotePartyDisplayName = NgnUriUtils.getDisplayName(mAVSession.getRemotePartyUri());
        }
        // A call counts as video for both AudioVideo and Video media types, and only then is the
        // video-answer button visible.
        mIsVideoCall = mAVSession.getMediaType() == NgnMediaType.AudioVideo || mAVSession.getMediaType() == NgnMediaType.Video;
        // Both tones start before the dialog exists. Each way the dialog closes (hang up, answer,
        // video answer, CallExitPost, onDestroy) stops both again.
        CkHelper.getInstance().getSoundService().startRingTone();
        CkHelper.getInstance().getSoundService().startRingBackTone();
        // A dialog that is already open is dismissed first, so only the newest call keeps the
        // screen.
        if (dialog != null) {
            dialog.dismiss(); // a newer call takes the screen
        }
        dialog = new
                CustomDialog(this,
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this),
                R.layout.picture_wind_base_call,
                R.style.Theme_dialog);

        ImageButton view_call_trying_imageButton_hang = dialog.findViewById(R.id.view_call_trying_imageButton_hang);
        ImageButton view_call_trying_imageButton_pick = dialog.findViewById(R.id.view_call_trying_imageButton_pick);
        ImageButton view_call_single_video = dialog.findViewById(R.id.view_call_single_video);
        ImageButton btn_set_novoice = dialog.findViewById(R.id.btn_set_novoice);
        ImageButton btn_set_voceload = dialog.findViewById(R.id.btn_set_voceload);
        TextView view_call_trying_textView_remote= dialog.findViewById(R.id.view_call_trying_textView_remote);
        view_call_trying_textView_remote.setText(mRemotePartyDisplayName);
        if (mIsVideoCall){
            view_call_single_video.setVisibility(View.VISIBLE);
        }else {
            view_call_single_video.setVisibility(View.GONE);
        }
        // Touching outside the dialog does not close it, so it ends through a button or a
        // CallExitPost event.
        dialog.setCanceledOnTouchOutside(false);
        view_call_trying_imageButton_hang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUpCall();
                CkHelper.getInstance().getSoundService().stopRingBackTone();
                CkHelper.getInstance().getSoundService().stopRingTone();
                dialog.dismiss();
            }
        });
        view_call_trying_imageButton_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice answer sets the video status "0", turns stealth off and sends pop "1". The
                // video button below sends "1", true and "2" instead. Both pass the call id as a
                // string, so id 42 goes out as "42".
                VideoStatusDto.setVideoZt("0");
                CkHelper.getInstance().getGroupEngine().setStealth(false);
                Intent intentHangUp = new Intent(CallManager.ACTION_SIP_CALL_UI);
                intentHangUp.putExtra("id", Long.toString(getid));
                // NEW_TASK lets the call screen start from this listener's context; SINGLE_TOP
                // reuses that screen if it is already on top.
                intentHangUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intentHangUp.putExtra("pop", "1");
                startActivity(intentHangUp);
                dialog.dismiss();
                CkHelper.getInstance().getSoundService().stopRingBackTone();
                CkHelper.getInstance().getSoundService().stopRingTone();
            }
        });
        view_call_single_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatusDto.setVideoZt("1");
                CkHelper.getInstance().getGroupEngine().setStealth(true);
                Intent intentHangUp = new Intent(CallManager.ACTION_SIP_CALL_UI);
                intentHangUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intentHangUp.putExtra("id", Long.toString(getid));
                intentHangUp.putExtra("pop", "2");
                startActivity(intentHangUp);
                dialog.dismiss();
                CkHelper.getInstance().getSoundService().stopRingBackTone();
                CkHelper.getInstance().getSoundService().stopRingTone();
            }
        });
        btn_set_novoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The button's selected state is set to the opposite of the current mute state
                    // before toggling, so it shows the state after the click. Exceptions are
                    // printed and the screen keeps running.
                    btn_set_novoice.setSelected(!mAVSession.isMicrophoneMute());
                    mAVSession.setMicrophoneMute(!mAVSession.isMicrophoneMute());
                }catch (Exception E){
                    E.printStackTrace();
                }
            }
        });
        btn_set_voceload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Works the same way as the mute button, for the speakerphone.
                    btn_set_voceload.setSelected(!mAVSession.isSpeakerOn());
                    mAVSession.setSpeakerphoneOn(!mAVSession.isSpeakerOn());
                }catch (Exception E){
                    E.printStackTrace();
                }
            }
        });
        dialog.show();
        Log.e(TAG, "断开-1" );
    }
    /**
     * Closes the dialog, stops both tones, then returns the session's hang-up result, or false
     * when no session exists. The hang button's listener ignores the return value.
     */
    private boolean hangUpCall() {
        dialog.dismiss();
        CkHelper.getInstance().getSoundService().stopRingBackTone();
        CkHelper.getInstance().getSoundService().stopRingTone();
        if (mAVSession != null) {
            return mAVSession.hangUpCall();
        }
        return false;
    }



}
