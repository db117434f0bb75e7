/*
 * Fills list rows for location search, where each item carries either a nearby point of interest
 * or a typed-text suggestion. Point rows show name and address, plus a check mark when selected.
 * Suggestion rows show only the key text.
 */
package com.dordatec.car.ui.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.adapter.SearchLocation;

import java.util.List;

public class SearchLocationAdapter extends BaseQuickAdapter<SearchLocation, BaseViewHolder> {


    public SearchLocationAdapter(List<SearchLocation> data) {
        super(R.layout.item_search_location,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLocation item) {

        // An item holding both kinds of data runs both branches, and the suggestion branch runs
        // last, so it decides the name and hides the address and check mark.
        PoiInfo poiInfo = item.getPoiInfo();
        if (poiInfo != null) {
            helper.setText(R.id.tv_name,poiInfo.name);
            helper.setText(R.id.tv_address,poiInfo.address);
            // setGone with true makes the view visible, so point rows always show their address.
            helper.setGone(R.id.tv_address,true);
            helper.setGone(R.id.iv_selected,item.isSelect());
        }
        SuggestionResult.SuggestionInfo suggestionInfo = item.getSuggestionInfo();
        if (suggestionInfo != null) {
            helper.setText(R.id.tv_name,suggestionInfo.key);
            helper.setGone(R.id.iv_selected,false);
            helper.setGone(R.id.tv_address,false);
        }
    }

}
