/*
 * Stores and reads small strings in two SharedPreferences files of the application, one for
 * general and login values and one for a gesture password. Values are encrypted with AesUtil
 * before writing and decrypted after reading, so a stored value must go in through a setter here
 * to be read back correctly. If encryption or decryption throws, the exception is printed and the
 * value is used as it was, unencrypted or still encrypted.
 */
package com.velvolio.szsports.util;

import android.content.SharedPreferences;

import com.velvolio.szsports.application.MyApplication;

/***
 * SharedPreferences存储脚本（偏好设置）
 *
 */
public class PreferenceUtil {
    /***登录的xml信息名称*/
    private static final String PREFS_NAME_INFO = "info";
    /***手势密码的xml信息名称*/
    private static final String PREFS_NAME_GESTURE = "gesture";

    /**
     * Public like KEY_DEVICE_TOKEN so callers can pass it to setPref and getPref, while the user
     * id and gesture keys are only reached through their own methods.
     */
    public static final String KEY_GUIDED_ACTIVITY = "guided_activity";//当设置引导页时，标志object值，防止其他地方调进引导第一页
    private static final String KEY_USER_ID = "user_id";//用户id
    private static final String KEY_GESTURE_PWD = "gesture_pwd";//手势密码
    public static final String KEY_DEVICE_TOKEN = "device_token";//设备token

    /**
     * 返回info偏好设置(保存登录)的Preferences
     *
     * @return
     */
    public static SharedPreferences getMyPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME_INFO, 0);
    }

    /**
     * 返回手势密码偏好设置(保存手势密码)的Preferences
     */
    public static SharedPreferences getMyGesture() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME_GESTURE, 0);
    }

    /***
     * 保存String类型的值（存储加密脚本）
     *
     * @param key
     * @param value
     */
    public static void setPref(String key, String value) {
        SharedPreferences.Editor editor = getMyPreferences().edit();
        try {
            // If this throws, the plain value is still written below.
            value = AesUtil.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, value);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /***
     * 通过key删除pref对象
     *
     * @param key
     */
    public static void removePrefByKey(String key) {
        SharedPreferences.Editor editor = getMyPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    /***
     * 获取String类型的值（解密脚本）
     *
     * @param key
     * @return
     */
    public static String getPref(String key) {
        SharedPreferences share = getMyPreferences();
        String name = share.getString(key, "");
        // An empty string means the key is missing or was stored as empty, and it is returned
        // without decrypting.
        if (name.length() > 0) {
            try {
                name = AesUtil.decrypt(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;

    }


    /**
     * 设置用户userID
     *
     * @param userID
     */
    public static void setUseId(String userID) {
        try {
            userID = AesUtil.encrypt(userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences share = getMyPreferences();
        SharedPreferences.Editor editor = share.edit();
        editor.putString(KEY_USER_ID, userID);
        editor.commit();
    }

    /**
     * 获取用户userID
     *
     * @return
     */
    public static String getUserId() {
        SharedPreferences share = getMyPreferences();
        String name = share.getString(KEY_USER_ID, "");
        if (name.length() > 0) {
            try {
                name = AesUtil.decrypt(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;

    }


    /**
     * 设置手势密码
     *
     * @param password
     */
    public static void setGesturePref(String password) {
        try {
            password = AesUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a separate file so clearing it leaves the login values untouched.
        SharedPreferences share = getMyGesture();
        SharedPreferences.Editor editor = share.edit();
        editor.putString(KEY_GESTURE_PWD, password);
        editor.commit();
    }

    /**
     * 获取手势密码
     *
     * @return
     */
    public static String getGesturePref() {
        SharedPreferences share = getMyGesture();
        String name = share.getString(KEY_GESTURE_PWD, "");
        if (name.length() > 0) {
            try {
                name = AesUtil.decrypt(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;

    }

    /***
     * 手势密码清空操作
     *
     */
    public static void removeGesturePrefByKey() {
        SharedPreferences share = getMyGesture();
        SharedPreferences.Editor editor = share.edit();
        // clear removes every key in the gesture file, not only the password key.
        editor.clear();
        editor.commit();
    }

}
