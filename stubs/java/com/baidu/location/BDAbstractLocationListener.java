// Stand-in for the Baidu location SDK (not served; location is a device): a LocationClient
// hands its listeners the positions that a caller delivers, as the device would.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
