package com.velvolio.szsports.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Android host under Robolectric: starts the launcher, runs the main looper, starts the
 * activities that the app asks for and hands results back; reads what the screen shows; and talks
 * to the portal stand-in's admin calls.
 */
public final class Host {
    private static final String ADMIN = "http://api.host.example:8090/admin/";
    private static final String DISPATCH_ADMIN = "http://dispatch.host.example:7062/admin/";

    private Host() {
    }

    /** The device's part: storage is mounted. */
    public static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test gets new storage folders, but FileProvider keeps the roots it first saw.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // ButterKnife's clicks wait for a re-enable that a test's looper reset may have dropped
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // screens left open by earlier tests keep their subscriptions; this test gets a new bus
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the stand-in's request log starts with this test
            admin("DELETE", "log", null);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run, as time passing on a device. */
    public static void pass(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Runs the main looper until the stand-in has served a request whose line contains this, and a little after. */
    public static boolean awaitRequest(String part) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (admin("GET", "log", null).contains(part)) {
                settle(400);
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper in real time for a while, so that replies from other threads land. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void returnResult(Activity caller, Activity finished, Intent startedWith) {
        ShadowActivity s = shadowOf(finished);
        shadowOf(caller).receiveResult(startedWith, s.getResultCode(), s.getResultIntent());
        idle();
    }

    /** The texts that are visible on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The URL the X5 WebView was last told to load (it runs on the system WebView here). */
    public static String loadedUrl(com.tencent.smtt.sdk.WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** The web engine's part: the page last loaded has finished loading. */
    public static void pageLoaded(com.tencent.smtt.sdk.WebView webView) {
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    /** An admin call to the portal stand-in; body is JSON for PUT. */
    public static String admin(String method, String path, String body) throws IOException {
        return call(ADMIN + path, method, body);
    }

    /** An admin call to the dispatch stand-in. */
    public static String dispatch(String method, String path, String body) throws IOException {
        return call(DISPATCH_ADMIN + path, method, body);
    }

    /** Creates and starts the services that the app asked to start, as the system would. */
    public static List<android.app.Service> startServices() {
        List<android.app.Service> started = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>)
                        Class.forName(i.getComponent().getClassName());
                started.add(Robolectric.buildService(cls, i).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /**
     * Ends what a dispatch session left running in this JVM: the websocket service's timers and
     * socket, and the network watchdog's loop, so that the next test starts alone.
     */
    public static void endDispatchSession(android.app.Service watchdog) {
        org.gartarel.ngn.NgnEngine.getInstance().getwspro().stop();
        org.gartarel.ngn.NgnEngine.getInstance().getSipService().unRegister();
        com.ck.sdk.base.MyApp.islogin = false;
        if (watchdog != null) {
            try {
                java.lang.reflect.Field exec = watchdog.getClass().getDeclaredField("exec");
                exec.setAccessible(true);
                ((java.util.concurrent.ExecutorService) exec.get(watchdog)).shutdownNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Creates a service and hands its own binder to whoever binds it, as the system would. */
    public static <S extends android.app.Service> S bindable(Class<S> cls) {
        S service = Robolectric.buildService(cls).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper in real time until the activity starts another one, and returns that one's intent. */
    public static Intent awaitStarted(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            settle(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper until a dialog other than this one shows, and returns it. */
    public static android.app.Dialog awaitDialog(android.app.Dialog before) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            settle(100);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d != before && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Runs the main looper for a while with exits stopped; the status of an exit the app asked for, or null. */
    public static Integer exitWithin(Duration d) {
        return exitOf(() -> pass(d));
    }

    /** Does something with exits stopped; the status of an exit the app asked for, or null. */
    public static Integer exitOf(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        final Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit the app asked for, stopped here
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    private static String call(String url, String method, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
