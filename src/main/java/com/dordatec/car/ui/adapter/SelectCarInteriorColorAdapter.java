/*
 * Lists interior colour options and marks the selected one by its text's selected state and a
 * check image.
 */
package com.dordatec.car.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class SelectCarInteriorColorAdapter extends BaseQuickAdapter<CarColorBean, BaseViewHolder> {

    public SelectCarInteriorColorAdapter() {
        this(R.layout.item_select_car_inte_color);
    }

    public SelectCarInteriorColorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarColorBean item) {
        String carColor = item.getCarColor();
        boolean select = item.isSelect();

        TTFTextView textView = helper.getView(R.id.tv_inte_color);

        textView.setText(carColor);
        textView.setSelected(select);

        ImageView imageView = helper.getView(R.id.iv_inte_color);
        // The image is shown or removed outright: VISIBLE for the selected row and GONE for the
        // rest, so unselected rows take no space for it.
        imageView.setVisibility(select ? View.VISIBLE : View.GONE);

    }
}
