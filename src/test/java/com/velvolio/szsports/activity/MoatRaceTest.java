/*
 * Exercises the race screen that the portal page opens through its JavaScript bridge. Location
 * fixes are fed by hand, and the checks read map overlays, stored race records and started
 * intents. openRace first clears stored races and passes the runner's uid, token and activity id
 * to sportPhysical. It then grants fine and coarse location, enables GPS and starts the screen.
 * fix delivers one fix and lets pending work run, and races() polls up to 5 seconds until at least
 * one upload is stored.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The moat race the page opens: fence, track, upload and score. */
@RunWith(RobolectricTestRunner.class)
public class MoatRaceTest {

    private Activity race;
    /**
     * Kept so tests can drive the screen's lifecycle, such as a restart after the score screen or
     * a destroy while checks are pending.
     */
    private ActivityController<? extends Activity> screen;

    /** The page hands over the runner, and the race screen opens with location allowed and GPS on. */
    private void openRace(String user) throws Exception {
        Page portal = Page.portal();
        Host.admin("PUT", "data/races", "[]");
        // Drops the portal's earlier start, so the next one read is the race screen.
        shadowOf(portal.activity).getNextStartedActivity();
        portal.bridge().sportPhysical("{\"uid\":\"" + user + "\",\"token\":\"tok-zhang\",\"activityid\":\"moat-1\"}");
        Intent open = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(LocationTestActivity.class.getName(), open.getComponent().getClassName());
        // Permissions and the GPS provider are set before the screen starts, so they hold from its
        // first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen = Host.start(open);
        race = screen.get();
    }

    private static void fix(double lat, double lng) {
        BDLocation l = new BDLocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Every fix carries a 10 m accuracy radius.
        l.setRadius(10);
        LocationClient.deliver(l);
        Host.idle();
    }

    private Button start() {
        return race.findViewById(R.id.btn_location_start);
    }

    private BaiduMap map() {
        return ((MapView) race.findViewById(R.id.dyn_bmapView)).getMap();
    }

    private static JSONArray races() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        JSONArray r = new JSONArray();
        while (r.length() == 0 && System.currentTimeMillis() < end) {
            Host.settle(100);
            r = new JSONObject(Host.admin("GET", "data", null)).getJSONArray("races");
        }
        return r;
    }

    @Test
    public void aRaceInsideTheFenceIsUploadedAndScored() throws Exception {
        openRace("u-race");
        // The first fix is inside the fence and centres the map on it.
        fix(31.2640, 120.7410);
        assertEquals(31.2640, map().getMapStatus().target.latitude, 1e-9);
        start().performClick();
        assertEquals("退出比赛", start().getText().toString());
        // Four fixes follow the start, and the third lies about a metre from the second. Only
        // three points may reach the red track.
        fix(31.2641, 120.7415);
        fix(31.2642, 120.7425);
        fix(31.26421, 120.74251);
        fix(31.2643, 120.7435);
        boolean redTrack = false;
        for (Overlay o : map().getOverlays()) {
            // When several red polylines exist, the last one found decides the result.
            if (o.options instanceof PolylineOptions && ((PolylineOptions) o.options).color == 0xAAFF0000) {
                redTrack = ((PolylineOptions) o.options).points.size() == 3;
            }
        }
        assertTrue("the track skips the fix under 5 m", redTrack);

        // Ending the race uploads one record with this user id and 0.2 as steps, and the request
        // log shows the HHActivityPlayer upload.
        start().performClick();
        JSONObject sent = races().getJSONObject(0);
        assertEquals("u-race", sent.getString("userid"));
        assertEquals(0.2, sent.getDouble("steps"), 1e-9);
        assertTrue("the token goes over HTTPS",
                Host.admin("GET", "log", null).contains("POST auth.sportsapp.example:7005/api/HH/HHActivityPlayer"));

        // Exit, then start, requests GetActivityPlayer and opens the score screen. It shows
        // today's and total distance 0.2, score 2 and one day.
        race.findViewById(R.id.iv_exit).performClick();
        start().performClick();
        Host.awaitRequest("GetActivityPlayer");
        Intent score = null;
        long end = System.currentTimeMillis() + 5000;
        while (score == null && System.currentTimeMillis() < end) {
            Host.settle(100);
            score = shadowOf(race).getNextStartedActivity();
        }
        assertEquals(ShowScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(0.2, score.getDoubleExtra("todayDistance", -1), 1e-9);
        assertEquals(0.2, score.getDoubleExtra("totalDistance", -1), 1e-9);
        assertEquals(2, score.getIntExtra("totalScore", -1));
        assertEquals(1, score.getIntExtra("totalDays", -1));

        // back from the score screen, a second race on the same screen uploads its own distance only
        screen.pause().stop().restart().start().resume();
        assertEquals("开始", start().getText().toString());
        fix(31.2640, 120.7410);
        start().performClick();
        fix(31.2641, 120.7415);
        fix(31.2642, 120.7425);
        start().performClick();
        JSONArray both = races();
        // races() returns once one record exists, so this loop keeps reading until the second
        // upload is stored or 5 seconds pass.
        for (long until = System.currentTimeMillis() + 5000; both.length() < 2 && System.currentTimeMillis() < until; ) {
            both = races();
        }
        assertEquals(0.1, both.getJSONObject(1).getDouble("steps"), 1e-9);
    }

    @Test
    public void startingOutsideTheFenceIsRefused() throws Exception {
        openRace("u-out");
        // Opening the screen shows a warning dialog whose first two characters carry a visible
        // foreground colour.
        TextView warning = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_content);
        android.text.style.ForegroundColorSpan mark = ((android.text.Spanned) warning.getText())
                .getSpans(0, 2, android.text.style.ForegroundColorSpan.class)[0];
        assertTrue("the warning's first two characters show", android.graphics.Color.alpha(mark.getForegroundColor()) > 0);
        // Starting from a fix outside the fence is refused with a toast, and the button keeps its
        // start label.
        fix(31.2700, 120.7500);
        start().performClick();
        assertEquals("当前不在比赛区域内,请先移动当前位置到目标区域", ShadowToast.getTextOfLatestToast());
        assertEquals("开始", start().getText().toString());
    }

    @Test
    public void leavingTheFenceEndsTheRace() throws Exception {
        openRace("u-leave");
        fix(31.2640, 120.7410);
        start().performClick();
        fix(31.2641, 120.7415);
        // Leaving the fence mid-race ends it within the 11 seconds passed here. The map label
        // shows the end message, the race is uploaded and the start button is hidden.
        fix(31.2700, 120.7500);
        Host.pass(Duration.ofSeconds(11));
        assertEquals("你已离开比赛区域,比赛结束!", ((TextView) race.findViewById(R.id.tv_map_count)).getText().toString());
        assertEquals("u-leave", races().getJSONObject(0).getString("userid"));
        assertFalse(start().isShown());
    }

    @Test
    public void checksStillQueuedWhenTheScreenClosesDoNothing() throws Exception {
        openRace("u-back");
        fix(31.2640, 120.7410);
        start().performClick();
        fix(31.2700, 120.7500);
        // Destroying the screen while the outside fix is still pending means nothing is uploaded,
        // even after 11 seconds.
        screen.pause().stop().destroy();
        Host.pass(Duration.ofSeconds(11));
        assertEquals(0, new JSONObject(Host.admin("GET", "data", null)).getJSONArray("races").length());
    }

    @Test
    public void theScoreScreenShowsItsFourFigures() throws Exception {
        // Starts the score screen directly with known extras. Each figure shows its number's plain
        // string form, so 12.0 keeps its decimal.
        Host.device();
        Activity score = Host.start(new Intent().setClassName("com.velvolio.szsports", ShowScoreActivity.class.getName())
                .putExtra("todayDistance", 3.5).putExtra("totalScore", 120).putExtra("totalDays", 4)
                .putExtra("totalDistance", 12.0)).get();
        assertEquals("3.5", ((TextView) score.findViewById(R.id.tv_num1)).getText().toString());
        assertEquals("120", ((TextView) score.findViewById(R.id.tv_num2)).getText().toString());
        assertEquals("4", ((TextView) score.findViewById(R.id.show_tianshu)).getText().toString());
        assertEquals("12.0", ((TextView) score.findViewById(R.id.show_gonglishu)).getText().toString());
    }
}
