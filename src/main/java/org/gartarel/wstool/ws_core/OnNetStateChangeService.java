/*
 * Watches connectivity and SIP registration and restarts and re-registers the SIP stack when
 * either suggests the link was lost. A bound client calls MyBinder.regist() to start the
 * connectivity receiver; its broadcasts and a periodic self-check both set the neetToNoticeSip
 * flag, gated by the static lasttime timestamp. The task scheduled in onCreate acts on the flag,
 * retries registration, then clears the flag, stamps lasttime and posts a NetChangeNotice on
 * EventBus. The static context, captured by the receiver, is what register() is handed.
 */
package org.gartarel.wstool.ws_core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.gartarel.evenbusbean.NetChangeNotice;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.utils.SharedPreferenceutil;
import org.greenrobot.eventbus.EventBus;

public final class OnNetStateChangeService extends Service {
    private static final String TAG = "OnNetStateChangeService";
    private static final ExecutorService EXECUTOR_CONN = ThreadTask.getSinglePool();
    /**
     * Time in ms of the last finished recovery run, or of the first connectivity event; while
     * zero, the receiver treats the next event as the first.
     */
    public static long lasttime = 0L;
    /**
     * Captured from the first broadcast received and passed to register() by the recovery task, so
     * it stays null until a broadcast has arrived.
     */
    public static Context context;
    private boolean enableLog;
    private OnNetChangeListener mOnNetChangeListener;

    /**
     * One worker thread, so a long recovery run delays later ticks instead of overlapping them.
     */
    ScheduledThreadPoolExecutor exec=new ScheduledThreadPoolExecutor(1);

    /**
     * Set by the receiver or by the self-check; cleared only at the end of a recovery run in the
     * task.
     */
    boolean neetToNoticeSip=false;



    public OnNetStateChangeService() {
    }

    /**
     * Also drops the listener when this service unbinds from another service.
     */
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        if (this.mOnNetChangeListener != null) {
            this.mOnNetChangeListener = null;
        }

    }



@Override
public void onCreate() {
    super.onCreate();
    Log.e(TAG, "启动任务监测");
    // First tick after 10 s, then every 3 s.
    exec.scheduleAtFixedRate(new Runnable() {
        @Override
        public void run() {
            try {
                try {
                    // When the preference says no reload, this tick does nothing; if reading it
                    // throws, the check carries on.
                    if (!SharedPreferenceutil.sipreload()) return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final INgnSipService sipService = NgnEngine.getInstance().getSipService();
                try {
                    // Self-check: flag a recovery when SIP is unregistered and more than 1000 ms
                    // have passed since lasttime, e.g. a run that finished at t=5000 lets this
                    // trigger from t=5001 on.
                    if (!neetToNoticeSip&&!sipService.isRegistered() && System.currentTimeMillis() - lasttime > 1000) {
                        neetToNoticeSip=true;
                        Log.e(TAG, "自检发现网络需要重新设置neetToNoticeSip: " + neetToNoticeSip);
                    }
                }catch (Exception e){
                    Log.e(TAG,e.getMessage());
                }
                if (neetToNoticeSip) {
                    // 最多尝试5次重启协议栈并重新注册，注册成功后提前结束
                    for (int i = 0; i < 5; i++) {
                        try {
                            // The first pass always stops the stack, even when registered; later
                            // passes stop it only while unregistered.
                            if (!sipService.isRegistered() ||i == 0) {
                                sipService.stopStack();
                            }
                        } catch (Throwable throwable) {
                            Log.e(TAG, throwable.getMessage());
                        } finally {
                            // Each pass sleeps 500 ms here and 1000 ms below, so five full passes
                            // take at least 7.5 s.
                            Thread.sleep(500);
                        }
                        try {
                            Log.i(TAG, "切换网络情况下");
                            if (!sipService.isRegistered()) {
                                sipService.register(context);
                            } else {
                                // Registration succeeded, so the remaining passes are skipped.
                                break;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Sip注册异常" + e.getMessage());
                        }finally {
                            Thread.sleep(1000);
                        }
                    }
                    Log.e(TAG, "网络重连, 调整前neetToNoticeSip: " + neetToNoticeSip);
                    // Reset and notify after the loop whether or not registration succeeded;
                    // stamping lasttime keeps the self-check from firing again for the next
                    // second.
                    neetToNoticeSip = false;
                    Log.e(TAG, "网络重连, 调整后neetToNoticeSip: " + neetToNoticeSip);
                    lasttime = System.currentTimeMillis();
                    NetChangeNotice netChangeNotice = new NetChangeNotice();
                    netChangeNotice.setHasNet(true);
                    EventBus.getDefault().post(netChangeNotice);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }, 10, 3, TimeUnit.SECONDS);
}

    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        if (registered) {
            this.unregisterReceiver(this.mReceiver);
        }
        context = null; // the next instance keeps its own

        // Cancels further ticks; a run already in progress is not interrupted.
        exec.shutdown();
    }




    /**
     * Clients use this binder to set a listener and to call regist().
     */
    public IBinder onBind(Intent intent) {
        return this.localBinder;
    }

    /** A client unbinding from this service drops its listener. */
    @Override
    public boolean onUnbind(Intent intent) {
        this.mOnNetChangeListener = null;
        return super.onUnbind(intent);
    }

    private MyBinder localBinder  = new MyBinder();
    private boolean registered; // only a receiver that regist() registered is unregistered
    // 广播注册
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            try {
                String action;
                // Keep the first receiving context for the recovery task's register() call.
                if (OnNetStateChangeService.context == null) {
                    OnNetStateChangeService.context = context;
                }

                action = intent.getAction();
                Log.e(TAG, "==============2234433=======: " + action);
                if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    Log.e(TAG, "--------2234433-----------: " + action);
                    // Ignore events while a recovery is pending or within 300 ms of lasttime; the
                    // very first event only records the time, and only later ones set the flag.
                    if (!neetToNoticeSip && System.currentTimeMillis() - lasttime > 300) {
                        Log.e(OnNetStateChangeService.TAG, "网络重连，设置neetToNoticeSip为true");
                        if (lasttime == 0) {
                            lasttime = System.currentTimeMillis();
                            neetToNoticeSip = false;
                        } else {
                            neetToNoticeSip = true;
                        }

                    }
                    Log.e(TAG, "监听到网络重连, neetToNoticeSip: " + neetToNoticeSip);
                }
            } catch (Throwable e) {
                Log.e(OnNetStateChangeService.TAG, "网络切换接受异常" + e.getMessage());
            }

        }
    };

    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    public class MyBinder extends Binder {
        public void enableLog(boolean enableLog) {
            OnNetStateChangeService.this.enableLog = enableLog;
        }

        public void setOnNetChangeListener(OnNetChangeListener l) {
            mOnNetChangeListener = l;
        }

        /**
         * Starts connectivity monitoring; until this runs, only the periodic self-check can flag a
         * recovery.
         */
        public void regist() {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mReceiver, mFilter);
            registered = true;
        }

        public OnNetStateChangeService getService() {
            return OnNetStateChangeService.this;
        }

        /**
         * Private, so only the service itself creates its binder.
         */
        private MyBinder() {
        }

    }
}
