/*
 * Shows one map point-of-interest search result per row, with its title, its snippet as the
 * address line, and a tick on the selected entry.
 */
package com.dordatec.car.ui.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.SearchLocationAMapBean;

public class SearchLocationAMapAdapter extends BaseQuickAdapter<SearchLocationAMapBean, BaseViewHolder> {

    public SearchLocationAMapAdapter() {
        this(R.layout.item_search_location);
    }

    public SearchLocationAMapAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLocationAMapBean item) {
        PoiItem poiItem = item.getPoiItem();
        String title = poiItem.getTitle();
        String snippet = poiItem.getSnippet();

        helper.setText(R.id.tv_name, title);
        helper.setText(R.id.tv_address, snippet);
        // The tick is VISIBLE when isSelect is true and GONE otherwise. Selection lives in the
        // bean and is only read here, so moving the tick needs the bean updated and the row
        // rebound.
        helper.setGone(R.id.iv_selected, item.isSelect());

    }

}
