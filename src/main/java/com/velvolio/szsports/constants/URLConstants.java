/*
 * Holds the server endpoint addresses the app calls, as string constants made by appending
 * resource paths to one shared base, plus static helpers that add query parameters. Constants that
 * end in "=" leave the caller to append a value. Constants that end in a bare path leave the
 * parameters to the caller. The helper methods return a complete URL built from their arguments.
 * Two helpers fill in a format template and also write a verbose log line with the token masked.
 * No state is kept beyond these constants, so the helpers can be called in any order.
 */
package com.velvolio.szsports.constants;

import com.velvolio.szsports.util.LogUtils;

public class URLConstants {

    /**
     * Path constants built from this value are compile-time constants, so Java inlines them into
     * callers, and classes using them must be recompiled after this changes.
     */
    public static final String URL_BASE= "http://api.host.example:8090/api/";
    // 图片基地址
    public static final String IMAGE_BASE_URL = "";
    public static final String IMAGE_BASE_URL_HTTP_PREFIX = "http://api.host.example:808";

    /*app获取登陆密码/用户登录使用的AppKey**/
    public static final String user_appkey = "YOUR_APP_KEY";

    public static final String URL_LOGIN_ENCRYPT =URL_BASE+"Auth/ParameterEncrypt";

    public static final String URL_USER_LOGIN = URL_BASE+"Auth/UserLogin";
    public static final String URL_OTHER_LOGIN = URL_BASE+"Auth/OAuthLogin";
    public static final String URL_USER_REGISTER = URL_BASE+"Auth/RegistUser";
    public static final String URL_AUTHORIZE_GET = URL_BASE+"/Auth/Oauth";
    public static final String URL_VOLUNTERR_REGISTER = URL_BASE+"Volunteer/RegisterUsers";

    public static final String GET_SHARE_URL = URL_BASE+"User/GetFullUrl";
    public static final String GET_VERIFY_CODE_URL = URL_BASE+"User/SetVeryCode";
    public static final String RESET_PASSWORD = URL_BASE+"Auth/ResetPwd";

    //用户登陆首页中心数据获取
    public static final String URL_CENTER_DATA_GET = URL_BASE+"User/GetDataCenterData";
    //用户端我的中心伸展项数据获取
    public static final String GET_DIALOG_DATA= URL_BASE+"User/GetAllStruct?index=";

    /**
     * Appends the token and function code as query parameters; e.g. token "abc" and code 3 give
     * URL_BASE + "User/GetDataCenterData?Token=abc&functionCode=3". Values are concatenated as
     * given, so callers must pass text that is already URL-encoded.
     */
    public static String getCenterDataURL(String token,int functionCode){
        return URL_CENTER_DATA_GET+"?Token="+token+"&functionCode="+functionCode;
    }

    /**
     * Produces the same URL as the int overload for callers that hold the code as text; a null
     * code is appended as the word "null" by string concatenation.
     */
    public static String getCenterDataURL(String token,String functionCode){
        return URL_CENTER_DATA_GET+"?Token="+token+"&functionCode="+functionCode;
    }


    /***公民办体育馆的信息接口****/
    public static final String SWIMMING_GYM_QUERY = URL_BASE+"User/GetUserFiling";
    public static final String HOME_CONTENT_QUERY= URL_BASE+"User/GetViewDataList";
    public static final String HOME_CONTENT_DETAIL =URL_BASE+"User/GetInfomationStruct";
    public static final String HOME_BANNER = URL_BASE+"User/GetAllLimit";
    public static final String ZHANG_SHANG_YUN_LIST = URL_BASE+"User/GetAllTypeName";
    public static final String ZHANG_SHANG_YUN_CONTENT= URL_BASE+"User/GetTypeInfo";


    public static final String SEARCH_GET_SITE_ITEM = URL_BASE+"User/GetSiteItem";
    public static final String SEARCH_URL = URL_BASE+"User/ViewSearch";

    public static final String PERSONAL_SIGN_SHEET=URL_BASE+"User/GetSpecifySetting";
    /**
     * Resolves to the same path as PERSONAL_SIGNUP, so company and personal sign-ups reach one
     * endpoint.
     */
    public static final String COMPANY_SIGNUP =URL_BASE+"User/PersonalApply";
    public static final String PERSONAL_SIGNUP = URL_BASE+"User/PersonalApply";
    public static final String HEADER_ICON_POST = URL_BASE+"Upload/UploadHeadIMG";

    @Deprecated
    public static final String GET_USER_INFO = URL_BASE+"User/GetUserInfo";
    public static final String GET_USER_INFOMATION = URL_BASE+"User/GetPersonaInformation";
    public static final String UPDATE_USER_INFO = URL_BASE+"User/UpdatePersonaInformation";

    public static final String INSERT_VOLUNTEER_INFO = URL_BASE+"Volunteer/InsertVolunteerInfo";
    /**
     * Resolves to the same path as UPDATE_USER_INFO.
     */
    public static final String UPDATE_VOLUNTEER_INFO= URL_BASE+"User/UpdatePersonaInformation";
    @Deprecated
    public static final String URL_GET_VOLUNTEER_INFO =  URL_BASE+"Volunteer/GetVolunteerInfo";

    //获取志愿活动签到列表
    public static final String VOLUNTEER_SIGN_LIST = URL_BASE+"Volunteer/GetMyActivityVolunteerSign";

    public static final String GET_ACTIVITY_LIST_BY_DIRECTOR_NAME =URL_BASE+"Volunteer/GetInstructorActByName";
    //送达刷卡机端的数据，签到签退（志愿者）
    public static final String VOLUNTEER_SIGN = URL_BASE+"Volunteer/VolunteerSign";
    //用户签到活动
    public static final String VOLUNTEER_SIGN_UP= URL_BASE+"Volunteer/JoinVol";
    //用户端我报名的活动
    public static final String GET_MY_SIGNUP_LIST = URL_BASE+"User/GetMyActivity";
    //志愿者列表 GET
    public static final String VOLUNTEER_LIST = URL_BASE+"Volunteer/GetVolunteerList";

    //指导员签到活动列表
    public static final String DIRECTOR_SIGN_LIST=URL_BASE+"Volunteer/GetInstructorSign";
    //指导员签到操作接口
    public static final String DIRECTOR_SIGN_URL=URL_BASE+"Volunteer/InstructorSign";

    //志愿者管理接口
    public static final String VOLUNTEERMANAGE_LIST_URE=URL_BASE+"Volunteer/VolunteerManageGetMyActivity";
    //志愿者小组列表
    public static final String VOLUNTEERMANAGE_GROUP_LIST_URE=URL_BASE+"Volunteer/GetActivityVolunteerGroup";
    //志愿者小组详情
    public static final String VOLUNTEERMANAGE_GROUP_BY_ID_URE=URL_BASE+"Volunteer/GetVolunteerGroupById";
    //志愿者小组成员
    public static final String VOLUNTEERMANAGE_GROUP_MEMBER=URL_BASE+"Volunteer/GetVolunteerGroupMemberPage";
    //志愿者小组成员详情
    public static final String VOLUNTEERMANAGE_GROUP_MEMBER_BUY_ID=URL_BASE+"Volunteer/GetVolunteerGroupMemberById";
    
    public static final String CHECK_IS_COLLECTION = URL_BASE + "User/CheckIsFavorite";

    //添加收藏
    public static final String ADD_COLLECTIONS = URL_BASE + "User/AddFavorite";

    //取消收藏
    public static final String CANCEL_COLLECTIONS = URL_BASE + "User/DeleteFavorite";

    //获取个人收藏列表
    public static final String GET_PERSONAL_COLLECTIONS = URL_BASE + "User/GetPersonalFavorite";

    public static final String MATCH_SCORE = URL_BASE + "HH/GetActivityPlayer";

    public static final String HUANHU = URL_BASE + "HH/HHActivityPlayer";

    public static String getHomeContentURL(String token, String id) {
        return HOME_CONTENT_QUERY + "?Token=" + token + "&id=" + id;
    }

    /**
     * Paged variant of the overload above; e.g. page 2 and pageSize 10 add "&page=2&pageSize=10"
     * after the id.
     */
    public static String getHomeContentURL(String token, String id, int page, int pageSize) {
        return HOME_CONTENT_QUERY + "?Token=" + token + "&id=" + id + "&page=" + page + "&pageSize=" + pageSize;
    }


    public static String getHomeContentDetail(String token, String id) {
        return HOME_CONTENT_DETAIL + "?Token=" + token + "&id=" + id;
    }

    /**
     * Hard-codes the host instead of building on URL_BASE, so changing URL_BASE does not move this
     * endpoint; the two %s slots take the token first and the platform second.
     */
    public static final String UPDATE_VERSION ="http://api.host.example:8090/api/User/GetAppVersion?token=%s&platform=%s";

    /**
     * Formats the template twice, first with "***" in the token slot for the log line and then
     * with the real token for the returned URL, which keeps the token out of this log output.
     */
    public static String getUpdateVersion(String token, String platform){
        // 日志中不输出token
        LogUtils.v("版本信息：url" + String.format(UPDATE_VERSION,"***",platform));
        return String.format(UPDATE_VERSION,token,platform);
    }

    //手机号修改重复校验、可合并性校验
    public static final String CHECK_NEW_PHONE="http://api.host.example:8090/api/User/CheckNewPhone?token=%s&mobile=%s";

    /**
     * Follows the same mask-then-format order as getUpdateVersion, with the mobile number in the
     * second slot.
     */
    public static String checkNewPhone(String token, String mobile){
        // 日志中不输出token
        LogUtils.v("验证手机号重复性、可合并性：url" + String.format(CHECK_NEW_PHONE,"***",mobile));
        return String.format(CHECK_NEW_PHONE,token,mobile);
    }

    public static final String PHONE_NUMBER_CHANGE = URL_BASE+"User/ModifyUserPhone";//手机号修改

    public static final String VERIFY_IS_DIRECOTR = URL_BASE+"Volunteer/IsInstructor";//判断是否是指导员

    public static final String VERIFY_VOLUNTEER_MANAGER= URL_BASE+"Volunteer/GetRoleInVolunteerAct"; //判断是否是志愿者活动的主管

    public static final String VERIFY_VOLUNTEER_INFO = URL_BASE+"Volunteer/GetSportsVolunteer";//判断是否是志愿者

    public static final String CALENDAR_MATCH_ACTIVITY_LIST= URL_BASE+"User/GetActivityList";//根据日期选择比赛

    /**
     * Builds the same path as VOLUNTEER_LIST with Token, page and pageSize appended; final on a
     * static method only stops subclasses from hiding it.
     */
    public static final String getVolunteerListUrl(String token,int page,int pageSize){
        String result=URL_BASE+"Volunteer/GetVolunteerList"+"?Token="+token+"&page="+page+"&pageSize="+pageSize;
        return result;
    }

    public static String getVolunteerManageGetMyActivityList(String token,int page,int pageSize){
        return URL_BASE+"Volunteer/VolunteerManageGetMyActivity"+"?Token="+token+"&page="+page+"&pageSize="+pageSize;
    }

    /**
     * Sends activityID under the query key activityId, after the paging parameters.
     */
    public static String getVolunteerActivityGroupList(String token,int page,int pageSize,String activityID){
        return URL_BASE+"Volunteer/GetActivityVolunteerGroup"+"?Token="+token+"&page="+page+"&pageSize="+pageSize+"&activityId="+activityID;
    }

    public static String getVolunteerGroupById(String token,String groupId){
        return URL_BASE+"Volunteer/GetVolunteerGroupById"+"?Token="+token+"&groupId="+groupId;
    }
    /**
     * Combines group and activity ids with paging; e.g. page 1 and pageSize 20 end the URL with
     * "&page=1&pageSize=20".
     */
    public static String getVolunteerGroupMemberPage(String token,String groupId,String activityId,int page,int pageSize){
        return URL_BASE+"Volunteer/GetVolunteerGroupMemberPage"+"?Token="+token+"&groupId="+groupId+"&activityId="+activityId+"&page="+page+"&pageSize="+pageSize;
    }

    public static String getVolunteerGroupMemberById(String token,String memberId){
        return URL_BASE+"Volunteer/GetVolunteerGroupMemberById"+"?Token="+token+"&memberId="+memberId;
    }


    public static final String VIDEO_CENTER_CATEGORY = URL_BASE+"User/GetVideoMenu";

    /**
     * Ends in "parentid=", so the caller appends the parent area id directly.
     */
    public static final String AERA_CHOSE_URL = URL_BASE+"User/GetAreaList?parentid=";

    public static final String GET_POSITION_NEARLY = URL_BASE+"User/GetDistanceList";

    public static final String MATCH_ACTIVIY_DETAIL_QUERY = URL_BASE+"Volunteer/GetActivityDetail";

    /**
     * Ends in "ip=", so the caller appends the IP address directly.
     */
    public static final String WIFI_LOGIN = URL_BASE+"Auth/Wifilogin?ip=";

    public static final String URL_GET_GROUP_USERS=URL_BASE+"User/GetGroupUsers";

    public static final String CENTER_DATA_POST_QUERY= URL_BASE+"User/GetDataCenterDataByWhere";

    public static final String SWIMMING_GYM_NOTICE= URL_BASE+"User/GetNatatoriumNotice";

    /**
     * Builds a query URL on the same HH/HHActivityPlayer path as HUANHU. startTime, endTime and
     * todayTime are sent as begin_date, end_date and belong_date. distance is sent as steps in
     * Java's double text form, so 1234 becomes "steps=1234.0".
     */
    public static final String postSportData(String token,String userid,String activityID,String startTime,String endTime,String todayTime,double distance){

        return URL_BASE + "HH/HHActivityPlayer?token="+token+"&userid="+userid
                +"&activityID="+activityID+"&begin_date="+startTime+"&end_date="+endTime
                +"&belong_date="+todayTime+"&steps="+distance;
    }

    /**
     * Appends to MATCH_SCORE using lowercase token and userid keys, with the id under activityId.
     */
    public static String getMatchScore(String token,String userid,String activity_id){
        return MATCH_SCORE + "?token="+token+"&userid="+userid+"&activityId="+activity_id;
    }
}
