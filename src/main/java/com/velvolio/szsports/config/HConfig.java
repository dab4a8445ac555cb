package com.velvolio.szsports.config;

/**
 * The device's last known position, {"lng":..,"lat":..}, that the page asks for (getgps, dingwei) and the
 * fitness uploads send.
 */
public class HConfig {
	public static String loc = "";
}
