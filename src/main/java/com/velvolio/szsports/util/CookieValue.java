/*
 * Finds one named value in a semicolon-separated cookie string, or returns an empty string if it
 * is absent.
 */
package com.velvolio.szsports.util;

/***
 * 获取cookie值
 *
 */
public class CookieValue {
    private CookieValue() {
    }

    public static String get(String cookie, String key) {

        if (cookie != null && cookie != "") {

            String[] array = cookie.split(";");// 这样就将jsessionid=ASDFGWQdfgqawef拿出来了

            for (String s : array) {
                if (s.trim().startsWith(key + "=")) {// 按名字完整匹配截取

                    // Cuts at the first "=", so "a=b=c" yields "b=c".
                    return s.substring(s.indexOf("=") + 1);
                }
            }

        }
        return "";
    }
}
