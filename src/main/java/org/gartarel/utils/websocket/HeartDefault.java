/*
 * Fallback Heart that builds a new HeartLocation on each call, with every numeric field zero and
 * map_type "1", and always answers false from isInptt.
 */
package org.gartarel.utils.websocket;

public class HeartDefault extends Heart {


    @Override
    public HeartLocation getLoaction() {
        HeartLocation location = new HeartLocation();
        location.Lat=0;
        location.Lon=0;
        location.battery=0;
        location.speed=0;
        location.direction=0;
        location.map_type="1";
        return  location;
    }

    @Override
    public boolean isInptt() {
        return false;
    }
}
