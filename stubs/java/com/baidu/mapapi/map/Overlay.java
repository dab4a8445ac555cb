// Stand-in for the Baidu map SDK (not served; the map is a renderer): it keeps what the app
// draws so that a caller can see it, and draws nothing.
package com.baidu.mapapi.map;

/** What the map holds after addOverlay: the options it was made from. */
public class Overlay {
    public final OverlayOptions options;
    boolean removed;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        removed = true;
    }
}
