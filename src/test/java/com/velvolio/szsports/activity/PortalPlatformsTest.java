/*
 * Robolectric tests for the portal's links to outside platforms: third-party login and sharing
 * through UMShareAPI, mini-program payment, map-app navigation and joining the venue Wi-Fi. Static
 * fields on UMShareAPI choose how the platform answers the next request, namely cancel, error or a
 * given user map, and resetPlatforms puts them back after each test. Server-side effects are
 * checked through Host.admin by reading the stored data or the request log, and steps that finish
 * later are waited on with Host.awaitRequest and polling.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvolio.szsports.R;
import com.velvolio.szsports.base.WiFiConfig;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;
import com.velvolio.szsports.wxapi.SmallCallActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Third-party login, share, navigation and the venue Wi-Fi, through the platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PortalPlatformsTest {

    /**
     * Resets the answer to CANCEL and empties the user map and installed set after every test so
     * one test's sign-in does not carry over; the failure test relies on CANCEL being the default.
     */
    @After
    public void resetPlatforms() {
        UMShareAPI.answer = UMShareAPI.Answer.CANCEL;
        UMShareAPI.user = new HashMap<>();
        UMShareAPI.installed.clear();
    }

    /**
     * Drains both started-activity queues left by opening the portal, so each test reads only what
     * its own action starts.
     */
    private static Page portal() throws Exception {
        Page page = Page.portal();
        shadowOf(page.activity).getNextStartedActivity();
        shadowOf(page.activity).getNextStartedActivityForResult();
        return page;
    }

    /**
     * Registers a package only by name, enough for checks that look a package up by name; it adds
     * no launcher activity.
     */
    private static void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /**
     * Makes the next login answer with a user map whose avatar URL is built from the uid; uid
     * "wx-601" gives .../Files/avatar/wx-601.png, the path the WeChat test waits for.
     */
    private static void signIn(String uid, String name) {
        UMShareAPI.answer = UMShareAPI.Answer.USER;
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("name", name);
        user.put("iconurl", "https://cdn.example:7005/Files/avatar/" + uid + ".png");
        UMShareAPI.user = user;
    }

    /**
     * Strips whitespace from the data dump so "Uid":"..." matches however the server formats it,
     * then returns the unstripped dump if found and "" otherwise.
     */
    private static String avatarUploaded(String uid) throws Exception {
        return Host.admin("GET", "data", null).replaceAll("\\s", "")
                .contains("\"Uid\":\"" + uid + "\"") ? Host.admin("GET", "data", null) : "";
    }

    @Test
    public void aQqLoginIsSentWrittenAndItsAvatarUploaded() throws Exception {
        Page page = portal();
        // QQ counts as installed through UMShareAPI.installed, while the WeChat and Weibo tests
        // install packages; login posts OAuthLogin, uploads the avatar, sends the page to
        // index.html#/, and leaves sendUserInfo with third_type QQ and an oauth- token.
        UMShareAPI.installed.add(SHARE_MEDIA.QQ);
        signIn("qq-501", "QQ用户");
        page.bridge().qqLogin();
        Host.awaitRequest("OAuthLogin");
        Host.awaitRequest("UploadHeadIMG");
        assertEquals("http://www.h5-portal.example/h5/index.html#/", page.awaitJs("http://www.h5-portal.example/h5/index.html#/"));
        JSONObject written = new JSONObject(page.bridge().sendUserInfo());
        assertEquals("QQ", written.getString("third_type"));
        assertTrue(written.getString("third_token").startsWith("oauth-"));
        assertTrue(avatarUploaded("qq-501").contains("\"avatarBytes\""));
    }

    @Test
    public void aWeChatLoginUploadsTheDownloadedAvatarAndCanBeSignedOut() throws Exception {
        Page page = portal();
        install("com.tencent.mm");
        signIn("wx-601", "微信用户");
        // The WeChat avatar is downloaded from iconurl before it is uploaded; deleteAuth("Weixin")
        // then removes the authorization.
        page.bridge().wxLogin();
        Host.awaitRequest("OAuthLogin");
        Host.awaitRequest("/Files/avatar/wx-601.png");
        Host.awaitRequest("UploadHeadIMG");
        assertEquals("Weixin", new JSONObject(page.bridge().sendUserInfo()).getString("third_type"));
        assertTrue(UMShareAPI.get(page.activity).getHandler(SHARE_MEDIA.WEIXIN).isAuthorize());
        page.bridge().deleteAuth("Weixin");
        assertFalse(UMShareAPI.get(page.activity).getHandler(SHARE_MEDIA.WEIXIN).isAuthorize());
    }

    @Test
    public void cancelledFailedAndRefusedLoginsSaySo() throws Exception {
        Page page = portal();
        install("com.sina.weibo");
        // The default CANCEL answer gives the cancel toast and ERROR the auth-failed toast; a user
        // with empty uid and name still reaches OAuthLogin but gets the bad-parameter toast, and
        // QQ absent from installed gives the install-QQ toast.
        page.bridge().sinaLogin();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        UMShareAPI.answer = UMShareAPI.Answer.ERROR;
        page.bridge().sinaLogin();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        signIn("", "");
        page.bridge().sinaLogin();
        Host.awaitRequest("OAuthLogin");
        assertEquals("登录参数错误", ShadowToast.getTextOfLatestToast());
        page.bridge().qqLogin();
        assertEquals("没有安装QQ,请先安装QQ!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedLinkGoesToThePlatformPickedOnTheBoard() throws Exception {
        Page page = portal();
        UMShareAPI.answer = UMShareAPI.Answer.USER;
        // openShare shows a three-item board; item 1 shares to WeChat a link with the page's url
        // and title and the webicon thumbnail, and the USER answer yields the success toast.
        page.bridge().openShare("{\"url\":\"http://www.h5-portal.example/h5/run\",\"title\":\"夜跑\",\"description\":\"一起跑\"}");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        ShareAction sent = ShareAction.lastShared;
        assertEquals(SHARE_MEDIA.WEIXIN, sent.platform);
        assertEquals("http://www.h5-portal.example/h5/run", sent.media.url);
        assertEquals("夜跑", sent.media.title);
        assertEquals(R.drawable.webicon, sent.media.thumb.resId);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts log entries containing the text; a count taken before an action lets later checks
     * compare against it rather than an absolute number.
     */
    private static long served(String part) throws Exception {
        org.json.JSONArray log = new org.json.JSONArray(Host.admin("GET", "log", null));
        long n = 0;
        for (int i = 0; i < log.length(); i++) {
            if (log.getString(i).contains(part)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void payingQueriesTheOrderLaunchesTheMiniProgramAndRequeriesOnReturn() throws Exception {
        Page page = portal();
        ShadowLog.clear();
        long before = served("queryOrderInfo");
        // jumpPay queries the order first and builds the mini-program path from the reply; the
        // logged path carries the order number as userNo and the queried name and amount in filed2
        // and filed3.
        page.open("action://jumpPay?orderInfo=SZ20261201001");
        Host.awaitRequest("queryOrderInfo");
        Host.settle(300);
        assertEquals("/singlePay/pages/router/index?transType=01&canalType=15&canal=sztytypt&itemCode=902004241"
                        + "&userNo=SZ20261201001&filed1=902004241&filed2=张三&filed3=30.00",
                ShadowLog.getLogsForTag("jumpxcx").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("jumXcx").get(0).msg.startsWith("ysidYOUR_MINIPROGRAM_ID"));
        assertFalse(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty());

        // Starting SmallCallActivity with an xcxMsg extra triggers a second order query; the loop
        // polls the log up to five seconds for it.
        Host.start(new Intent().setClassName("com.velvolio.szsports", SmallCallActivity.class.getName())
                .putExtra("xcxMsg", "paid"));
        long end = System.currentTimeMillis() + 5000;
        while (served("queryOrderInfo") < before + 2 && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        assertEquals(before + 2, served("queryOrderInfo"));
    }

    @Test
    public void navigationOffersTheMapAppsThatAreInstalled() throws Exception {
        Page page = portal();
        // The navigation sheet's item 0 without Baidu Maps installed only toasts; once the amap
        // package is installed, item 1 starts it with a navi URI where k's "114.05,22.54" is split
        // into lat=22.54 and lon=114.05.
        page.open("action://navigation?k=114.05,22.54");
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(0);
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());

        install("com.autonavi.minimap");
        page.bridge().daohang("114.05,22.54");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent amap = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("androidamap://navi?sourceApplication=amap&lat=22.54&lon=114.05&dev=0&style=2", amap.getDataString());
    }

    @Test
    public void theVenueWifiIsJoinedWhenItIsFound() throws Exception {
        Page page = portal();
        // With location and Wi-Fi permissions granted and a scan result carrying the venue SSID,
        // onceNet adds a configured network whose SSID is that name in quotes and shows the
        // success toast; Host.idle lets the queued work run first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) page.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult venue = new ScanResult();
        venue.SSID = WiFiConfig.SSID;
        shadowOf(wifi).setScanResults(Collections.singletonList(venue));
        page.bridge().onceNet();
        Host.idle();
        assertEquals("连接" + WiFiConfig.SSID + "成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("\"" + WiFiConfig.SSID + "\"", wifi.getConfiguredNetworks().get(0).SSID);
    }
}
