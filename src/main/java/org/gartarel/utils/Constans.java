/*
 * Integer codes grouped by screen, as the block comments mark: intercom 1001–1022, contact
 * 2001–2004, menu 3001, message 4001, MyCenter 5001–5004, login 10003–10006 and sip 0 and 1. Every
 * value is distinct within this class. ConstansDefine reuses several of these numbers under other
 * names, so a code only has a meaning against the class it came from.
 */
package org.gartarel.utils;

public class Constans {
    /**
     * contacttab的消息定义
     */
    public final static int CONTACTTAB_UpDataUI = 2001;
    public final static int CONTACTTAB_UPDATOPLIST = 2002;
    public final static int CONTACTTAB_ONLINESTATIUCHANGE = 2003;//在线状态更新
    public final static int CONTACTTAB_SUCCESS = 2004;
    /**
     * MENU的消息定义
     */
    public final static int MENU_UPDATEADAPTER = 3001;

    /**
     * MESSAGE的消息定义
     */
    public final static int MESSAGE_UPDATEADAPTER = 4001;

    /**
     * MyCenter的消息定义
     */

    public final static int MYCENTER_EDIT_USERHEAD = 5001;
    public final static int MYCENTER_EDIT_USERHEAD_BACK = 5002;
    public final static int MYCENTER_UPDATAUI = 5003;
    /**
     * 5004 sits in the MyCenter range, while the login range has its own version-service code,
     * 10006.
     */
    public final static int UPDATED_VERSION_SERICE = 5004;
    /**
     * intercomtab的消息定义
     */
    public final static int INTERCOMTAB_ChannelInMsg = 1001;
    /**
     * Intercom codes run from 1001 to 1022 with no gaps, so the next free intercom value is 1023.
     */
    public final static int INTERCOMTAB_GETPTT = 1002;
    public final static int INTERCOMTAB_RELEASEPTT = 1003;
    public final static int INTERCOMTAB_DELPTT = 1004;
    public final static int INTERCOMTAB_EXITPTT = 1005;
    public final static int INTERCOMTAB_ENTERPTT = 1006;
    public final static int INTERCOMTAB_ONLINESTATIU = 1007;//在线状态更新
    public final static int INTERCOMTAB_UPDATETEXTSHOW = 1008;
    public final static int INTERCOMTAB_UpDataGropDetail = 1009;
    public final static int INTERCOMTAB_showSwipeRefreshLayout = 1010;
    public final static int INTERCOMTAB_dismissswipeRefreshLayout = 1011;
    public final static int INTERCOMTAB_showLoadingDialog = 1012;
    public final static int INTERCOMTAB_dismissLoadingDialog = 1013;
    public final static int INTERCOMTAB_EXIT = 1014;
    public final static int INTERCOMTAB_UPDATEMAPS = 1015;
    public final static int INTERCOMTAB_MAP = 1016;
    public final static int INTERCOMTAB_EXIT2 = 1017;
    public final static int INTERCOMTAB_changgroup = 1018;
    public final static int INTERCOMTAB_cxHskh = 1019;

    public final static int INTERCOMTAB_cQuerymember = 1020;//查询成员

    public final static int INTERCOMTAB_TEMPGROIUP = 1021;

    public final static int INTERCOMTAB_recall = 1022;//重新注册

    /**
     * 登录模块
     */
    public final static int LOGIN_showLoadingDialog = 10005;
    /**
     * Login codes are not declared in numeric order: 10005 comes first, then 10003, 10004 and
     * 10006. 10001 and 10002 are unused in this class.
     */
    public final static int LOGIN_SETINFO = 10003;
    public final static int LOGIN_SETINFOBACK = 10004;
    public final static int LOGIN_UPDATED_VERSION_SERICE = 10006;
    /**
     * sip
     */

    public final static int login_sip = 0;

    /**
     * The sip codes fall below every other range. In ConstansDefine the value 1 is
     * INTERCOMTAB_CALL instead.
     */
    public final static int login_dismissLoadingDialog = 1;
}
