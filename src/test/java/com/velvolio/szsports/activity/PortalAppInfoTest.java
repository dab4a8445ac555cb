package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.tencent.smtt.sdk.CookieManager;
import com.velvolio.szsports.R;
import com.velvolio.szsports.base.BaseInfo;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Device and app facts that the portal page asks for, and the app helpers it calls. */
@RunWith(RobolectricTestRunner.class)
public class PortalAppInfoTest {

    @Test
    public void theDeviceIdIsItsIdAndOaid() throws Exception {
        Page page = Page.portal();
        // The secure Android ID is set before the link opens, so the reply "a1b2," is that id
        // followed by a comma and an empty second part; the bridge's getOAID returning "" confirms
        // the empty part.
        Settings.Secure.putString(page.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        page.open("action://getOAID");
        assertEquals("javascript:getOAID('a1b2,')", page.lastLoaded());
        assertEquals("", page.bridge().getOAID());
    }

    @Test
    public void thePositionIsTheLastFixOnceLocationIsAllowed() throws Exception {
        Page page = Page.portal();
        BDLocation fix = new BDLocation();
        fix.setLongitude(114.05);
        fix.setLatitude(22.54);
        // The fix is delivered through LocationClient before any permission is granted, and
        // dingwei already reads it back as JSON with lng before lat.
        LocationClient.deliver(fix);
        assertEquals("{\"lng\":114.05,\"lat\":22.54}", page.bridge().dingwei());

        // After forget, a link that loads nothing leaves lastLoaded at about:blank, which shows
        // that getgps without fine-location permission sends nothing to the page.
        page.forget();
        page.open("action://getgps");
        assertEquals("about:blank", page.lastLoaded());
        // Only once fine location is granted does the same link call getGps with the fix stored
        // earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.open("action://getgps");
        assertEquals("javascript:getGps('{\"lng\":114.05,\"lat\":22.54}')", page.lastLoaded());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        Page page = Page.portal();
        // Writes 2048 zero bytes into the cache directory so the reported size falls in kilobytes;
        // the check looks only at the KB suffix, not the exact figure, and after clearing the size
        // reads "0B".
        try (FileOutputStream out = new FileOutputStream(new File(page.activity.getCacheDir(), "c.bin"))) {
            out.write(new byte[2048]);
        }
        assertTrue(page.bridge().getAppCache(), page.bridge().getAppCache().endsWith("KB"));
        page.bridge().clearAppCache();
        assertEquals("0B", page.bridge().getAppCache());
        assertEquals("1.0", page.bridge().getCurVersion());
    }

    @Test
    public void switchingTheBaseUrlRestartsThePortal() throws Exception {
        Page page = Page.portal();
        // Drains the activity started when the portal opened, so the next getNextStartedActivity
        // returns the restart intent caused by setwebUrl.
        shadowOf(page.activity).getNextStartedActivity();
        String before = page.bridge().getwebUrl();
        String loginBefore = BaseInfo.LOGIN_URL;
        try {
            page.bridge().setwebUrl("http://test.h5-portal.example/h5/");
            assertEquals("http://test.h5-portal.example/h5/", page.bridge().getwebUrl());
            Intent restart = shadowOf(page.activity).getNextStartedActivity();
            assertTrue(page.activity.isFinishing());
            // Starting the restart intent gives a new activity whose fundMain web view loads
            // index.html under the new base URL.
            Page restarted = new Page(Host.start(restart).get(), R.id.fundMain);
            assertEquals("http://test.h5-portal.example/h5/index.html", restarted.lastLoaded());
        } finally {
            BaseInfo.baseUrl = before;
            BaseInfo.LOGIN_URL = loginBefore;
        }
    }

    @Test
    public void partnerAppsOpenWhenInstalledOrTheUserIsTold() throws Exception {
        Page page = Page.portal();
        shadowOf(page.activity).getNextStartedActivity();
        // With no partner app installed, orderGym only shows the toast asking the user to install
        // the app first.
        page.bridge().orderGym();
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());

        // The hospital package gets both an installed PackageInfo and a Main activity with a
        // MAIN/LAUNCHER filter, so the package manager can resolve a launch intent for it;
        // sportHospital then starts an activity in that package.
        PackageInfo hospital = new PackageInfo();
        hospital.packageName = "com.szty.sportshospital";
        hospital.applicationInfo = new ApplicationInfo();
        hospital.applicationInfo.packageName = hospital.packageName;
        shadowOf(page.activity.getPackageManager()).installPackage(hospital);
        ActivityInfo main = new ActivityInfo();
        main.packageName = hospital.packageName;
        main.name = "Main";
        shadowOf(page.activity.getPackageManager()).addOrUpdateActivity(main);
        shadowOf(page.activity.getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName(hospital.packageName, "Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        page.bridge().sportHospital();
        assertEquals(hospital.packageName, shadowOf(page.activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void logoutClearsCookiesAndPrintKeepsWhatThePageSent() throws Exception {
        Page page = Page.portal();
        // Sets a cookie first so that Logout has something to clear.
        CookieManager.getInstance().setCookie("http://www.h5-portal.example", "sid=1");
        page.bridge().Logout();
        assertFalse(CookieManager.getInstance().hasCookies());

        // print saves its argument under the u_token preference and calls photoImg in the page
        // later, hence awaitJs; an empty argument makes photoImg receive the failure text instead.
        page.bridge().print("{\"u\":1}");
        page.awaitJs("javascript:photoImg");
        assertEquals("javascript:photoImg('hello')", page.lastLoaded());
        assertEquals("{\"u\":1}", SharedPreferencesUtils.getInstence().getStringData(page.activity, "u_token", ""));
        page.bridge().print("");
        assertEquals("javascript:photoImg('调用失败')", page.awaitJs("javascript:photoImg('调"));
    }
}
