// Stand-in for the Baidu location SDK (not served; location is a device): a LocationClient
// hands its listeners the positions that a caller delivers, as the device would.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> STARTED = new CopyOnWriteArrayList<>();
    private static BDLocation sLast;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The device's part: a new fix for every started client. */
    public static void deliver(BDLocation location) {
        sLast = location;
        for (LocationClient c : STARTED) {
            for (BDAbstractLocationListener l : c.listeners) {
                l.onReceiveLocation(location);
            }
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            STARTED.add(this);
        }
    }

    public void stop() {
        started = false;
        STARTED.remove(this);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now: the last one the device gave, if any. */
    public int requestLocation() {
        if (started && sLast != null) {
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(sLast);
            }
        }
        return 0;
    }

    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }
}
