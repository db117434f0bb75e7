// Stand-in for the Baidu search SDK reverse geocode result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult {
    private final List<PoiInfo> pois = new ArrayList<>();

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
