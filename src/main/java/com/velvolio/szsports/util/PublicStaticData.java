package com.velvolio.szsports.util;

import android.content.SharedPreferences;

/***
 * 静态公共数据
 *
 */
public class PublicStaticData {

    /***偏好设置SharedPreferences*/
    public static SharedPreferences mySharedPreferences;

    /***下载地址*/
    public static String downloadUrl = "";

}
