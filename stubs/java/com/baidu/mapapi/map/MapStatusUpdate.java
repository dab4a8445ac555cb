// Stand-in for the Baidu map SDK (not served; the map is a renderer): it keeps what the app
// draws so that a caller can see it, and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the camera: a new centre, a new zoom, or both. */
public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom, current.overlook);
    }
}
