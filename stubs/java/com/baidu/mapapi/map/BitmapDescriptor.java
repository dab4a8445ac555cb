// Stand-in for the Baidu map SDK (not served; the map is a renderer): it keeps what the app
// draws so that a caller can see it, and draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
