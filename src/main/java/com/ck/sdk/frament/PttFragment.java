/*
 * A push-to-talk screen that shows the current talk group and its members, lets the user pick a
 * group from a channel history fetched over the socket, and turns presses of the voice button or
 * forwarded keys into channel_get and channel_release requests. Requests run on RxJava io threads
 * and report back as ConstansDefine message codes sent to mHandler, a PttListenerHandler built
 * with this fragment; EventBus NoticeMsg events go to a PttEventListener. The shared state lives
 * in the GroupEngine reached through CkHelper: the saved current group, whether a group call is
 * active, and the press status. onCreateView must run first, because it binds the views, registers
 * for events and builds the adapter that later messages fill; onResume then re-enters the last
 * saved group.
 */
package com.ck.sdk.frament;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ck.sdk.ActivityCollector;
import com.ck.sdk.MessageActivity;
import com.ck.sdk.adapter.DropDownBoxAdapter;
import com.ck.sdk.adapter.PttUserAdapter;
import com.ck.sdk.enty.GeroupDetailResponse;
import com.ck.sdk.enty.HistoryDataSeriable;
import com.ck.sdk.enty.MessageData;
import com.ck.sdk.utils.DensityUtil;
import com.ck.sdk.utils.DividerDecoration;
import com.ck.sdk.utils.StringUtils;
import com.ck.sdk.widget.ProgressLoadingDialog;
import com.velvolio.szsports.R;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.gartarel.enty.EnterGroupResponse;
import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.enty.NoticeMsg;
import org.gartarel.enty.UserInfo;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.comm.GroupEngine;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.CkSoundPlayer;
import org.gartarel.utils.ConstansDefine;
import org.gartarel.utils.Constant;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.StringHelper;
import org.gartarel.utils.UUIDUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PttFragment extends Fragment {

    private static final String TAG = PttFragment.class.getCanonicalName();
    @BindView(R.id.groupname)
    TextView groupname;
    @BindView(R.id.linearLayout_content)
    LinearLayout linearLayoutContent;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.btn_voice)
    ImageView btn_voice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.owner)
    TextView owner;
    private AudioManager audioManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private List<GroupDetailInfo> mHistoryDataList;
    private ProgressLoadingDialog mLoadingDialog;
    /**
     * Each request below reports its progress and its results to this handler as ConstansDefine
     * codes, in place of touching views from the io thread. The handler is built from a field
     * initializer, so it exists before onCreateView runs.
     */
    public Handler mHandler = new PttListenerHandler(this);
    /**
     * Built in initUI with screen-bright, acquire-causes-wakeup and on-after-release flags. The
     * null check there keeps a single lock when the view is created more than once.
     */
    private PowerManager.WakeLock mWakeLock;
    PttUserAdapter mPttUserAdapter;
    /**
     * Receives every NoticeMsg that onEvent gets from EventBus.
     */
    private PttEventListener pttEventListener = new PttEventListener(this);
    private UserInfo mUserInfo;

    /**
     * EventBus delivers here only between the register call in initUI and the unregister call in
     * onDestroyView.
     */
    @Subscribe
    public void onEvent(NoticeMsg noticeMsg) {
        pttEventListener.onEvent(noticeMsg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ptt, viewGroup, false);
        // Binding must come before initUI, which sets a touch listener on btn_voice and would
        // otherwise find it null.
        ButterKnife.bind(this, view);
        initUI();
        initData();
        return view;
    }

    /**
     * Registers with EventBus, gets the audio and power services, makes the wake lock, wires the
     * talk button and creates the loading dialog. Because the EventBus registration happens here,
     * it occurs once for each view creation, and onDestroyView balances it.
     */
    private void initUI() {
        ButterKnife.bind(getActivity());
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (pm != null && mWakeLock == null) {
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
        }
        btn_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Only press and release are mapped, to actionDown and actionUp. Other actions,
                // such as moves, do nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        actionDown();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        actionUp();
                        break;
                    }
                }
                // Returning true claims the whole gesture, which is what lets the later ACTION_UP
                // reach this listener after ACTION_DOWN.
                return true;
            }
        });
        mLoadingDialog = new ProgressLoadingDialog(getActivity());
    }

    private void initData() {
        // The logged-in user, used later to tag that user in member lists and as the sender of new
        // messages.
        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(R.color.white10), DensityUtil.dip2px(getActivity(), 1), 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPttUserAdapter = new PttUserAdapter(getContext());
        mRecyclerView.setAdapter(mPttUserAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(com.szyl.szyllibrary.R.color.gray);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh only sends the hide-indicator code; nothing is fetched again
                // here.
                mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
            }
        });
        // Item taps on the call, video and message controls go to menuclicklistener.
        mPttUserAdapter.setOnItemClickListeners(menuclicklistener);
    }


    public void showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * With a last saved group, swaps the button icon. If a group call is already active it asks
     * for the floor with channel_get, using a fresh UUID, and plays PTT_DOWN. Otherwise it first
     * enters the saved group, passing isChannelGet true so that the sound plays after entering. In
     * both cases the press status becomes true.
     */
    private void actionDown() {
        if (CkHelper.getInstance().getGroupEngine().getLastSaveCurrentgroup() != null) {
            btn_voice.setImageResource(R.mipmap.duijiang3_png);
            if (CkHelper.getInstance().getGroupEngine().isgroupcallActive()) {
                Log.e(TAG, "actionDown: PTT_DOWN_NEW");
                // A failure to read the channel or to send is printed and ignored, so the sound
                // and the press status still follow.
                try {
                    String channelid = CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id();
                    CkHelper.getInstance().getwspro().sendMsg(PostJson.pttbase("channel_get", UUIDUtils.getUUID(), channelid));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_DOWN);
            } else {
                try {
                    GroupDetailInfo mGroupDetailInfo = CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup();
                    // A channel_type of "2" is passed as istemp, which makes enterIntercomGroup
                    // skip SaveShareUSERObject.
                    enterIntercomGroup(mGroupDetailInfo, "2".equals(mGroupDetailInfo.getChannel_type()), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CkHelper.getInstance().getGroupEngine().setpresstatiu(true);
        } else if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() == null) {
            Toast.makeText(getContext(), getString(R.string.join_groupfirst), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Releases the floor in the saved group with channel_release and a fresh UUID. The press
     * status is set to false even when the send throws, because the catch block falls through to
     * it.
     */
    private void actionUp() {
        if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null) {
            try {
                btn_voice.setImageResource(R.mipmap.duijiang4_png);
                CkHelper.getInstance().getwspro().sendMsg(PostJson.pttbase("channel_release", UUIDUtils.getUUID(), CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            CkHelper.getInstance().getGroupEngine().setpresstatiu(false);
        } else {
            Toast.makeText(getContext(), getString(R.string.join_groupfirst), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Exit unregisters from SIP and stops the stack. A tap on the group name opens the selector
     * when the history is already cached; otherwise it fetches the history, which on success sends
     * INTERCOMTAB_UPDATE_CHANNEL_LIST rather than opening the selector.
     */
    @OnClick({R.id.btn_exit, R.id.groupname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                INgnSipService sipService = NgnEngine.getInstance().getSipService();
                sipService.unRegister();
                sipService.stopStack();
                break;
            case R.id.groupname:
                if (mHistoryDataList != null && mHistoryDataList.size() > 0) {
                    changeGroup();
                } else {
                    querychannellist();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then sends chnnel_history with a new message id through sendSynMsg
     * and parses the reply into HistoryDataSeriable. A null reply skips onNext and only completes,
     * so the dialog closes with no list stored.
     */
    private void querychannellist() {
        mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_SHOW_LOADING_DIALOG);
        // subscribeOn puts the request on Schedulers.io, and observeOn moves the callbacks to the
        // main thread, where the Toast and handler calls below are made.
        Observable.create(new Observable.OnSubscribe<HistoryDataSeriable>() {
            @Override
            public void call(Subscriber<? super HistoryDataSeriable> subscriber) {
                String msgids = UUIDUtils.getUUID();
                Object mdatas = null;
                mdatas = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.history("chnnel_history", msgids), msgids);
                if (mdatas != null) {
                    HistoryDataSeriable mHistoryDataSeriable = JSONObject.parseObject(mdatas.toString(), HistoryDataSeriable.class);
                    subscriber.onNext(mHistoryDataSeriable);
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HistoryDataSeriable>() {
            @Override
            public void onCompleted() {
                // The dialog is closed on both completion and error, so every request that showed
                // it closes it.
                mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_LOADING_DIALOG);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_LOADING_DIALOG);
            }

            @Override
            public void onNext(HistoryDataSeriable mHistoryDataSeriable) {
                if (Constant.judgesuccess(mHistoryDataSeriable.getRes_code())) {
                    // Stored only on a success code. Nothing else in this class assigns the list,
                    // so once it holds items each later tap goes straight to changeGroup.
                    mHistoryDataList = mHistoryDataSeriable.getData();
                    mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_UPDATE_CHANNEL_LIST);
                } else {
                    // A failure code shows an error toast and leaves any earlier list unchanged.
                    Toast.makeText(getContext(), getString(R.string.queryerror), Toast.LENGTH_LONG).show();
                }
            }

        });

    }


    /**
     * Opens a popup of the cached groups with no preselected row (position -1). Picking a
     * different channel, or the same channel when there is no group AV session, exits the current
     * group and enters the picked one. Picking the current channel while a session exists does
     * nothing. Groups entered here always pass istemp false, so they are saved, and isChannelGet
     * false, so no sound plays.
     */
    public void changeGroup() {
        if (mHistoryDataList != null && mHistoryDataList.size() > 0) {
            try {
                new XPopup.Builder(getActivity())
                        .asCustom(new DropDownBoxAdapter(getActivity())
                                .setStringData("请选择一个组", mHistoryDataList, null)
                                .setCheckedPosition(-1)
                                .setOnBottomSelectListener(new DropDownBoxAdapter.OnBottomSelectGroupListener() {
                                    @Override
                                    public void onSelectGroup(int position, GroupDetailInfo mdata) {
                                        if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null) {
                                            if (!mdata.getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id()) || CkHelper.getInstance().getGroupEngine().getgroupavSession() == null) {
                                                exitptt();
                                                enterIntercomGroup(mdata, false, false);
                                            }
                                        } else {
                                            enterIntercomGroup(mdata, false, false);
                                        }
                                    }
                                }))
                        .show();
            } catch (Exception e) {
                // A failure while building or showing the popup is only logged.
                Log.e(TAG, "groupType: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "对讲组为空了");
        }
    }

    // 进入组
    public void enterIntercomGroup(final GroupDetailInfo groupdetailinfo, final boolean istemp, boolean isChannelGet) {
        // Makes the group the engine's shared object, marks whether it is temporary and saves it
        // unless it is. It then sends channel_in on an io thread. The onNext below runs as soon as
        // that send returns and does not wait for a server answer.
        final GroupEngine mGroupEngine = CkHelper.getInstance().getGroupEngine();
        mGroupEngine.SetShareUSERObject(groupdetailinfo);
        mGroupEngine.setTmpgroup(istemp);
        if (!istemp) {
            try {
                // 保存当前组
                mGroupEngine.SaveShareUSERObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh indicator is shown before the request and hidden on both completion and
        // error. querymember then shows it again for the member request.
        mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_SHOW_SWIPE_REFRESH_LAYOUT);
        Observable.create(new Observable.OnSubscribe<EnterGroupResponse>() {
            @Override
            public void call(Subscriber<? super EnterGroupResponse> subscriber) {
                CkHelper.getInstance().getwspro().sendMsg(PostJson.pttbase("channel_in", UUIDUtils.getUUID(), groupdetailinfo.getChannel_id()));
                // The emitted response is always null and onNext never reads it; the emission only
                // moves the follow-up steps onto the main thread.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<EnterGroupResponse>() {
            @Override
            public void onCompleted() {
                mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
                Log.e(TAG, "onError=" + e.getMessage());
            }

            @Override
            public void onNext(EnterGroupResponse mEnterGroupResponse) {
                // A missing name falls back to the channel id. For example, a null name with id
                // "1001" becomes "1001", which is the group then sent with
                // INTERCOMTAB_CHANNEL_IN_PTT.
                groupdetailinfo.setChannel_name(groupdetailinfo.getChannel_name() == null ? groupdetailinfo.getChannel_id() : groupdetailinfo.getChannel_name());
                CkHelper.getInstance().getGroupEngine().makeCallGroup(getActivity(), groupdetailinfo.getChannel_id(), "00000");
                Message msg = Message.obtain();
                msg.what = ConstansDefine.INTERCOMTAB_CHANNEL_IN_PTT;
                msg.obj = groupdetailinfo;
                mHandler.sendMessage(msg);
                CkHelper.getInstance().getGroupEngine().changevoiceststiu(true);
                // Members are fetched only after the group call is made and the voice state is
                // set.
                querymember(groupdetailinfo.getChannel_id());
                // True only from actionDown, so only a press that had to enter the group plays the
                // talk sound, 500 ms after the join steps.
                if (isChannelGet) {
                    // half a second later, without holding up the main thread
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_DOWN);
                        }
                    }, 500);
                }
                Log.e(TAG, "******进入对讲组成功******");

            }
        });
    }

    /**
     * Shows the refresh indicator and sends channel_members for the given id through sendSynMsg on
     * an io thread. The reply is parsed into GeroupDetailResponse. A null reply skips onNext and
     * only completes.
     */
    private void querymember(final String grouppttId) {
        if (StringHelper.notEmpty(grouppttId)) {
            mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_SHOW_SWIPE_REFRESH_LAYOUT);
            Observable.create(new Observable.OnSubscribe<GeroupDetailResponse>() {

                @Override
                public void call(Subscriber<? super GeroupDetailResponse> subscriber) {
                    try {
                        String msgidx = UUIDUtils.getUUID();
                        Object mdatax = null;
                        mdatax = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.pttbase("channel_members", msgidx, grouppttId), msgidx);
                        Log.e(TAG, "refresh" + JSON.toJSONString(mdatax));
                        if (mdatax != null) {
                            GeroupDetailResponse mGeroupDetailResponse = JSONObject.parseObject(mdatax.toString(), GeroupDetailResponse.class);
                            subscriber.onNext(mGeroupDetailResponse);
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        subscriber.onError(e);
                        // Returning here keeps onCompleted from following onError on the same
                        // subscriber.
                        return;
                    }
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<GeroupDetailResponse>() {

                @Override
                public void onCompleted() {
                    mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
                }


                @Override
                public void onError(Throwable e) {
                    mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
                }

                @Override
                public void onNext(GeroupDetailResponse mGeroupDetailResponse) {

                    if (Constant.judgesuccess(mGeroupDetailResponse.getRes_code())) {
                        List<UserInfo> userInfo = mGeroupDetailResponse.getData();
                        // The logged-in user is found by id comparison and gets "(本人)" appended to
                        // the name before the list is handed to the handler.
                        for (UserInfo info : userInfo) {
                            if (mUserInfo.getId().equals(info.getId())) {
                                info.setName(info.getName() + "(本人)");
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = ConstansDefine.INTERCOMTAB_UPDATE_MEMBERS;
                        msg.obj = userInfo;
                        mHandler.sendMessage(msg);
                    } else {
                        // A failure code is only logged, and the member list shown stays as it
                        // was.
                        Log.e(TAG, "" + mGeroupDetailResponse.getRes_msg());
                    }

                }

            });

        } else {
            // An empty channel id skips the request and only hides the refresh indicator.
            mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT);
        }
    }


    /**
     * Each resume re-enters the last saved group when its channel id is not empty, with type "2"
     * marked as temporary and no talk sound. This runs before super.onResume.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "初始化进入对讲组");
        GroupDetailInfo mGroupDetailInfo = CkHelper.getInstance().getGroupEngine().getLastSaveCurrentgroup();
        if (mGroupDetailInfo != null) {
            try {
                if (StringUtils.isNotEmpty(mGroupDetailInfo.getChannel_id())) {
                    Log.e(TAG, "1111111111111onResume:00000000000 " + mGroupDetailInfo.getChannel_id());
                    enterIntercomGroup(mGroupDetailInfo, "2".equals(mGroupDetailInfo.getChannel_type()), false);
                }
            } catch (Exception e) {
                Log.e(TAG, "onResume: " + e.getMessage());
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initUI, so each view lifecycle registers and unregisters
        // exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //显示刷新
    public void showSwipeRefreshLayout() {
        // Both checks read the field: the inner one runs later from the view's queue, so it sees
        // the value at that moment and not the one seen when posting.
        if (mSwipeRefreshLayout != null) {
            // call back 可能异步，引用可能已经被回收
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    //去除刷新
    public void dismissswipeRefreshLayout() {
        // Show and hide are posted to the same view's queue, so they take effect in the order they
        // were posted.
        if (mSwipeRefreshLayout != null) {
            // call back 可能异步，引用可能已经被回收
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }


    /**
     * Video and voice taps both dial the member's getPhorex value with "1", and differ only in
     * media type: AudioVideo or Audio. A message tap opens MessageActivity with an empty
     * MessageData of content type -1 that goes from the logged-in user to the tapped member.
     */
    PttUserAdapter.OnItemClickListener menuclicklistener = new PttUserAdapter.OnItemClickListener() {
        @Override
        public void onvideoItemClick(UserInfo mdata) {
            CkHelper.getInstance().getCallEngine().makeCall(getActivity(), NgnMediaType.AudioVideo, mdata.getPhorex(), "1");
            Log.e(TAG, "onvideoItemClick: " + mdata.getPhorex());
        }

        @Override
        public void onphoneItemClick(UserInfo mdata) {
            CkHelper.getInstance().getCallEngine().makeCall(getActivity(), NgnMediaType.Audio, mdata.getPhorex(), "1");
            Log.e(TAG, "onphoneItemClick: " + mdata.getPhorex());
        }

        @Override
        public void onmessageItemClick(UserInfo mdata) {
            try {
                // When a MessageActivity already exists, the tap does nothing.
                if (!ActivityCollector.isActivityExist(MessageActivity.class)) {
                    MessageData mMessageData = new MessageData();
                    mMessageData.setContent("");
                    mMessageData.setContent_type(-1);
                    mMessageData.setReceiver(mdata.getId());
                    mMessageData.setReceiver_name(mdata.getName());
                    mMessageData.setReceiver_headimg(mdata.getHeadimg());
                    mMessageData.setSender(mUserInfo.getId());
                    mMessageData.setSender_name(mUserInfo.getName());
                    mMessageData.setSender_headimg(mUserInfo.getHeadimg());
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("mMessageData", mMessageData);
                    PttFragment.this.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };

    /**
     * Fragment has no key callbacks of its own, so these run only when something calls them. The
     * key code and event are ignored, so any key forwarded here acts as the talk button, and every
     * forwarded down runs actionDown again.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        actionDown();
    }

    public void onKeyUp(int keyCode, KeyEvent event) {
        actionUp();
    }

    /**
     * changeGroup calls this before entering a different group, so the old channel is exited
     * first.
     */
    public void exitptt() {
        GroupDetailInfo temp = CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup();
        // With no saved group this does nothing, and the member list is emptied only after a group
        // was exited.
        if (temp != null) {
            CkHelper.getInstance().getGroupEngine().exitgroup(temp.getChannel_id());
            mHandler.sendEmptyMessage(ConstansDefine.INTERCOMTAB_UPDATE_MEMBERS_NULL);
        }
    }

}
