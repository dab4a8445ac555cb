/*
 * Runs a race on TraceActivity with location fixes fed through LocationClient.deliver, then reads
 * the upload back from the server and opens the score screen. The login and activity id go into
 * shared preferences before the activity starts. One inaccurate fix and six accurate, close fixes
 * come before the first click on the start button. Three more fixes follow, and a second click
 * ends the race, so the order of fixes and clicks matters.
 */
package com.velvolio.szsports.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The race on TraceActivity's own rules: only a run of accurate, steady fixes starts it; the upload is a query string. */
@RunWith(RobolectricTestRunner.class)
public class TraceRaceTest {

    /**
     * Builds a fix from the given latitude, longitude and accuracy radius and delivers it. Idling
     * afterwards lets the activity handle each fix before the next one arrives.
     */
    private static void fix(double lat, double lng, float radius) {
        BDLocation l = new BDLocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setRadius(radius);
        LocationClient.deliver(l);
        Host.idle();
    }

    @Test
    public void steadyFixesStartTheRaceAndItsDistanceIsUploaded() throws Exception {
        Host.device();
        // Emptying the race list makes the first entry read below this run's upload.
        Host.admin("PUT", "data/races", "[]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // These three values come back in the upload as userid and activityID.
        SharedPreferencesUtils.getInstence().putStringData(RuntimeEnvironment.getApplication(), "userID", "u-trace");
        SharedPreferencesUtils.getInstence().putStringData(RuntimeEnvironment.getApplication(), "userToken", "tok-zhang");
        SharedPreferencesUtils.getInstence().putStringData(RuntimeEnvironment.getApplication(), "activityId", "moat-1");
        Activity trace = Host.start(new Intent().setClassName("com.velvolio.szsports", TraceActivity.class.getName())).get();

        // This first fix has a radius of 80. The six after it have a radius of 10 and move north
        // by 0.00001 degrees each, from 31.2640 to 31.26405.
        fix(31.2640, 120.7410, 80);
        for (int i = 0; i < 6; i++) {
            fix(31.2640 + i * 0.00001, 120.7410, 10);
        }
        // The same button starts the race here and ends it after the next three fixes.
        trace.findViewById(R.id.btn_start_match).performClick();
        // The race fixes step east by 0.001 degrees of longitude and north by 0.0001 degrees each.
        fix(31.2641, 120.7415, 10);
        fix(31.2642, 120.7425, 10);
        fix(31.2643, 120.7435, 10);
        trace.findViewById(R.id.btn_start_match).performClick();

        // The result reaches the server in the HHActivityPlayer request.
        Host.awaitRequest("HHActivityPlayer");
        JSONArray races = new JSONObject(Host.admin("GET", "data", null)).getJSONArray("races");
        JSONObject race = races.getJSONObject(0);
        assertEquals("u-trace", race.getString("userid"));
        assertEquals("moat-1", race.getString("activityID"));
        // The race distance is stored in the steps field, and 0.2 is expected within 1e-9.
        assertEquals(0.2, race.getDouble("steps"), 1e-9);

        // The battery prompt that onResume opened is dropped, as awaitStarted takes the newest start.
        while (shadowOf(trace).getNextStartedActivity() != null) { }
        // The queue of started intents was drained just above, so the start awaited here can only
        // come from this click.
        trace.findViewById(R.id.btn_query_result).performClick();
        Intent score = Host.awaitStarted(trace, 5000);
        assertEquals(ShowScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(0.2, score.getDoubleExtra("totalDistance", -1), 1e-9);
    }
}
