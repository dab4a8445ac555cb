package com.velvolio.szsports.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvolio.szsports.host.Host;
import com.velvolio.szsports.host.Page;
import com.velvolio.szsports.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

/** A workout that the page starts: step uploads to the stand-in, pause and stop, refusals, tokens. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTest {

    /**
     * The portal page, whose links start the workout and whose evaluated javascript shows the
     * app's replies.
     */
    private Page page;
    /**
     * Holds the step counter that workout adds, so that steps can send events to its listeners.
     */
    private SensorManager sensors;
    /**
     * Kept so a test can destroy the service and check that its sensor listener was dropped.
     */
    private FitClubService service;

    /** The portal with a position, a login and a bound FitClubService, as the host would bind it. */
    private void workout(String token, String workouts) throws Exception {
        Host.device();
        // The account matches the tok-fit token that most tests save as the login.
        Host.admin("PUT", "data/accounts", "[{\"token\":\"tok-fit\",\"user\":{\"uid\":\"9\"}}]");
        Host.admin("PUT", "data/workouts", workouts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The service is created and its own binder registered before the portal starts, so a bind
        // from the app gets this instance.
        service = Robolectric.buildService(FitClubService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FitClubService.class), service.onBind(new Intent()));
        page = Page.portal();
        // The token saved here is the one the app sends, and the refresh test later reads this
        // same key back.
        SharedPreferencesUtils.saveString(page.activity, "saveLogin", "{\"token\":\"" + token + "\"}");
        BDLocation fix = new BDLocation();
        fix.setLongitude(114.05);
        fix.setLatitude(22.54);
        // This fix shows up in the first upload's shape as [114.05,22.54], longitude first.
        LocationClient.deliver(fix);
    }

    /**
     * The value is the counter's running total. steps(120) then steps(180) uploads 120 and then
     * 180, not the difference.
     */
    private void steps(int count) {
        SensorEvent e = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                new float[]{count}).build();
        shadowOf(sensors).sendSensorEventToListeners(e);
    }

    private static JSONArray uploads(String workout) throws Exception {
        return new JSONObject(Host.admin("GET", "data", null)).getJSONObject("workouts")
                .getJSONObject(workout).getJSONArray("uploads");
    }

    /**
     * Polls every 100 ms of real time with the looper running, for up to 6 s. It returns whatever
     * is stored, so a short array fails at getJSONObject in the caller.
     */
    private static JSONArray awaitUploads(String workout, int n) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (uploads(workout).length() < n && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        return uploads(workout);
    }

    @Test
    public void aStartedWorkoutUploadsStepsFirstWithFlag0ThenWithFlag1() throws Exception {
        workout("tok-fit", "{\"w-run-1\":{\"state\":\"running\",\"uploads\":[]}}");
        page.open("action://fitting?fit=start&id=w-run-1");
        Host.idle();
        steps(120);
        // The first reading after the start is uploaded with flag "0".
        JSONObject first = awaitUploads("w-run-1", 1).getJSONObject(0);
        assertEquals("0", first.getString("flag"));
        assertEquals(120, first.getLong("steps"));
        assertTrue(first.getString("shape"), first.getString("shape").contains("[114.05,22.54]"));

        steps(180);
        // Ten seconds of looper time bring the next upload, with flag "1" and the latest total.
        Host.pass(Duration.ofSeconds(10));
        JSONObject second = awaitUploads("w-run-1", 2).getJSONObject(1);
        assertEquals("1", second.getString("flag"));
        assertEquals(180, second.getLong("steps"));

        // fitStatus answers through evaluated javascript, reporting the running state with an
        // empty message.
        page.open("action://fitStatus");
        assertEquals("javascript:fitting({\"status\":\"fitting\",\"message\":\"\"})", page.shadow.getLastEvaluatedJavascript());

        // Destroying the service must unregister its step listener.
        service.onDestroy();
        assertFalse("a service that ends lets the step counter go", shadowOf(sensors).hasListener(service.sensorEventListener));
    }

    @Test
    public void stoppingSendsALastUploadWithFlag2() throws Exception {
        workout("tok-fit", "{\"w-run-1\":{\"state\":\"running\",\"uploads\":[]}}");
        page.open("action://fitting?fit=start&id=w-run-1");
        Host.idle();
        steps(50);
        awaitUploads("w-run-1", 1);
        // Stopping sends one last upload with flag "2" and the count so far, 50.
        page.open("action://fitting?fit=stop&id=w-run-1");
        JSONObject last = awaitUploads("w-run-1", 2).getJSONObject(1);
        assertEquals("2", last.getString("flag"));
        assertEquals(50, last.getLong("steps"));
        // Eleven seconds is more than the ten that brought the flag "1" upload, so a timer still
        // running after the stop would add a third entry.
        Host.pass(Duration.ofSeconds(11));
        Host.settle(500);
        assertEquals("nothing is uploaded after the stop", 2, uploads("w-run-1").length());
    }

    @Test
    public void aRefusedUploadPausesThePageAndVibrates() throws Exception {
        // A workout in the stopped state leads to a refused upload, and the page is told to pause
        // while the device vibrates.
        workout("tok-fit", "{\"w-run-1\":{\"state\":\"stopped\",\"uploads\":[]}}");
        page.open("action://fitting?fit=start&id=w-run-1");
        Host.idle();
        steps(10);
        Host.awaitRequest("FitnessSteps");
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the first javascript the app sends to the page.
        while (page.shadow.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            Host.settle(100);
        }
        assertEquals("javascript:fitting({\"status\":\"pause\",\"message\":\"活动已结束\"})", page.shadow.getLastEvaluatedJavascript());
        assertTrue(((ShadowVibrator) shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class))).isVibrating());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheUploadRetried() throws Exception {
        workout("tok-expired", "{\"w-run-1\":{\"state\":\"running\",\"uploads\":[]}}");
        // Replaces the account list, so the saved login token is now marked expired.
        Host.admin("PUT", "data/accounts", "[{\"token\":\"tok-expired\",\"expired\":true,\"user\":{\"uid\":\"9\"}}]");
        page.open("action://fitting?fit=start&id=w-run-1");
        Host.idle();
        steps(30);
        Host.awaitRequest("refreshtoken");
        // The refresh stores a different tok- token under saveLogin.
        String saved = SharedPreferencesUtils.getString(page.activity, "saveLogin", "");
        assertTrue(saved, saved.contains("tok-") && !saved.contains("tok-expired"));
        // The refused upload is not stored, and the retry comes only after three seconds of looper
        // time.
        assertEquals(0, uploads("w-run-1").length());
        Host.pass(Duration.ofSeconds(3));
        assertEquals(1, awaitUploads("w-run-1", 1).length());
    }

    @Test
    public void noPositionOrNoNetworkPausesThePage() throws Exception {
        workout("tok-fit", "{\"w-run-1\":{\"state\":\"running\",\"uploads\":[]}}");
        page.open("action://fitting?fit=start&id=w-run-1");
        Host.idle();
        // Clearing the stored position makes the next step reading pause the page.
        com.velvolio.szsports.config.HConfig.loc = "";
        steps(5);
        Host.settle(200);
        assertEquals("javascript:fitting({\"status\":\"pause\",\"message\":\"没有位置信息\"})", page.shadow.getLastEvaluatedJavascript());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a connectivity broadcast, the page is paused with a network
        // message and one notification is posted.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(200);
        assertEquals("javascript:fitting({\"status\":\"pause\",\"message\":\"网络错误\"})", page.shadow.getLastEvaluatedJavascript());
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
