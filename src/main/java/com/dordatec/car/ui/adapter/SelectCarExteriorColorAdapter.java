/*
 * Lists exterior colour options and shows each bean's selected flag on both the colour name text
 * and the swatch image.
 */
package com.dordatec.car.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class SelectCarExteriorColorAdapter extends BaseQuickAdapter<CarColorBean, BaseViewHolder> {

    public SelectCarExteriorColorAdapter() {
        this(R.layout.item_select_car_ext_color);
    }

    public SelectCarExteriorColorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarColorBean item) {
        String carColor = item.getCarColor();
        boolean select = item.isSelect();

        TTFTextView textView = helper.getView(R.id.tv_ext_color);

        textView.setText(carColor);
        // Selection is expressed only through the views' selected state. Any visual difference
        // between selected and unselected rows therefore depends on selected-state drawables or
        // colours in the layout.
        textView.setSelected(select);

        ImageView imageView = helper.getView(R.id.iv_ext_color);
        imageView.setSelected(select);

    }
}
