/*
 * Pairs a map-search PoiItem with a select flag, which starts false and changes only through
 * setSelect.
 */
package com.dordatec.car.bean;

import com.amap.api.services.core.PoiItem;

public class SearchLocationAMapBean {
    private PoiItem poiItem;
    private boolean select;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
