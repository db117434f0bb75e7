// Stand-in for the Baidu search SDK reverse geocode query (the stand-in geocoder finds nothing for any query).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
