package com.velvolio.szsports.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One Wi-Fi scan: the listener gets the SSIDs found, or why there are none.
 */
public class WifiSearcher {

	public enum ErrorType { SEARCH_WIFI_TIMEOUT, NO_WIFI_FOUND, WIFI_DISABLED }

	public interface SearchWifiListener {
		void onSearchWifiSuccess(List<String> results);

		void onSearchWifiFailed(ErrorType errorType);
	}

	private final Context context;
	private final WifiManager wifiManager;
	private final SearchWifiListener listener;

	public WifiSearcher(Context context, WifiManager wifiManager, SearchWifiListener listener) {
		this.context = context.getApplicationContext();
		this.wifiManager = wifiManager;
		this.listener = listener;
	}

	public void search() {
		if (!wifiManager.isWifiEnabled()) {
			listener.onSearchWifiFailed(ErrorType.WIFI_DISABLED);
			return;
		}
		context.registerReceiver(new BroadcastReceiver() {
			private boolean done;

			@Override
			public void onReceive(Context c, Intent intent) {
				if (done) {
					return;
				}
				done = true;
				context.unregisterReceiver(this);
				List<String> ssids = new ArrayList<>();
				for (ScanResult r : wifiManager.getScanResults()) {
					if (r.SSID != null && !r.SSID.isEmpty() && !ssids.contains(r.SSID)) {
						ssids.add(r.SSID);
					}
				}
				if (ssids.isEmpty()) {
					listener.onSearchWifiFailed(ErrorType.NO_WIFI_FOUND);
				} else {
					listener.onSearchWifiSuccess(ssids);
				}
			}
		}, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}
}
