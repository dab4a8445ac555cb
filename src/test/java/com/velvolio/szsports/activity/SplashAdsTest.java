/*
 * Tests SplashActivity's ad pages, with the ad list put on the server before the screen starts.
 * Each test goes through splashWithAds, which resets the device, seeds the ads, starts the splash
 * and waits for its GetMobileFlash request. The tests then check the pager, the countdown label
 * and what a tap starts, and that an empty list just finishes the splash.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The ad pages that GetMobileFlash lists after the welcome animation. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    /**
     * The ads are PUT before the activity starts because its request may go out as soon as it is
     * set up. The two seconds of looper time carry the screen past the welcome animation.
     */
    private Activity splashWithAds(String ads) throws Exception {
        Host.device();
        Host.admin("PUT", "data/ads", ads);
        Activity splash = Host.start(new Intent().setClassName("com.velvolio.szsports",
                SplashActivity.class.getName())).get();
        // awaitRequest gives up after ten seconds of real time and returns false, so a missing
        // request fails here.
        assertTrue(Host.awaitRequest("GetMobileFlash"));
        Host.pass(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void twoAdsCountDownAndATapOpensTheAd() throws Exception {
        Activity splash = splashWithAds("[{\"imgurl\":\"/a.png\",\"url\":\"http://www.h5-portal.example/a\"},"
                + "{\"imgurl\":\"/b.png\",\"url\":\"http://www.h5-portal.example/b\"}]");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.viewpager_rl).getVisibility());
        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        // The looper runs for 1.3 s of real time, enough for the countdown label to tick down
        // once.
        Host.settle(1300);
        assertEquals("14 | 跳过", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());

        // Idling after the page change lets the pager lay out before the click on child 1. That
        // child is expected to carry the second ad's url.
        pager.setCurrentItem(1);
        Host.idle();
        pager.getChildAt(1).performClick();
        Intent next = Host.nextStarted(splash);
        assertEquals(NewWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.h5-portal.example/b", next.getStringExtra("url"));
        // A tap starts the web screen and also finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdsJustCloseTheSplash() throws Exception {
        // An empty array leaves the ad container hidden, and the splash finishes on its own.
        Activity splash = splashWithAds("[]");
        assertTrue(splash.isFinishing());
        assertFalse(splash.findViewById(R.id.viewpager_rl).getVisibility() == View.VISIBLE);
    }
}
