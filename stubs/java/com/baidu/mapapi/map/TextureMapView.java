// Stand-in for the Baidu map SDK (not served; the map is a renderer): the texture-backed map view
// behaves as MapView here, since neither draws.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
