package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Login state, user info, token refresh and the native login page, as the portal page uses them. */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginStateTest {

    @Before
    public void accounts() throws Exception {
        // Lookups by tok-zhang or tok-li return these two users; the refresh test replaces the
        // list with a single tok-old account.
        Host.admin("PUT", "data/accounts", "[{\"token\":\"tok-zhang\",\"user\":{\"uid\":\"1001\",\"name\":\"张三\"}},"
                + "{\"token\":\"tok-li\",\"user\":{\"uid\":\"1002\",\"name\":\"李四\"}}]");
    }

    /**
     * Reads a preference with "" as default, so a cleared key and a never-set key both read as "".
     */
    private static String saved(Page page, String key) {
        return SharedPreferencesUtils.getString(page.activity, key, "");
    }

    @Test
    public void theLoginThePageSavesIsGivenBackAndCleared() throws Exception {
        Page page = Page.portal();
        page.bridge().saveLogin("{\"token\":\"tok-zhang\"}");
        assertEquals("{\"token\":\"tok-zhang\"}", page.bridge().getLogin());
        page.open("action://getToken");
        assertEquals("javascript:getToken('{\"token\":\"tok-zhang\"}')", page.lastLoaded());
        // getTokenNoJson sends only the token field's value, tok-zhang, rather than the JSON, and
        // its call has a space before the parenthesis.
        page.open("action://getTokenNoJson");
        assertEquals("javascript:getTokenNoJson ('tok-zhang')", page.lastLoaded());

        page.open("action://baocunUserInfo?info={\"uid\":\"1\"}");
        assertEquals("{\"uid\":\"1\"}", saved(page, "saveUserInfo"));
        // exitLogin empties both saved keys, so getTokenNoJson afterwards passes ''.
        page.bridge().exitLogin();
        assertEquals("", saved(page, "saveLogin"));
        assertEquals("", saved(page, "saveUserInfo"));
        page.open("action://getTokenNoJson");
        assertEquals("javascript:getTokenNoJson ('')", page.lastLoaded());
    }

    @Test
    public void aBareTokenIsSavedAsTheLoginAndItsUserIsFetched() throws Exception {
        Page page = Page.portal();
        // A bare token is wrapped as {"token":"tok-zhang"} and saved; the user fetch that follows
        // completes later, hence awaitJs for getUserinfo carrying both the name and the token.
        page.open("action://saveLoginToken?token=tok-zhang");
        assertEquals("{\"token\":\"tok-zhang\"}", saved(page, "saveLogin"));
        String js = page.awaitJs("javascript:getUserinfo(");
        assertTrue(js, js.contains("\"name\":\"张三\"") && js.contains("\"token\":\"tok-zhang\""));
    }

    @Test
    public void userInfoComesFromThePhoneOrElseFromTheServer() throws Exception {
        Page page = Page.portal();
        // With user info saved, getuserinfo answers at once from preferences; once it is emptied,
        // saving a login makes the portal fetch the user for tok-li from the server and also save
        // it.
        SharedPreferencesUtils.saveString(page.activity, "saveUserInfo", "{\"uid\":\"local\"}");
        page.open("action://getuserinfo");
        assertEquals("javascript:getUserinfo('{\"uid\":\"local\"}')", page.lastLoaded());

        SharedPreferencesUtils.saveString(page.activity, "saveUserInfo", "");
        page.forget();
        page.open("action://baocunLogin?info={\"token\":\"tok-li\"}");
        String js = page.awaitJs("javascript:getUserinfo(");
        assertTrue(js, js.contains("\"uid\":\"1002\""));
        assertTrue(saved(page, "saveUserInfo").contains("\"uid\":\"1002\""));
    }

    @Test
    public void refreshingGivesANewTokenThatTheServerAccepts() throws Exception {
        Host.device();
        // Only tok-old is known: with no saved login refreshtoken gives an empty token, and with
        // one it gets a new tok- token that the server's data must also list.
        Host.admin("PUT", "data/accounts", "[{\"token\":\"tok-old\",\"user\":{\"uid\":\"7\"}}]");
        Page page = Page.portal();
        page.open("action://refreshtoken");
        assertEquals("with no login the page gets no token", "javascript:getTokenNoJson ('')", page.lastLoaded());
        page.forget();
        page.bridge().saveLogin("{\"token\":\"tok-old\"}");
        page.open("action://refreshtoken");
        String js = page.awaitJs("javascript:getTokenNoJson");
        // Takes the text between the first and last single quote, i.e. the token inside
        // getTokenNoJson ('...').
        String token = js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''));
        assertTrue(token, token.startsWith("tok-"));
        assertNotEquals("tok-old", token);
        assertTrue(Host.admin("GET", "data", null).contains("\"token\": \"" + token + "\""));
    }

    @Test
    public void theNativeLoginPageHandsItsTokenBack() throws Exception {
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        // benDiLogin starts LoginForNewActivity under code 600; there, backActivitySucceed
        // followed by the token finishes the screen with result code 10 and the rest of the link,
        // "tok-new", as the token extra.
        portal.open("action://benDiLogin");
        ShadowActivity.IntentForResult started = shadowOf(portal.activity).getNextStartedActivityForResult();
        assertEquals(LoginForNewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(600, started.requestCode);

        Activity login = Host.start(started.intent).get();
        Page loginPage = new Page(login, R.id.new_w_fundMain);
        loginPage.open("action://backActivitySucceedtok-new");
        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());
        assertEquals("tok-new", shadowOf(login).getResultIntent().getStringExtra("token"));

        // A login is saved before the result returns, so the portal, having a token, calls
        // getToken rather than refreshing the menu; the short pass lets that call run.
        portal.bridge().saveLogin("{\"token\":\"tok-new\"}");
        Host.returnResult(portal.activity, login, started.intent);
        Host.pass(Duration.ofMillis(200));
        assertEquals("with a token the menu is not refreshed", "javascript:getToken('{\"token\":\"tok-new\"}')", portal.lastLoaded());

        // benDiReloadLogin uses request code 500 rather than 600.
        portal.open("action://benDiReloadLogin");
        assertEquals(500, shadowOf(portal.activity).getNextStartedActivityForResult().requestCode);
    }
}
