// Stand-in for JPush (not served; a push service is not rebuilt): this device is never
// registered, so its registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
