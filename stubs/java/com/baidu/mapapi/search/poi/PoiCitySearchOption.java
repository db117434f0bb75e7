// Stand-in for the Baidu search SDK city place query (the stand-in search finds nothing for any query).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageCapacity(int capacity) {
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean limit) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
