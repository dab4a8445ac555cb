package com.velvolio.szsports.base;

/**
 * The venue's open Wi-Fi that onceNet() joins.
 */
public class WiFiConfig {
	public static String SSID = "SZSPORTS-FREE";
	public static String WIFI_PASSWORD = "";
}
