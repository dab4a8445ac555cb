/*
 * Turns intercom (PTT) notices into actions on a PttFragment and the shared GroupEngine. Most
 * handlers check that the notice's channel id matches the group saved in GroupEngine. On a match
 * they post a ConstansDefine-coded message to the fragment's mHandler, so the UI work runs on that
 * handler's thread. Some handlers instead change the session: they enter or leave groups through
 * the fragment, send channel_out over the websocket, or call makeCallGroup to restore the call.
 * The hangup handler sets hangupbysystem and clears it after one second; the recall handler skips
 * its redial while the flag is set.
 */
package com.ck.sdk.frament;

import android.os.Message;
import android.util.Log;

import org.gartarel.enty.ChanelReleasePttMsg;
import org.gartarel.enty.ChannelGetPttMsg;
import org.gartarel.enty.ChannelInMsg;
import org.gartarel.enty.ChannelOutMsg;
import org.gartarel.enty.Channelhangup;
import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.enty.NoticeMsg;
import org.gartarel.enty.UserInfo;
import org.gartarel.evenbusbean.ExitGroupPtt;
import org.gartarel.evenbusbean.NetChangeNotice;
import org.gartarel.evenbusbean.RecallGroupPtt;
import org.gartarel.ngn.comm.GroupEngine;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.ConstansDefine;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.UUIDUtils;

/**
 *
 * ptt消息处理类
 */

public class PttEventListener {
    private static final String TAG = "ListenerHandler";
    /**
     * Written by the Channelhangup handler and read by the RecallGroupPtt handler; true only
     * during the one-second window after a system hangup.
     */
    boolean                 hangupbysystem = false;
    PttFragment             pttFragment;
    /**
     * The fragment supplies mHandler, enterIntercomGroup, exitptt and the activity that the
     * handlers below use.
     */
    public PttEventListener(PttFragment pttFragment) {
        this.pttFragment   = pttFragment;
    }

    /**
     * Routes a generic notice to the typed overload by its runtime class. The casts make Java
     * choose the specific overload; without them this method would call itself. A notice of any
     * class not listed here is dropped.
     */
    public void onEvent(NoticeMsg noticeMsg) {
        if(noticeMsg instanceof ChannelGetPttMsg)
        {
            onEvent((ChannelGetPttMsg)noticeMsg);
        }
        else if(noticeMsg instanceof  ChanelReleasePttMsg)
        {
            onEvent((ChanelReleasePttMsg)noticeMsg);
        }
        else if(noticeMsg instanceof  ChannelInMsg)
        {
            onEvent((ChannelInMsg)noticeMsg);
        }
        else if(noticeMsg instanceof  ChannelOutMsg)
        {
            onEvent((ChannelOutMsg)noticeMsg);
        }
        else if(noticeMsg instanceof  ExitGroupPtt)
        {
            onEvent((ExitGroupPtt)noticeMsg);
        }
        else if(noticeMsg instanceof  Channelhangup)
        {
            onEvent((Channelhangup)noticeMsg);
        }
        else if(noticeMsg instanceof  RecallGroupPtt)//系统清除释放对讲通道 进户重新恢复通道
        {
            onEvent((RecallGroupPtt)noticeMsg);
        }
        else if(noticeMsg instanceof NetChangeNotice)
        {
            onEvent((NetChangeNotice)noticeMsg);
        }
    }

    /**
     * 获取ptt
     * @param mChannelGetPttMsg
     */
    public void onEvent(ChannelGetPttMsg mChannelGetPttMsg) {
        try
        {
            Log.e(TAG,"获取话语权"+ mChannelGetPttMsg);
            // A floor grant for a channel other than the saved group is ignored. A null group or
            // holder raises an exception, which the catch below logs instead of passing on.
            if(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null
                    && mChannelGetPttMsg.getData().getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id()))
            {
                UserInfo mUserInfo = mChannelGetPttMsg.getData().getChannel_holder();
                String name = mUserInfo.getName();

                // The holder's name goes to the fragment handler.
                pttFragment.mHandler.sendMessage(pttFragment.mHandler.obtainMessage(ConstansDefine.INTERCOMTAB_GET_PTT, name));
                Log.e(TAG,"获取话语权"+" " +name);
            }
        }catch (Exception e)
        {
            Log.e(TAG,"没有对讲组报异常 查看信息 "+e.getMessage());
        }
    }

    /**
     * pttfree
     * @param mChanelReleasePttMsg
     */
    public void onEvent(ChanelReleasePttMsg mChanelReleasePttMsg) {
        try
        {
            // Uses the same channel filter as the grant handler. The release message carries an
            // empty string as its object.
            if(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null
                    && mChanelReleasePttMsg.getData().getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id()))
                pttFragment.mHandler.sendMessage(pttFragment.mHandler.obtainMessage(ConstansDefine.INTERCOMTAB_RELEASE_PTT, ""));
        }catch (Exception e)
        {
            Log.e(TAG, "onEvent: "+e.getMessage() );
        }
    }
    /**
     * 成员上线 判断是否有对讲 如果是跨组则释放原来对讲 重新进入
     * @param mChannelInMsg
     */
    public void onEvent(  ChannelInMsg mChannelInMsg) {
        if (mChannelInMsg != null) {//获取是否是全局对讲 是退出之前对讲 并重新进入全局对讲
            String type = mChannelInMsg.getData().getChannel().getChannel_type();
            CkHelper.getInstance().getGroupEngine();
            // The check of the saved group and the exit and enter calls run under
            // GroupEngine.inGroupLock. Other code holding that lock therefore cannot change the
            // saved group between them.
            synchronized (GroupEngine.inGroupLock) {
                CkHelper.getInstance().getGroupEngine().getgroupavSession();
                // With no saved group the channel is entered directly, passing true only when the
                // type is "2". The method then returns without forwarding the member.
                if(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() ==null){
                    pttFragment.enterIntercomGroup(mChannelInMsg.getData().getChannel(),"2".equals(type),false);
                    Log.e("PttFragment","channelIn:111111 ");
                    return;
                }
                else if("2".equals(type) && !mChannelInMsg.getData().getChannel().getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id())) {//如果不释放当前的 重新进新的 跨组
                     Log.e("PttFragment","channelIn:22222222 ");
                    // The current channel is left before the new one is entered. A type "2" notice
                    // for the already saved channel skips this branch and goes on to the member
                    // update.
                    pttFragment.exitptt();
                    pttFragment.enterIntercomGroup(mChannelInMsg.getData().getChannel(),true,false);
                }
            }
        }
        UserInfo mUserInfo = mChannelInMsg.getData().getUser();
        // Forwards the member who came online only when the notice's channel is the saved group.
        if (mUserInfo !=null && mChannelInMsg.getData().getChannel().getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id())) {
            Log.e(TAG,mUserInfo.getName()+"isChannel_online=="+mUserInfo.isChannel_online()+"getLastchannelid"+mUserInfo.getLastchannelid());
            pttFragment.mHandler.sendMessage(pttFragment.mHandler.obtainMessage(ConstansDefine.INTERCOMTAB_ENTERPTT, mUserInfo));
        }
    }

    /**
     * 成员下线
     * @param mChannelOutMsg
     */
    public void onEvent(ChannelOutMsg mChannelOutMsg){
        if (mChannelOutMsg != null) {
            UserInfo mUserInfo = mChannelOutMsg.getData().getUser();
            // Each of the user, the saved group and a matching channel id must be present before
            // the member is reported as leaving.
            if (mUserInfo !=null && CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null
                    && mChannelOutMsg.getData().getChannel().getChannel_id().equals(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id())) {
                Log.e(TAG,mUserInfo.getAccount() + "==" +mUserInfo.getName());
                pttFragment.mHandler.sendMessage(pttFragment.mHandler.obtainMessage(ConstansDefine.INTERCOMTAB_EXITPTT, mUserInfo));
            }
        }
    }

    /**
     * 离开充组 释放对讲
     * @param exitGroupPtt
     */
    public void onEvent( ExitGroupPtt exitGroupPtt) {
        Log.e(TAG, "ws调用channel_out" );
        // Nothing is sent when no group is saved. Otherwise the request carries a fresh UUID and
        // the saved channel id.
        if(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup()!=null)
            CkHelper.getInstance().getwspro().sendMsg(PostJson.pttbase("channel_out", UUIDUtils.getUUID(),CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id() ));
    }


    /**
     *
     * 系统级挂断
     */
    public void onEvent( Channelhangup channelhangup){
        try {
            // The flag is set before exitptt, so a recall that arrives during teardown does not
            // redial.
            hangupbysystem = true;
            GroupDetailInfo groupDetailInfo = CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup();
            // Falls back to an empty id when no group is saved, so getChannel_id is never called
            // on null.
            String currentChannel = groupDetailInfo ==null ?"":groupDetailInfo.getChannel_id() ;
            if (channelhangup.getChannel_id().equals(currentChannel)) {
                pttFragment.exitptt();
            }
        }catch (Exception e)
        {
            // 记录异常，仍在延时后复位挂断标记
            Log.e(TAG, "channel hangup", e);
        }
        finally {
            try {
                // Blocks the calling thread for one second so the flag stays set across that
                // window. An interrupt ends the wait early, and the flag is cleared either way.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            hangupbysystem = false;
        }
    }

    /**
     *
     * 如果当前进入了对讲组 则恢复到对讲组
     * @param recallGroupPtt
     */
    public void onEvent( RecallGroupPtt recallGroupPtt){
        Log.e(TAG, "RecallGroupPtt makeCallGroup" );
        // Redials the saved channel only when a group is saved and no system hangup occurred
        // within the last second.
        if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() !=null && !hangupbysystem) {
            CkHelper.getInstance().getGroupEngine().makeCallGroup(pttFragment.getActivity(), CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id(),"11111");
        }
    }

    public void onEvent(  NetChangeNotice netChangeNotice ) {
        Log.e("OnNetStateChangeService","改变网络状态：11111" + netChangeNotice.isHasNet());
        // Redials the saved group on any network change, whether or not a connection is present.
        // The fragment then receives the new state under INTERCOMTAB_NETWORK.
        if(CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null)
            CkHelper.getInstance().getGroupEngine().makeCallGroup(pttFragment.getActivity(),CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup().getChannel_id(),"22222");
        // Message.obtain takes a message from the pool, and sendMessage sets mHandler as its
        // target.
        Message msg = Message.obtain();
        msg.what = ConstansDefine.INTERCOMTAB_NETWORK;
        // The boolean network state travels as the message object.
        msg.obj = netChangeNotice.isHasNet();
        pttFragment.mHandler.sendMessage(msg);
    }

}
