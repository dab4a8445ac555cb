/*
 * Reports the network state to its listener on every broadcast it receives, reading the state
 * afresh through NetUtil rather than from the intent.
 */
package com.velvolio.szsports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvolio.szsports.net.NetUtil;

/**
 * Hears connectivity changes and tells its listener whether the network is up.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onChangeListener(boolean status);
    }

    private NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (listener != null) {
            listener.onChangeListener(NetUtil.isNetworkAvailable(context));
        }
    }
}
