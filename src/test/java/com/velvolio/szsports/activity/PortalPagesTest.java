package com.velvolio.szsports.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pages the portal opens: inner pages with or without their back bar, outside apps, errors. */
@RunWith(RobolectricTestRunner.class)
public class PortalPagesTest {

    /**
     * Drains the activity started when the portal opened, opens the link and expects NewWebView
     * under request code 600, then starts that intent and returns a Page on its web view.
     */
    private static Page openInner(String link) throws Exception {
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        portal.open(link);
        ShadowActivity.IntentForResult started = shadowOf(portal.activity).getNextStartedActivityForResult();
        assertEquals(NewWebView.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(600, started.requestCode);
        return new Page(Host.start(started.intent).get(), R.id.new_w_fundMain);
    }

    @Test
    public void anInnerPageShowsItsBackBarUnlessAskedNotTo() throws Exception {
        // The url value keeps its own query "?x=1" whole; by default the back bar rl_fh_nva shows
        // and new_w_toolbar is hidden, and hideNav swaps the two.
        Page inner = openInner("action://openWebUrl?url=http://www.h5-portal.example/h5/a?x=1");
        assertEquals("http://www.h5-portal.example/h5/a?x=1", inner.lastLoaded());
        assertEquals(View.VISIBLE, inner.activity.findViewById(R.id.rl_fh_nva).getVisibility());
        assertEquals(View.GONE, inner.activity.findViewById(R.id.new_w_toolbar).getVisibility());

        inner.open("action://hideNav");
        assertEquals(View.GONE, inner.activity.findViewById(R.id.rl_fh_nva).getVisibility());
        assertEquals(View.VISIBLE, inner.activity.findViewById(R.id.new_w_toolbar).getVisibility());
        // finishPage finishes the inner activity.
        inner.open("action://finishPage");
        assertTrue(inner.activity.isFinishing());

        // openNoNavWebUrl opens already in the hideNav state.
        Page noNav = openInner("action://openNoNavWebUrl?url=http://www.h5-portal.example/h5/b");
        assertEquals(View.GONE, noNav.activity.findViewById(R.id.rl_fh_nva).getVisibility());
        assertEquals(View.VISIBLE, noNav.activity.findViewById(R.id.new_w_toolbar).getVisibility());
        // setNavColor takes comma-separated hex colors without alpha; 0xFF0000 and 0x0000FF become
        // opaque Color.RED and Color.BLUE in a GradientDrawable behind the toolbar.
        noNav.open("action://setNavColor?colors=0xFF0000,0x0000FF");
        GradientDrawable bar = (GradientDrawable) noNav.activity.findViewById(R.id.new_w_toolbar).getBackground();
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, bar.getColors());
    }

    @Test
    public void outsideLinksGoToOtherApps() throws Exception {
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        // openWaiWebUrl hands the address to ACTION_VIEW, mailto goes to ACTION_SENDTO, tel goes
        // to ACTION_DIAL with the number kept, and any other http URL loads in the portal itself.
        portal.open("action://openWaiWebUrl?url=https://www.example.org/x");
        Intent view = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.org/x", view.getDataString());
        portal.open("mailto:help@sports-city.example");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(portal.activity).getNextStartedActivity().getAction());
        portal.open("tel:12345");
        Intent dial = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        portal.open("http://www.h5-portal.example/h5/other");
        assertEquals("http://www.h5-portal.example/h5/other", portal.lastLoaded());
    }

    @Test
    public void volumeKeysKeepTheirUseAndALinkWithoutAValueOpensNothing() throws Exception {
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        // A url key with no value starts nothing.
        portal.open("action://openWebUrl?url");
        assertNull(shadowOf(portal.activity).getNextStartedActivity());
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP);
        // onKeyDown returns false for volume up, leaving the key to the system.
        assertFalse(portal.activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, up));
    }

    @Test
    public void aPushPageOpensItsUrl() throws Exception {
        Host.device();
        // PushWebView loads the url extra as soon as it starts.
        Activity push = Host.start(new Intent().setClassName("com.velvolio.szsports", PushWebView.class.getName())
                .putExtra("url", "http://www.h5-portal.example/h5/news/9")).get();
        assertEquals("http://www.h5-portal.example/h5/news/9", new Page(push, R.id.new_w_fundMain).lastLoaded());
    }

    @Test
    public void aPageThatFailsOpensTheErrorScreenWhoseRetryReloads() throws Exception {
        Page portal = Page.portal();
        shadowOf(portal.activity).getNextStartedActivity();
        // Feeds error code -2 for the index page into the web view client, which makes the portal
        // start ErrorActivity for a result.
        portal.shadow.getWebViewClient().onReceivedError((android.webkit.WebView) portal.webView.getView(),
                -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.h5-portal.example/h5/index.html");
        ShadowActivity.IntentForResult started = shadowOf(portal.activity).getNextStartedActivityForResult();
        assertEquals(ErrorActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity error = Host.start(started.intent).get();
        // Finds the retry button by its text; clicking it finishes the error screen, and returning
        // that result reloads the portal web view once without finishing the portal.
        View retry = Host.visibleTexts(error).contains("重新加载") ? findByText(error, "重新加载") : null;
        retry.performClick();
        assertTrue(error.isFinishing());
        int before = portal.shadow.getReloadInvocations();
        Host.returnResult(portal.activity, error, started.intent);
        assertEquals(before + 1, portal.shadow.getReloadInvocations());
        assertFalse(portal.activity.isFinishing());
    }

    /**
     * Returns the first view in the decor tree whose text matches; with no match, out.get(0)
     * throws IndexOutOfBoundsException.
     */
    private static View findByText(Activity a, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }
}
