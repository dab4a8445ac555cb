// Stand-in for the Baidu map SDK (not served; the map is a renderer): it keeps what the app
// draws so that a caller can see it, and draws nothing.
package com.baidu.mapapi.map;

/** Something to draw on the map. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
