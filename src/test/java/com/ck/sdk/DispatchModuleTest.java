/*
 * Covers entry to the dispatch module from the portal, login, the five-tab screen and connection
 * upkeep, and provides helpers the other test classes reuse. enterAndLogin resets the dispatch
 * server, binds the network-state service into the static watchdog and takes the portal through
 * the welcome screen; home then waits for the tab screen and selects a tab. frames and awaitFrames
 * count the JSON frames the dispatch server has received, and tab finds a fragment of the tab
 * screen by type. Each @After hands watchdog to Host.endDispatchSession, so the field must come
 * from the current test's login.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ck.sdk.base.MyApp;
import com.google.android.material.tabs.TabLayout;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.gartarel.sdk.CkHelper;
import org.gartarel.wstool.ws_core.OnNetStateChangeService;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entering the dispatch module from the portal, logging in, and the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchModuleTest {

    static android.app.Service watchdog;

    @After
    public void leave() {
        Host.endDispatchSession(watchdog);
    }

    /** Frames the dispatch stand-in received whose cmd is this. */
    static int frames(String cmd) throws Exception {
        // The server returns every received frame as a string; each one is parsed and counted only
        // when its cmd equals this one exactly, and a frame without cmd never counts.
        JSONArray all = new JSONArray(Host.dispatch("GET", "frames", null));
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            if (cmd.equals(new JSONObject(all.getString(i)).optString("cmd"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Polls with 200 ms settles until the count reaches n or the time runs out, and asserts
     * nothing, so callers check the count themselves.
     */
    static void awaitFrames(String cmd, int n, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (frames(cmd) < n && System.currentTimeMillis() < end) {
            Host.settle(200);
        }
    }

    /** The portal opens the module for extension 8001, and the user logs in with this password. */
    static Activity enterAndLogin(String password) throws Exception {
        Host.device();
        // The reset clears the frames from earlier tests, so the counts taken later in this test
        // cover only this test.
        Host.dispatch("POST", "reset", null);
        watchdog = Host.bindable(OnNetStateChangeService.class);
        Page portal = Page.portal();
        // Drains any activity the portal started on creation, so the next started activity read
        // below is the one the action opens.
        shadowOf(portal.activity).getNextStartedActivity();
        // The saved user info supplies extension 8001, which then shows up as the phorex extra and
        // as the prefilled account field.
        SharedPreferencesUtils.saveString(portal.activity, "saveUserInfo", "{\"phorex\":\"8001\"}");
        portal.open("action://yjzhdd");
        Intent welcomeIntent = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        assertEquals("8001", welcomeIntent.getStringExtra("phorex"));
        assertEquals("home", welcomeIntent.getStringExtra("type"));
        Activity welcome = Host.start(welcomeIntent).get();
        assertEquals("8001", ((EditText) welcome.findViewById(R.id.et_account)).getText().toString());
        ((EditText) welcome.findViewById(R.id.et_password)).setText(password);
        welcome.findViewById(R.id.btn_login).performClick();
        // Services asked for during the login click are started here; the login result itself is
        // awaited by the caller.
        Host.startServices();
        return welcome;
    }

    /** Logs in as 8001 and shows the tab screen on this tab. */
    static Activity home(int tab) throws Exception {
        // Waits up to 20 s for the welcome screen to start the tab screen, then creates that
        // screen.
        Activity home = Host.start(Host.awaitStarted(enterAndLogin("123456"), 20000)).get();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Lets the pager finish switching so the chosen tab's fragment is attached before the
        // caller uses it.
        Host.idle();
        return home;
    }

    /** The tab screen's fragment of this type. */
    static <F extends Fragment> F tab(Activity home, Class<F> type) {
        // Returns the first attached fragment that isInstance accepts, so a subclass of the type
        // also matches.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    @Test
    public void fromThePortalTheUserLogsInAndSeesTheFiveTabs() throws Exception {
        Activity welcome = enterAndLogin("123456");
        Intent tabs = Host.awaitStarted(welcome, 20000);
        assertEquals(MeuTabActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(MyApp.islogin);
        assertTrue(CkHelper.getInstance().getSipService().isRegistered());
        assertEquals("张三", CkHelper.getInstance().getMyinfo().getmLogionInfo().getName());

        Activity home = Host.start(tabs).get();
        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        String[] names = {"对讲", "IM", "联系人", "工作台", "我的"};
        assertEquals(5, tabLayout.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabLayout.getTabAt(i).getText().toString());
        }
        assertTrue(frames("login") >= 1);

        // A second opening of the portal action while still logged in goes straight to the tab
        // screen and skips the welcome screen.
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        SharedPreferencesUtils.saveString(portal.activity, "saveUserInfo", "{\"phorex\":\"8001\"}");
        portal.open("action://yjzhdd");
        assertEquals(MeuTabActivity.class.getName(), shadowOf(portal.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Activity welcome = enterAndLogin("000000");
        long end = System.currentTimeMillis() + 20000;
        // Starts empty and becomes the error text only once that text is visible on screen, which
        // ends the 20 s poll.
        String status = "";
        while (!status.equals("账号或密码错误") && System.currentTimeMillis() < end) {
            Host.settle(100);
            status = Host.visibleTexts(welcome).toString().contains("账号或密码错误") ? "账号或密码错误" : "";
        }
        assertEquals("账号或密码错误", status);
        ((EditText) welcome.findViewById(R.id.et_password)).setText("");
        welcome.findViewById(R.id.btn_login).performClick();
        // An empty password is refused at once on the click, with no server round trip to wait
        // for.
        assertTrue(Host.visibleTexts(welcome).contains("请输入账号和密码"));
    }

    @Test
    public void theConnectionBeatsReconnectsAndTheStatusNotificationFollowsIt() throws Exception {
        Activity welcome = enterAndLogin("123456");
        Host.start(Host.awaitStarted(welcome, 20000)).get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 exists as soon as the tab screen starts, and its tap intent leads back
        // to the tab screen.
        Notification offline = shadowOf(nm).getNotification(1);
        assertNotNull(offline);
        assertEquals(MeuTabActivity.class.getName(),
                shadowOf(offline.contentIntent).getSavedIntent().getComponent().getClassName());

        // Heartbeats are periodic, so up to 30 s is allowed for two of them before the
        // notification text is checked for the online state.
        awaitFrames("heart", 2, 30000);
        assertTrue(frames("heart") >= 2);
        Host.settle(300);
        String online = shadowOf(shadowOf(nm).getNotification(1)).getContentText().toString();
        assertTrue(online, online.contains("在线"));

        // The server drops the connection, then the test waits up to 25 s for a login frame and
        // requires exactly one in total.
        Host.dispatch("POST", "drop", null);
        awaitFrames("login", 1, 25000);
        assertEquals(1, frames("login"));
    }
}
