// Stand-in for the Baidu map SDK (not served; the map is a renderer): it keeps what the app
// draws so that a caller can see it, and draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
