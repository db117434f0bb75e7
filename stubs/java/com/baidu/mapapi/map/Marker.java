// Stand-in for the Baidu map SDK marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private LatLng position;
    final boolean draggable;

    Marker(LatLng position, boolean draggable) {
        this.position = position;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * This is package-private here, while the Baidu SDK Marker's setPosition is public.
     */
    void setPosition(LatLng position) {
        this.position = position;
    }
}
