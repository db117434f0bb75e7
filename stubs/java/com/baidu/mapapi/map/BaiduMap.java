// Stand-in for the Baidu map SDK map: it keeps the markers and the last camera move and draws
// nothing. getMarkers, getMapStatusUpdate and dragMarker are test-only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Marker> markers = new ArrayList<>();
    private MapStatusUpdate mapStatusUpdate;
    private OnMarkerDragListener onMarkerDragListener;

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    BaiduMap() {
    }

    /** There is no location layer to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.toMarker();
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatusUpdate = update;
    }

    /** Test-only: the markers on the map. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Test-only: the last camera move. */
    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatusUpdate;
    }

    /** Test-only: the user drags a draggable marker to position. */
    public void dragMarker(Marker marker, LatLng position) {
        if (!marker.draggable || !markers.contains(marker)) {
            return;
        }
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(position);
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDrag(marker);
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }
}
