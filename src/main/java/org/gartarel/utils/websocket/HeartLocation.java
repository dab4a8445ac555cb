/*
 * Plain mutable holder of coordinates, battery, direction, speed and a map type string.
 */
package org.gartarel.utils.websocket;

public class HeartLocation {
    public double Lat;
    public double Lon;
    public float battery;
    public float direction;
    public double speed;
    public String map_type;
}
