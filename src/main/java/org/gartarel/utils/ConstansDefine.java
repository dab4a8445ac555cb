/*
 * Integer codes grouped by screen, overlapping Constans in part. Contact, menu, message, MyCenter
 * and most login values match it, and so do intercom 1001–1005. From 1008 on, the intercom block
 * is numbered differently. It also adds sip codes 0–3, swipe-refresh codes 6002–6003 and video
 * size bounds.
 */
package org.gartarel.utils;

public class ConstansDefine {
    /**
     * These two swipe-refresh codes are separate from the intercom-only pair 1020 and 1021 below.
     */
    public final static int NO_SHOW_SWIPE_REFRESH_LAYOUT = 6002;
    public final static int SHOW_SWIPE_REFRESH_LAYOUT = 6003;
    public final static int CONTACTTAB_UpDataUI = 2001;
    public final static int CONTACTTAB_UPDATOPLIST = 2002;
    public final static int CONTACTTAB_ONLINESTATIUCHANGE = 2003;//在线状态更新
    public final static int CONTACTTAB_SUCCESS = 2004;
    /**
     * mymessage tab
     */
    public final static int CALLRECORDNMESSAGE = 6001;
    /**
     * sip
     */
    public final static int login_sip = 0;
    /**
     * INTERCOMTAB_CALL, INTERCOMTAB_DISCONNECT and INTERCOMTAB_UNUSUAL take the sip numbering 1–3
     * rather than the 1000s used by the other intercom codes.
     */
    public final static int INTERCOMTAB_CALL = 1;
    /**
     * 需要重新注册
     */
    public final static int INTERCOMTAB_DISCONNECT = 2;
    public final static int INTERCOMTAB_UNUSUAL = 3;
    /**
     * IntercomTab的消息定义
     */
    public final static int INTERCOMTAB_CHANNEL_IN_PTT = 1001;
    public final static int INTERCOMTAB_GET_PTT = 1002;
    public final static int INTERCOMTAB_RELEASE_PTT = 1003;
    public final static int INTERCOMTAB_DEL_PTT = 1004;
    public final static int INTERCOMTAB_EXIT_PTT = 1005;
    public final static int INTERCOMTAB_UPDATE_MEMBERS = 1007;// 在线状态更新
    public final static int INTERCOMTAB_UPDATE_CHANNEL_LIST = 1008;//频道更新
    public final static int INTERCOMTAB_UPDATE_MEMBERS_NULL = 1009;
    public final static int INTERCOMTAB_ENTERPTT = 1010;
    public final static int INTERCOMTAB_NETWORK = 1011;//网络异常
    public final static int INTERCOMTAB_EXITPTT = 1012;
    public final static int INTERCOMTAB_SPLASH_INIT = 1013;//启动界面初始化

    public final static int INTERCOMTAB_SHOW_SWIPE_REFRESH_LAYOUT = 1020;//下拉刷新indicator显示
    public final static int INTERCOMTAB_NO_SHOW_SWIPE_REFRESH_LAYOUT = 1021;//下拉刷新indicator隐藏
    public final static int INTERCOMTAB_SHOW_LOADING_DIALOG = 1022;
    public final static int INTERCOMTAB_NO_SHOW_LOADING_DIALOG = 1023;


    /**
     * After 1013 the intercom codes jump to 1020–1023, then 1030 and 1040, leaving the values in
     * between unused.
     */
    public final static int INTERCOMTAB_UPDATE_MAPS = 1030;

    public final static int INTERCOMTAB_SIP_RECALL = 1040;

    /**
     * Menu的消息定义
     */
    public final static int MENU_UPDATEADAPTER = 3001;

    /**
     * Message的消息定义
     */
    public final static int MESSAGE_UPDATEADAPTER = 4001;

    /**
     * MyCenter的消息定义
     */

    public final static int MYCENTER_EDIT_USERHEAD = 5001;
    public final static int MYCENTER_EDIT_USERHEAD_BACK = 5002;
    public final static int MYCENTER_UpDataUI = 5003;

    /**
     * 登录模块
     */

    public final static int LOGIN_SETINFO = 10003;
    public final static int LOGIN_SETINFOBACK = 10004;

    /**
     * loginac UI更新消息定义
     */
    public final static int LOGIN_NO_SHOW_LOADING_DIALOG = 10001;
    public final static int LOGIN_SHOW_LOADING_DIALOG = 10002;
    public final static int LOGIN_showLoadingDialog = 10005;

    /**
     * The video bounds run from 40 by 20 up to 320 by 160, and both pairs keep the width at twice
     * the height.
     */
    public final static int widthVideoMin = 40;
    public final static int heightVideoMin = 20;
    public final static int widthVideoMax = 320;
    public final static int heightVideoMax = 160;

}
