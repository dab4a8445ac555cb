/*
 * Static helpers: great-circle distance in meters between two latitude/longitude points, a km/m
 * distance label, reading a stream into one string, a Gson-based JSON syntax check, and a 0/1/2
 * code for the current network type. The methods share no state; compDist and calcDegree are the
 * only ones that work together.
 */
package org.gartarel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class Tools {

	/**
	 * Uses the spherical law of cosines on inputs converted from degrees to radians, then
	 * multiplies the angle by FINAL to get meters. Example: (0,0) to (0,1) gives cos(π/180) ≈
	 * 0.99985, acos ≈ 0.017453 rad, times 6378137 ≈ 111319 m.
	 */
	public static double compDist(double flat, double flng, double tlat,
                                  double tlng) {
		double a1 = calcDegree(flat);
		double a2 = calcDegree(flng);
		double b1 = calcDegree(tlat);
		double b2 = calcDegree(tlng);

		double t1 = Math.sin(a1) * Math.sin(b1);
		double t2 = Math.cos(a1) * Math.cos(b1) * Math.cos(a2 - b2);
		double t = Math.max(-1, Math.min(1, t1 + t2)); // rounding may step just past the range of acos
		double dist = Math.acos(t) * FINAL;
		return Math.abs(dist);
	}

	// 地球半径(米)
	public static final double FINAL = 6378137.0;

	public static double calcDegree(double d) {
		return Math.PI * d / 180;
	}

	/**
	 * Values of 1 or more get one decimal plus "km", e.g. 2.36 gives "2.4km". Smaller values are
	 * multiplied by 1000 and printed unformatted, e.g. 0.5 gives "500.0m".
	 */
	public static String getdoubleone(double f) {
		String result;
		if (f >= 1) {


			DecimalFormat decimalFormat = new DecimalFormat(".0");//构造方法的字符格式保留一位小数
			result = decimalFormat.format(f);
			result += "km";
		} else {
			double newf = f*1000;
			result = newf + "m";
		}
		return result;
	}

	/**
	 * Joins the lines with their line breaks removed and decodes with the platform default
	 * charset. On IOException the text read so far is returned.
	 */
	public static String inputStream2String(InputStream is) {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	public  static boolean isGoodJson(String json) {
		try {
			JsonParser parser=new JsonParser();
			parser.parse(json);
			return true;
		} catch (JsonParseException e) {
			System.out.println("bad json: " + json);
			return false;
		}
	}

	/**
	 * Returns 0 for no network or a null context, 1 when Wi-Fi is connected or connecting, and
	 * otherwise 2 when mobile is. Wi-Fi wins when both are up. Any exception, such as a null
	 * NetworkInfo for a network type the device lacks, yields 0.
	 */
	public static int checkNetworkStatus(Context context){
		int netWorkState = 0; // 没有网络
		if(context == null) {
			return netWorkState;
		}
		try {
			// 得到连接管理器对象
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifiState = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifiState == NetworkInfo.State.CONNECTED
					|| wifiState == NetworkInfo.State.CONNECTING) {
				netWorkState = 1;   //wifi
			} else {
				NetworkInfo.State mobileState = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (mobileState == NetworkInfo.State.CONNECTED
						|| mobileState == NetworkInfo.State.CONNECTING) {
					netWorkState = 2;   //Mobile
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
			netWorkState = 0; //0 没网络 1 wifi  2.还有手机网络
		}
		return netWorkState;
	}

}
