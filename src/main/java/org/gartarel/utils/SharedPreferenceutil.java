/*
 * Typed getters and setters for app settings. Each one is keyed by a constant and stored in the
 * single preferences file SAVE_NAME through PreferenceUtil, using the application instance from
 * GartaRelApplication.getInstance() as the Context. The login uuid is the exception: it lives in a
 * text file on external storage, written through FileUtil and read back directly. All accessors
 * share one file, so any getter sees what any setter last stored, and clearAll resets all of it at
 * once. PostJson.heartbeat reads the press value from here.
 */
package org.gartarel.utils;

import android.os.Environment;

import java.io.FileInputStream;

import org.gartarel.ngn.GartaRelApplication;

public class SharedPreferenceutil {
	/**
	 * Name of the one preferences file behind every accessor here; changing it leaves previously
	 * saved values unreachable.
	 */
	public static final String SAVE_NAME = "logic.gem.ck159.ptt";
	private static final String SIPRELOAD = "SIPRELOAD";
	private static final String isNetworkConnected = "isNetworkConnected";
	private static final String URL = "URL";
	private static final String TOKEN = "TOKEN";
	private static final String sjch = "sjch";
	private static final String videoSet = "videoSet";
	public static final String ifset = "ifset";
	public static final String basurl = "basurl";
	public static final String pttkey = "pttkey";
	public static final String port = "port";
	public static final String sipport = "sipport";
	public static final String wsport = "wsport";
	public static final String termofvalidity = "termofvalidity";
	public static final String lastupdatetime = "lastupdatetime";
	public static final String basesetziqi = "basesetziqi";
	public static final String nettyserver = "nettyserver";
	public static final String updatepoiurl = "updatepoiurl";
	/**
	 * The stored key strings differ from the constant names: pttheartTime saves under heartptt and
	 * normalheartTime under heartnormal.
	 */
	public static final String pttheartTime = "heartptt";
	public static final String normalheartTime = "heartnormal";
	public static final String logion_account = "logion_account";
	public static final String logion_password = "logion_password";
	public static final String logion_version = "logion_version";
	public static final String talking = "talking";
	public static final String press = "press";

	private static final String ChannelName = "ChannelName";
	private static final String ChannelId = "ChannelId";

	private static final String isFalse = "isFalse";
	private static final String passWord = "passWord";
	/**
	 * The user entry is saved under the key userName.
	 */
	private static final String user = "userName";
	private static final String isScreen = "isScreen";
	private static final String isToken = "isToken";

	/**
	 * Resolved once when the class loads, so the uuid file path stays fixed for the life of the
	 * process.
	 */
	private static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	private static String SDCARD_BASE_PATH = SDCARD_ROOT_PATH + "/ckappfiletxt/loginuuid.txt";

	public static void setLoginuuid(String value) {
		try {
			// Any Throwable from FileUtil.createFile is printed and swallowed, so the caller gets
			// no signal that the write failed.
			FileUtil.createFile(SDCARD_BASE_PATH, value);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String loginuuid() {
		// Starts empty so that a missing or unreadable file yields "" instead of an exception.
		String ret = "";
		try {
			FileInputStream fis = new FileInputStream(SDCARD_BASE_PATH);
			// The buffer is sized from available(), and the bytes are decoded with the platform
			// default charset.
			int len = fis.available();
			byte[] buffer = new byte[len];
			fis.read(buffer);
			fis.close();
			ret = (new String(buffer));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean sipreload() {
		// Reads false when the flag was never set.
		return PreferenceUtil.getBoolean(GartaRelApplication.getInstance(), SAVE_NAME, SIPRELOAD);
	}

	public static void setsipreload(Boolean value) {
		// The Boolean is unboxed for PreferenceUtil.putBoolean, so passing null throws
		// NullPointerException. The same holds for the other Boolean setters here.
		PreferenceUtil.putBoolean(GartaRelApplication.getInstance(), SAVE_NAME, SIPRELOAD, value);
	}

	public static Boolean isNetworkConnected() {
		// Boxes the stored primitive, so the result is never null: false when unset.
		return PreferenceUtil.getBoolean(GartaRelApplication.getInstance(), SAVE_NAME, isNetworkConnected);
	}

	public static void setIsNetworkConnected(Boolean value) {
		PreferenceUtil.putBoolean(GartaRelApplication.getInstance(), SAVE_NAME, isNetworkConnected, value);
	}

	public static void setUrl(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, URL, value);
	}

	public static String getUrl() {
		// An unset string setting reads as the empty string, not null, here and in every String
		// getter below.
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, URL);
	}

	public static void setToken(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, TOKEN, value);
	}

	public static String token() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, TOKEN);
	}

	public static void setSjch(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, sjch, value);
	}

	public static String getSjch() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, sjch);
	}

	public static void clearAll() {
		// Wipes every preference in SAVE_NAME, including tokens and saved credentials, but leaves
		// the login uuid file untouched.
		PreferenceUtil.clearAll(GartaRelApplication.getInstance(), SAVE_NAME);
	}

	public static void setVideoSet(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, videoSet, value);
	}

	public static String getVideoSet() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, videoSet);
	}

	public static void setChannelName(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, ChannelName, value);
	}

	public static String getChannelName() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, ChannelName);
	}

	public static void setChannelId(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, ChannelId, value);
	}

	public static String getChannelId() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, ChannelId);
	}

	public static void setisFalse(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, isFalse, value);
	}

	public static String getisFalse() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, isFalse);
	}

	public static void setuser(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, user, value);
	}

	public static String getuser() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, user);
	}

	public static void setIsToken(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, isToken, value);
	}

	public static String getIsToken() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, isToken);
	}

	public static void setpassWord(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, passWord, value);
	}

	public static String getpassWord() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, passWord);
	}

	/*
	 * 获取baseurl是否设置
	 */
	public static Boolean getbaseurlset() {
		// Returns false until setbaseurlset stores a value. ifset and basurl are public keys, so
		// the same entries can also be reached directly through PreferenceUtil.
		return PreferenceUtil.getBoolean(GartaRelApplication.getInstance(), SAVE_NAME, ifset);
	}

	public static void setbaseurlset(Boolean ifstate) {
		PreferenceUtil.putBoolean(GartaRelApplication.getInstance(), SAVE_NAME, ifset, ifstate);
	}

	/*
	 * 获取baseurl
	 */
	public static String getbasurl() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, basurl);
	}

	public static void setbasurl(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, basurl, value);
	}

	public static int getpttkey() {
		// Unset int settings such as pttkey, sipport and wsport read as 0.
		return PreferenceUtil.getInt(GartaRelApplication.getInstance(), SAVE_NAME, pttkey);
	}

	public static void setpttkey(int value) {
		PreferenceUtil.putInt(GartaRelApplication.getInstance(), SAVE_NAME, pttkey, value);
	}

	public static int getport(int port1) {
		// Unlike the other int getters, the caller supplies the fallback: getport(8080) returns
		// 8080 until setport stores a value.
		return PreferenceUtil.getInt(GartaRelApplication.getInstance(), SAVE_NAME, port, port1);
	}

	public static void setport(int value) {
		PreferenceUtil.putInt(GartaRelApplication.getInstance(), SAVE_NAME, port, value);
	}

	public static void setsipport(int value) {
		PreferenceUtil.putInt(GartaRelApplication.getInstance(), SAVE_NAME, sipport, value);
	}

	public static int getsipport() {
		return PreferenceUtil.getInt(GartaRelApplication.getInstance(), SAVE_NAME, sipport);
	}

	public static void setwsport(int value) {
		PreferenceUtil.putInt(GartaRelApplication.getInstance(), SAVE_NAME, wsport, value);
	}

	public static int getwsport() {
		return PreferenceUtil.getInt(GartaRelApplication.getInstance(), SAVE_NAME, wsport);
	}

	public static long gettermofvalidity() {
		// Unset long values such as this and lastupdatetime read as 0.
		return PreferenceUtil.getLong(GartaRelApplication.getInstance(), SAVE_NAME, termofvalidity);
	}

	public static void settermofvalidity(long time) {
		PreferenceUtil.putLong(GartaRelApplication.getInstance(), SAVE_NAME, termofvalidity, time);
	}

	public static long getlastupdatetime() {
		return PreferenceUtil.getLong(GartaRelApplication.getInstance(), SAVE_NAME, lastupdatetime);
	}

	public static void setlastupdatetime(long time) {
		PreferenceUtil.putLong(GartaRelApplication.getInstance(), SAVE_NAME, lastupdatetime, time);
	}

	/*
	 * 获取基础服务设置是否设置
	 */
	public static boolean getbasesetziqi() {
		return PreferenceUtil.getBoolean(GartaRelApplication.getInstance(), SAVE_NAME, basesetziqi);
	}

	public static void setbasesetziqi(Boolean ifstate) {
		PreferenceUtil.putBoolean(GartaRelApplication.getInstance(), SAVE_NAME, basesetziqi, ifstate);
	}

	/*
	 * 获取netty服务地址
	 */
	public static String getnettyserver() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, nettyserver);
	}

	public static void setnettyserver(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, nettyserver, value);
	}

	/*
	 * 获取更新poi的地址的地址
	 */
	public static String getupdatepoiurl() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, updatepoiurl);
	}

	public static void setupdatepoiurl(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, updatepoiurl, value);
	}

	public static String getpttheartTime() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, pttheartTime);
	}
	
	public static void setnormalheartTime(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, normalheartTime, value);
	}

	public static String getnormalheartTime() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, normalheartTime);
	}
	
	public static void setpttheartTime(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, pttheartTime, value);
	}
	
	public static String getAppAccount() {

		// The logion_account and logion_password entries are separate from the userName and
		// passWord entries written by setuser and setpassWord.
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, logion_account);

	}

	public static void setAppAccount(String str) {

		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, logion_account, str);

	}
	
	public static String getVersion() {

		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, logion_version);

	}

	public static void setVersion(String str) {

		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, logion_version, str);

	}
	
	
	public static void setAccessToken(String str) {
		// Uses an inline key, accesstoken, instead of one of the constants; it is a different
		// entry from the TOKEN value written by setToken.
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, "accesstoken", str);

	}
	
	public static String getAccessToken() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, "accesstoken");
	}
	
	public static String getAppPassword() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, logion_password);
	}
	
	public static void setAppPassword(String str) {

		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, logion_password, str);

	}
	
	public static String gettalkingid() {
		return PreferenceUtil.getString(GartaRelApplication.getInstance(), SAVE_NAME, talking);
	}
	
	public static void settalkingid(String value) {
		PreferenceUtil.putString(GartaRelApplication.getInstance(), SAVE_NAME, talking, value);
	}
	/*设置press*/
	public static void setpress(int value) {
		// Stored as an int; PostJson.heartbeat embeds it as the press field.
		PreferenceUtil.putInt(GartaRelApplication.getInstance(), SAVE_NAME, press, value);
	}
	
	public static int getbooleanpress() {
		// Returns the stored int, or 0 when it was never set.
		return PreferenceUtil.getInt(GartaRelApplication.getInstance(), SAVE_NAME, press);
	}
	
}
