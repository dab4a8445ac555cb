/*
 * Shows the user's conversation list, with direct-chat histories and group chats in one
 * RecyclerView, and keeps it current. On resume, pull-to-refresh, and after a group is created or
 * deleted, imMsgHistory fetches histories on an IO thread over the websocket, then chains into
 * imGroupQuery, which appends groups and hands the combined list to the adapter on the main
 * thread. Live MessageDetail events arrive through EventBus and are funneled into mHandler, which
 * updates or appends the matching row. The submit button opens a member picker filled by the HTTP
 * account fetch in userAgent, and the picked ids are sent as a group-create request.
 */
package com.ck.sdk.frament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ck.ckims.adapter.ImGroupAdapter;
import com.ck.sdk.ActivityCollector;
import com.ck.sdk.MessageActivity;
import com.ck.sdk.SingleChatActivity;
import com.ck.sdk.adapter.DropDownBoxCheckAdapter;
import com.ck.sdk.enty.DispatcherAccount;
import com.ck.sdk.enty.DispatcherAccountDto;
import com.ck.sdk.enty.ImGroupCreate;
import com.ck.sdk.enty.ImNotification;
import com.ck.sdk.enty.MessageResponse;
import com.ck.sdk.utils.DensityUtil;
import com.ck.sdk.utils.StringUtils;
import com.ck.sdk.widget.DividerLength;
import com.velvolio.szsports.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.enty.MessageDetail;
import org.gartarel.enty.UserInfo;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.CkSoundPlayer;
import org.gartarel.utils.ConstansDefine;
import org.gartarel.utils.Constant;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.SharedPreferenceutil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息
 */
public class ImFragment extends Fragment {
    private final static String TAG = "MessageTab";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImGroupAdapter mImGroupAdapter;
    private UserInfo mUserInfo;
    /**
     * Rebound to each history response's list in imMsgHistory, then extended with group rows by
     * imGroupQuery, so its contents only mean something after both queries have finished.
     */
    private List<MessageDetail> messageDataList = new ArrayList<>();
    private MessageDetail messageData = new MessageDetail();

    /**
     * What codes: 1 stores msg.obj and reloads history, 2 merges an incoming message into the
     * list, the refresh codes hide and show the spinner, and MESSAGE_UPDATEADAPTER only plays the
     * alert sound.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        // Whatever sent what=1 is expected to put a MessageDetail in obj; a wrong
                        // type throws here and is only logged, so the reload below is skipped.
                        messageData = (MessageDetail) msg.obj ;
                        imMsgHistory("1");
                    }catch (Throwable e){
                        Log.e(TAG, "handleMessage: "+e.getMessage());
                    }
                    break;
                case 2:
                    boolean isexit=false;
                    try {
                        MessageDetail mMessageData = (MessageDetail) msg.obj;
                        String send="";
                        if(mUserInfo.getId().equals(mMessageData.getReceiver())){
                            send = mMessageData.getSender() ;
                        } else {
                            send = mMessageData.getReceiver() ;
                        }
                        // Only the first matching row is replaced, and the loop breaks. The
                        // incoming message takes that row's place and becomes the row's latest
                        // entry, flagged unread.
                        for(int i=0;i<mImGroupAdapter.getData().size();i++) {
                            MessageDetail item = mImGroupAdapter.getItem(i);
                            // Group rows match on their group id, which may appear as either the
                            // receiver or the sender of the message. The group fields are copied
                            // onto the message so the replaced row keeps its group identity and
                            // name.
                            if (StringUtils.isNotEmpty(item.getGroup_id())) {
                                if(item.getGroup_id().equals(mMessageData.getReceiver()) || item.getGroup_id().equals(mMessageData.getSender())){
                                    mMessageData.setGroup_id(item.getGroup_id());
                                    mMessageData.setGroup_type(item.getGroup_type());
                                    mMessageData.setGroup_name(item.getGroup_name());
                                    mMessageData.setUnread(true);
                                    mImGroupAdapter.setData(i, mMessageData);
                                    isexit=true;
                                    CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                                    break;
                                }
                            } else {
                                // Rows without a group id are direct chats and match when the
                                // other party is either side of the row's stored message.
                                if(send.equals(item.getReceiver()) || send.equals(item.getSender())){
                                    mMessageData.setUnread(true);
                                    mImGroupAdapter.setData(i, mMessageData);
                                    isexit=true;
                                    CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                                    break;
                                }
                            }
                        }

                        // No existing conversation matched, so a new row is appended at the end of
                        // the list. The sound plays once on each path.
                        if(!isexit){
                            mMessageData.setUnread(true);
                            mImGroupAdapter.addData(mMessageData);
                            CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                        }
                    }catch (Throwable e){
                        Log.e(TAG, "handleMessage: "+e.getMessage());

                    }
                    break;
                case ConstansDefine.NO_SHOW_SWIPE_REFRESH_LAYOUT:
                    dismissswipeRefreshLayout();
                    break;
                case ConstansDefine.SHOW_SWIPE_REFRESH_LAYOUT:
                    showSwipeRefreshLayout();
                    break;
                case ConstansDefine.MESSAGE_UPDATEADAPTER:
                    MessageDetail obj = (MessageDetail) msg.obj;
                    CkSoundPlayer.getInstance().play(CkSoundPlayer.Sound.PTT_UP);
                    break;
            }
        }
    };

    ImGroupAdapter.OnItemClickListener menuclicklistener = new ImGroupAdapter.OnItemClickListener() {
        @Override
        public void onImGroupQuery(MessageDetail mdata) {
            // Group types "0" and "1", or is_group 1, open the group chat screen. is_group 0 opens
            // the single chat screen. Any other combination does nothing.
            if("0".equals(mdata.getGroup_type()) || "1".equals(mdata.getGroup_type()) || mdata.getIs_group() == 1){
                // The activity is not started if ActivityCollector already reports an instance, so
                // repeated taps do not stack duplicate chat screens.
                if (!ActivityCollector.isActivityExist(MessageActivity.class)) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("mMessageData", mdata);
                    startActivity(intent);
                }
            }else if (mdata.getIs_group() ==0){
                if (!ActivityCollector.isActivityExist(SingleChatActivity.class)) {
                    Intent intent = new Intent(getActivity(), SingleChatActivity.class);
                    intent.putExtra("mMessageData", mdata);
                    startActivity(intent);
                 }
            }
        }
    };
    ImGroupAdapter.OnLongClickListener mOnLongClickListener=new ImGroupAdapter.OnLongClickListener() {
        @Override
        public void onLongImGroupQuery(MessageDetail mdata) {
            // Long-press is acted on only for rows with group type "0" or "1". Direct-chat rows
            // ignore it. The delete runs only after the user confirms the popup.
            if("0".equals(mdata.getGroup_type()) || "1".equals(mdata.getGroup_type())){
                ConfirmPopupView popupView = new XPopup.Builder(getContext())
                        .setPopupCallback(new SimpleCallback() {}).asConfirm("是否要删除群聊", "", "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteGroupChat(mdata.getGroup_id());
                                    }
                                }, null, false);
                popupView.show();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.activity_record_im_group, viewGroup, false);
        ButterKnife.bind(this, view);
        // This registration lets onEvent receive MessageDetail posts; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        // initUI must run before initData, because initData calls userAgent, which reads
        // mUserInfo.getId() when it builds the request URL.
        initUI();
        initData();
        return view;
    }

    public void initUI() {
        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();

    }

    public void initData() {
        messageDataList.clear();
        // The account fetch is asynchronous. mHistoryDataList stays empty until its response
        // arrives, so checkBoxGroupMember cannot open the picker before then.
        userAgent();
        //添加分割线
        DividerLength itemDecoration = new DividerLength(getResources().getColor(cn.jiguang.imui.R.color.white), DensityUtil.dip2px(getActivity(), 1), DensityUtil.dip2px(getActivity(), 16));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mImGroupAdapter = new ImGroupAdapter(getActivity());
        mRecyclerView.setAdapter(mImGroupAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(com.szyl.szyllibrary.R.color.gray);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is asynchronous, and the hide message is sent at once. The spinner
                // therefore hides without waiting for the result.
                imMsgHistory("0");
                mHandler.sendEmptyMessage(ConstansDefine.NO_SHOW_SWIPE_REFRESH_LAYOUT);
            }
        });

        mImGroupAdapter.setOnItemClickListeners(menuclicklistener);
        mImGroupAdapter.setOnLongClickListeners(mOnLongClickListener);
    }


    @Override
    public void onResume() {
        // Posts an ImNotification to the other EventBus subscribers before the conversation list
        // is reloaded. Each return to this screen therefore triggers both.
        ImNotification imNotification = new ImNotification();
        EventBus.getDefault().post(imNotification);
        imMsgHistory("0");
        super.onResume();
    }

    private void imMsgHistory(String sfgx) {
        // Runs the blocking sendSynMsg call on an IO thread (subscribeOn) and delivers the parsed
        // response on the main thread (observeOn), where the adapter can be touched. Any exception
        // ends in the empty onError, and the list stays as it was.
        Observable.create(new Observable.OnSubscribe<MessageResponse>() {
         @Override
         public void call(Subscriber<? super MessageResponse> subscriber) {
          // A fresh random id is created for every call and passed both inside the request body
          // and to sendSynMsg.
          String msgids = UUID.randomUUID() + "";
          Object mdatas = CkHelper.getInstance().getwspro().sendSynMsg(
                  PostJson.messagequery("im_msg_history_target",msgids), msgids);
          // A null reply emits nothing, only completion, so neither the list nor the adapter
          // changes and the group query is not started.
          if (mdatas != null) {
              MessageResponse mMessageResponse = JSONObject.parseObject(mdatas.toString(), MessageResponse.class);
              subscriber.onNext(mMessageResponse);
          }
          subscriber.onCompleted();
         }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<MessageResponse>() {
            @Override  public void onCompleted() {}
            @Override public void onError(Throwable e) {}
            @Override public void onNext(MessageResponse mMessageResponse) {
                // Success is decided by Constant.judgesuccess here, while the follow-up group
                // query compares the code with "0" directly.
                if(Constant.judgesuccess(mMessageResponse.getRes_code())){
                    // Starting the group query only after the history list has been assigned keeps
                    // the order: direct histories first, then groups appended to that same list.
                    messageDataList = mMessageResponse.getData();
                    imGroupQuery(sfgx);
                }
            }
        });
    }

    private void imGroupQuery(String sfgx) {
        Observable.create(new Observable.OnSubscribe<MessageResponse>() {
         @Override
         public void call(Subscriber<? super MessageResponse> subscriber) {
          String msgids = UUID.randomUUID() + "";
          Object imGroupQuery = CkHelper.getInstance().getwspro().sendSynMsg(
                  PostJson.messagequery("im_group_query",msgids), msgids);
          if(imGroupQuery != null){
              MessageResponse mMessageResponse = JSONObject.parseObject(imGroupQuery.toString(), MessageResponse.class);
             subscriber.onNext(mMessageResponse);
          }
          subscriber.onCompleted();
         }
        }).observeOn(AndroidSchedulers.mainThread())
           .subscribeOn(Schedulers.io())
           .subscribe(new Observer<MessageResponse>() {
            @Override
            public void onCompleted() {}
            @Override public void onError(Throwable e) {}
            @Override public void onNext(MessageResponse imGroupQueryDto) {
             // If the group query fails, the adapter keeps its previous data, even though
             // messageDataList has already been replaced with the new histories.
             if("0".equals(imGroupQueryDto.getRes_code())){
                 messageDataList.addAll(imGroupQueryDto.getData());
                 try {
                     List<MessageDetail> messageData =messageDataList;
                     if(mImGroupAdapter != null){
                         // The null check covers a response that arrives before initData has
                         // created the adapter.
                         mImGroupAdapter.setNewData(messageData);
                     }
                 }catch (Throwable e){
                     Log.e(TAG, e.getMessage());
                 }
             }

          }
        });
    }


    public void showSwipeRefreshLayout() {
        if (mSwipeRefreshLayout != null) {
            // setRefreshing is posted to the view's message queue instead of being called
            // directly. Because the runnable runs later, the null check is repeated inside it.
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

    public void dismissswipeRefreshLayout() {
        if (   mSwipeRefreshLayout != null) {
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


    @Override
    public void onDestroyView() {
         // paired with the register in onCreateView
         EventBus.getDefault().unregister(this);
         super.onDestroyView();
    }

    @Subscribe
    public void onEvent(MessageDetail mMessageDetail) {
        // The subscriber can run on whichever thread posted the event, so it only forwards to
        // mHandler with what=2. The row merge then happens on the handler's thread, not inside the
        // EventBus call.
        mHandler.sendMessage(mHandler.obtainMessage(2, mMessageDetail));
    }


    public void userAgent (){
          // Builds the request from the stored base URL and the current user's id. A network
          // failure is ignored, and the picker list keeps whatever it held before.
          OkHttpUtils.get().url(SharedPreferenceutil.getUrl()+"/dispatch/api?cmd=getUsers&&userId="+mUserInfo.getId())
                 .build().execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {

              }
              @Override
              public void onResponse(String response, int id) {
                  try {
                      DispatcherAccountDto dispatcherAccountDto= JSON.parseObject(response, DispatcherAccountDto.class);
                      // Only res_code "0" refreshes the picker list. Any other code, or a parse
                      // failure, leaves the earlier entries in place.
                      if("0".equals(dispatcherAccountDto.getRes_code())){
                          mHistoryDataList.clear(); // a new view loads the accounts again
                          List<DispatcherAccount> data = dispatcherAccountDto.getData() ;
                          for(DispatcherAccount datum : data){
                              GroupDetailInfo groupDetailInfo=new GroupDetailInfo();
                              groupDetailInfo.setChannel_id(datum.getId());
                              // Each account becomes a picker entry whose channel id is the
                              // account id and whose label joins phorex and name with a slash.
                              groupDetailInfo.setChannel_name(datum.getPhorex()+"/"+datum.getName());
                              mHistoryDataList.add(groupDetailInfo);
                          }
                      }
                  }catch (Throwable e){
                      Log.e(TAG,e.getMessage());
                  }
              }});
    }

    /**
     * Holds the member ids picked in the dialog. onSelectGroup fills it and addGroupChat reads it
     * later on an IO thread, so it must be complete before addGroupChat is called.
     */
    private JSONArray imGroupCreateList=new JSONArray();
    private List<GroupDetailInfo> mHistoryDataList=new ArrayList<>();

    private void checkBoxGroupMember(){
        // The picker opens only when the account list is non-empty. Otherwise it is only logged,
        // and the user sees nothing.
        if(mHistoryDataList != null && mHistoryDataList.size()>0){
            try{
                new XPopup.Builder(getActivity())
                         .asCustom( new DropDownBoxCheckAdapter(getActivity())
                                 .setStringData( "请选择群聊成员", mHistoryDataList,null)
                                 .setCheckedPosition(-1)
                                 .setOnBottomSelectListener(new DropDownBoxCheckAdapter.OnBottomSelectGroupListener() {
                                    @Override
                                    public void onSelectGroup(List<GroupDetailInfo> groupDetailInfoList) {
                                        // Cleared before filling, so ids picked in an earlier
                                        // dialog are not sent again.
                                        imGroupCreateList.clear();
                                        for(GroupDetailInfo groupDetailInfo : groupDetailInfoList){
                                            imGroupCreateList.add(groupDetailInfo.getChannel_id());
                                        }
                                        // An empty selection shows a toast and returns before any
                                        // create request is sent.
                                        if(imGroupCreateList == null || imGroupCreateList.size()<=0){
                                            Toast.makeText(getActivity(), "请选择群聊成员", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        addGroupChat();
                                    }})).show();

            }catch (Exception e){
               Log.e(TAG,"groupType: "+e.getMessage());
            }
        }else {
            Log.e(TAG,"对讲组为空了");
        }
    }

    private void addGroupChat() {
        Observable.create(new Observable.OnSubscribe<ImGroupCreate>() {
           @Override
           public void call(Subscriber<? super ImGroupCreate> subscriber) {
                // Follows the same IO-thread request and main-thread delivery pattern as
                // imMsgHistory, sending the picked member ids in an im_group_create request.
                String msgids = UUID.randomUUID() + "";
                Object imGroupQuery = CkHelper.getInstance().getwspro().sendSynMsg(
                        PostJson.addGroupChat("im_group_create",msgids,imGroupCreateList), msgids);
                if(imGroupQuery != null){
                    ImGroupCreate imGroupCreate = JSONObject.parseObject(imGroupQuery.toString(), ImGroupCreate.class);
                    subscriber.onNext(imGroupCreate);
                }subscriber.onCompleted();
           }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ImGroupCreate>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {}
            @Override public void onNext(ImGroupCreate imGroupCreate) {
                // On success the whole list is reloaded, so the new group appears through
                // imGroupQuery rather than being inserted here. Failures are silent.
                if("0".equals(imGroupCreate.getRes_code())){
                    imMsgHistory("0");
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                }
          }
        });
    }

    private void deleteGroupChat(String groupId) {
        Observable.create(new Observable.OnSubscribe<ImGroupCreate>() {
             @Override public void call(Subscriber<? super ImGroupCreate> subscriber) {
             String msgids = UUID.randomUUID() + "";
              Object imGroupQuery = CkHelper.getInstance().getwspro().sendSynMsg(
                 PostJson.deleteGroupChat("im_group_delete",msgids,groupId), msgids);
                 if(imGroupQuery != null){
                      ImGroupCreate mMessageResponse = JSONObject.parseObject(imGroupQuery.toString(), ImGroupCreate.class);
                      subscriber.onNext(mMessageResponse);
                 }
              subscriber.onCompleted();
             }
        }).observeOn(AndroidSchedulers.mainThread())
           .subscribeOn(Schedulers.io())
           .subscribe(new Observer<ImGroupCreate>() {
             @Override
              public void onCompleted() {}
             @Override public void onError(Throwable e) {}
             @Override public void onNext(ImGroupCreate imGroupQueryDto) {
               // A successful delete triggers a full reload, so the removed group disappears only
               // when the list is rebuilt from the server. No toast is shown.
               if("0".equals(imGroupQueryDto.getRes_code())){
                    imMsgHistory("0");
               }
         }
     });
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The submit button only opens the member picker. The group is created later, from
                // the picker's selection callback.
                checkBoxGroupMember();
                break;
        }
    }
}
