/*
 * Tells whether the device has a network connection, using GetNetData.
 */
package com.velvolio.szsports.net;

import android.content.Context;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return GetNetData.isNetworkConnected(context);
    }
}
