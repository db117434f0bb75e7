/*
 * Binds region entries to rows of the shared pop_item_all_area layout, marking the selected one.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class AllAreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    public AllAreaAdapter() {
        this(R.layout.pop_item_all_area);
    }

    private AllAreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        TTFTextView tv_all_area = helper.getView(R.id.tv_all_area);
        tv_all_area.setSelected(item.isSelect());
        tv_all_area.setText(item.getRegionName());
    }
}
