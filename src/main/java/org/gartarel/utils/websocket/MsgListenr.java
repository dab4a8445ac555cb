/*
 * Receives OkHttp WebSocket callbacks for one WebOkhttpSerVer and turns server pushes into
 * EventBus events. On open it hands the socket to the server object and sends the
 * WsJson.bduserinfo payload; on close, and on failures other than EOF, it asks the server object
 * to reconnect. Each JSON text frame goes first to synMsgBack and is then routed by its cmd field.
 * Heart replies update the stored network flag and can trigger a SIP re-register. Channel and
 * floor frames are parsed with fastjson into entity classes and posted; floor changes also update
 * the group engine when the holder is the logged-in user.
 */
package org.gartarel.utils.websocket;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.gartarel.enty.AnnouncementNotice;
import org.gartarel.enty.ChanelReleasePttMsg;
import org.gartarel.enty.ChannelAddUserMsg;
import org.gartarel.enty.ChannelDelMsg;
import org.gartarel.enty.ChannelDelUserMsg;
import org.gartarel.enty.ChannelGetPttMsg;
import org.gartarel.enty.ChannelInMsg;
import org.gartarel.enty.ChannelOutMsg;
import org.gartarel.enty.ChannelOver;
import org.gartarel.enty.Channelhangup;
import org.gartarel.enty.GroupDetailInfo;
import org.gartarel.enty.MessageDetail;
import org.gartarel.enty.RspMsgDto;
import org.gartarel.enty.UserInfo;
import org.gartarel.evenbusbean.IsNetworkConnected;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.utils.JsonJudgeUtil;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.wstool.util.WsJson;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//websocket监听接受服务器响应,断开重连
public class MsgListenr extends WebSocketListener {
    private final static String TAG = "MsgListenr";
    /**
     * Used to register SIP and to place group calls from the message handlers.
     */
    private Context context;

    public MsgListenr(WebOkhttpSerVer webOkhttpSerVer, Context context) {
        WebOkhttpSerVer = webOkhttpSerVer;
        this.context = context;

    }

    /**
     * Owner of the socket: it receives the socket on open, sees every parsed frame through
     * synMsgBack, and is asked to reconnect on close or failure.
     */
    WebOkhttpSerVer WebOkhttpSerVer;

    /**
     * Stores the new socket on the server object before sending the bduserinfo payload, so each
     * connection or reconnection starts with that message.
     */
    @Override
    public void onOpen(final WebSocket webSocket, Response response) {
        Log.e(TAG, "=====onOpen====" + webSocket);
        WebOkhttpSerVer.setWebSocket(webSocket);
        Log.e(TAG, "onOpen: 重新login======");

        WebOkhttpSerVer.sendMsg(WsJson.bduserinfo());

    }

    /**
     * isFirst and isTwo start out different, so the first heart reply always posts a
     * network-connected event. After that both are set from the same stored flag, so they normally
     * match and later replies post nothing.
     */
    private Boolean isFirst = false;
    private Boolean isTwo = true;
    boolean isFalse = false;

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Non-JSON frames are dropped before they are logged or passed to synMsgBack.
        if (!JsonJudgeUtil.isJson(text)) {
            return;
        }
        try {
            JSONObject mjson = new JSONObject(text);
            Log.e(TAG, "响应接受消息: " + text);
            // A missing cmd throws JSONException, which the catch below logs, so the frame never
            // reaches synMsgBack.
            String cmd = mjson.getString("cmd");
            // Runs for every parsed frame before the switch, including commands that the switch
            // ignores.
            WebOkhttpSerVer.synMsgBack(mjson, webSocket);
            switch (cmd) {

                case "rsp_msg": {
                    String req_cmd = mjson.getString("req_cmd");
                    // Only replies to heart requests are handled here; other rsp_msg replies get
                    // nothing beyond synMsgBack.
                    if ("heart".equals(req_cmd)) {
                        SharedPreferenceutil.setIsNetworkConnected(true);
                        if (isFirst != isTwo) {
                            IsNetworkConnected isNetworkConnected = new IsNetworkConnected();
                            isNetworkConnected.setNetWork(SharedPreferenceutil.isNetworkConnected());
                            EventBus.getDefault().post(isNetworkConnected);
                            isFirst = SharedPreferenceutil.isNetworkConnected();
                            Log.e(TAG, "通知栏发送消息");
                        }
                        isTwo = SharedPreferenceutil.isNetworkConnected();
                        Log.e(TAG, req_cmd + "======");
                        rspMsg(mjson);
                    }
                    break;
                }
                case "channel_delete":
                    //频道解散
                    channelDelete(text);
                    break;
                case "channel_add_user":
                    //频道增加用户
                    channelAddUser(text);
                    break;
                case "channel_del_user":
                    //频道删除用户
                    channelDelUser(text);
                    break;
                case "channel_over_out":
                    channelOverOut(text);
                    break;
                case "channel_in":
                    //频道有人上线
                    channelIn(text);
                    break;
                case "channel_out":
                    //频道有人离线
                    channelOut(text);
                    break;
                case "channel_get":
                    //获取发言权
                    channelGet(text);
                    break;
                case "channel_release":
                    //释放发言权
                    channelRelease(text);
                    break;
                case "im_msg":
                    //im消息
                    imMsg(mjson, "data");
                    break;
                case "one_to_many":
                    //im消息
                    imMsg(mjson, "body");
                    break;
                case "extension_status_notice":
                    extensionStatusNotice(mjson);
                    break;
                case "channel_hangup":
                    channelHunp(mjson);
                    break;
                case "announcement_notice":
                    announcementNotice(mjson);

            }
        } catch (Throwable e) {
            // Any handler error is logged and swallowed here, so it never propagates out of
            // onMessage.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The data field is only logged; the posted AnnouncementNotice carries just the flag set to
     * true. A missing data key throws to onMessage's catch before anything is posted.
     */
    private void announcementNotice(JSONObject mjson) throws JSONException {
        AnnouncementNotice announcementNotice=new AnnouncementNotice();
        Log.e(TAG, "====== " + mjson.getString("data"));
        announcementNotice.setFalse(true);
        EventBus.getDefault().post(announcementNotice);

    }

    /**
     * Parses the data string into RspMsgDto with fastjson. When now_extension_status is "1" and
     * the stored sipreload flag is set, it waits 500 ms and then registers the SIP service if it
     * is not registered yet. Every error is logged under the message "heart".
     */
    private void rspMsg(JSONObject mjson) throws JSONException {
        try {
            String data = mjson.getString("data");
            RspMsgDto msgDto = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), RspMsgDto.class);
            if ("1".equals(msgDto.getNow_extension_status()) && SharedPreferenceutil.sipreload()) {
                final INgnSipService mgnSipService = NgnEngine.getInstance().getSipService();

                try {
                    // This sleep blocks the thread delivering onMessage, so frames that arrive
                    // later wait behind it.
                    Thread.sleep(100 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mgnSipService.isRegistered()) {
                    mgnSipService.register(context);
                }
            }
            Log.e(TAG, msgDto.toString());
        } catch (Throwable e) {
            Log.e(TAG, "heart", e);
        }
    }

    /**
     * This handler and the next two parse the whole frame text, not just its data field, and post
     * the result without checks. Parse errors propagate to onMessage's catch.
     */
    private void channelDelete(String message) {
        ChannelDelMsg mChannelDelMsg = JSON.parseObject(message, ChannelDelMsg.class);
        EventBus.getDefault().post(mChannelDelMsg);
    }

    private void channelAddUser(String message) {
        ChannelAddUserMsg mChannelAddUserMsg = JSON.parseObject(message, ChannelAddUserMsg.class);
        EventBus.getDefault().post(mChannelAddUserMsg);
    }

    private void channelDelUser(String message) {
        ChannelDelUserMsg mChannelDelUserMsg = JSON.parseObject(message, ChannelDelUserMsg.class);
        EventBus.getDefault().post(mChannelDelUserMsg);
    }

    //在线人离线
    private void channelOverOut(String message) {
        try {
            ChannelOver mChannelOver = JSON.parseObject(message, ChannelOver.class);
            EventBus.getDefault().post(mChannelOver);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //在线人上线
    private void channelIn(String message) throws InterruptedException {
        try {
            // A half-second delay before the ChannelInMsg is parsed and posted; it also holds back
            // all later frames.
            Thread.sleep(500);
            ChannelInMsg mChannelInMsg = JSON.parseObject(message, ChannelInMsg.class);
            EventBus.getDefault().post(mChannelInMsg);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //频道有人离线
    private void channelOut(String message) {
        try {
            ChannelOutMsg mChannelOutMsg = JSON.parseObject(message, ChannelOutMsg.class);
            EventBus.getDefault().post(mChannelOutMsg);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Posts a Channelhangup whose channel id is the raw data string of the frame.
     */
    private void channelHunp(JSONObject mjson) throws JSONException {
        try {
            Channelhangup channelhangup=new Channelhangup();
            channelhangup.setChannel_id(mjson.getString("data"));
            EventBus.getDefault().post(channelhangup);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }

    }

    private void extensionStatusNotice(JSONObject mjson) throws JSONException {
        try {
            // Only logs the frame; no event is posted for this command.
            Log.e("123456", "extensionStatusNotice: "+mjson.toString() );
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * notiework names the key that holds the message body: "data" for im_msg, "body" for
     * one_to_many. The top-level msgid replaces the parsed id, e.g. {"msgid":"7","data":{...}}
     * posts a MessageDetail with id "7".
     */
    private void imMsg(JSONObject mjson, String notiework) throws JSONException {
        try {
            JSONObject jet = mjson.getJSONObject(notiework);
            String msgid = mjson.getString("msgid");
            MessageDetail mMessageDetail = JSON.parseObject(jet.toString(), MessageDetail.class);
            mMessageDetail.setId(msgid);
            EventBus.getDefault().post(mMessageDetail);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void channelRelease(String message) {
        try {
            NgnEngine.getInstance();
            UserInfo mUserInfo = NgnEngine.getInstance().getMyinfo().getmLogionInfo();
            ChanelReleasePttMsg mChanelReleasePttMsg = JSON.parseObject(message, ChanelReleasePttMsg.class);

            UserInfo userInfo2 = mChanelReleasePttMsg.getData().getChannel_holder();
            // When the releasing holder is the logged-in user, the group engine gets true. The
            // event is posted in either case.
            if (mUserInfo.getId().equals(userInfo2.getId())) {
                NgnEngine.getInstance().getGroupEngine().changevoiceststiu(true);
            }
            EventBus.getDefault().post(mChanelReleasePttMsg);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The parsing happens outside the try, so a malformed frame throws to onMessage's catch and
     * nothing is posted.
     */
    private void channelGet(String message) {
        NgnEngine.getInstance();
        UserInfo mUserInfo = NgnEngine.getInstance().getMyinfo().getmLogionInfo();
        ChannelGetPttMsg mChannelGetPttMsg = JSON.parseObject(message, ChannelGetPttMsg.class);
        UserInfo userInfo = mChannelGetPttMsg.getData().getChannel_holder();
        try {
            //获取当前记录的组
            GroupDetailInfo groupDetailInfo = NgnEngine.getInstance().getGroupEngine().getsavedcurrentgroup();
            // Acts only when the saved current group is the channel named in this frame.
            if (groupDetailInfo != null && mChannelGetPttMsg.getData().getChannel_id().equals(groupDetailInfo.getChannel_id())) {
                Log.e(TAG, "channelGet: " + NgnEngine.getInstance().getGroupEngine().needreingroup());
                //判断组的session是否在线,不在线则主动呼叫
                if (NgnEngine.getInstance().getGroupEngine().getgroupavSession() == null || (NgnEngine.getInstance().getGroupEngine().getgroupavSession()) != null && NgnAVSession.getSessions().values().size() <= 0) {
                    Log.e(TAG, "在对讲组中，但是sip未呼入，需要主动呼叫， " + groupDetailInfo);
                    NgnEngine.getInstance().getGroupEngine().makeCallGroup(context, groupDetailInfo.getChannel_id(), "22222");
                    Thread.sleep(300);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Errors in the group check above are printed and ignored, so this comparison and the post
        // still run. The engine gets false when the new holder is the logged-in user.
        if (mUserInfo.getId().equals(userInfo.getId())) {
            NgnEngine.getInstance().getGroupEngine().changevoiceststiu(false);
        }
        EventBus.getDefault().post(mChannelGetPttMsg);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Every close leads to reConn, whatever the close code or reason.
        super.onClosed(webSocket, code, reason);
        WebOkhttpSerVer.reConn(webSocket);

    }


    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Failures whose text contains EOFException return without reconnecting. All other
        // failures reconnect first and are logged after that.
        if (t != null && t.toString().contains("EOFException")) {
            return;
        }
        WebOkhttpSerVer.reConn(webSocket);
        Log.e(TAG, t.getMessage(), t);


    }
}
