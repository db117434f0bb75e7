/*
 * Holds one search-result row for a list adapter: a Baidu POI record, a suggestion entry, or both,
 * plus a flag for whether the row is selected.
 */
package com.dordatec.car.bean.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;

public class SearchLocation {

    private PoiInfo poiInfo;
    private SuggestionResult.SuggestionInfo suggestionInfo;
    /**
     * Defaults to false; the selection state lives on the row wrapper rather than on the Baidu
     * objects.
     */
    private boolean isSelect;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public SuggestionResult.SuggestionInfo getSuggestionInfo() {
        return suggestionInfo;
    }

    public void setSuggestionInfo(SuggestionResult.SuggestionInfo suggestionInfo) {
        this.suggestionInfo = suggestionInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
