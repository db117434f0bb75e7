/*
 * Binds car colour entries to popup rows and marks the selected colour with a trailing icon.
 * Whether each colour also shows how many cars it has is fixed when the adapter is built.
 */
package com.dordatec.car.ui.adapter;

import android.view.Gravity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.utils.TextViewUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class AllColorAdapter extends BaseQuickAdapter<CarColorBean, BaseViewHolder> {

    /**
     * Set once in the constructor, this decides for every row whether the count is appended to the
     * colour name.
     */
    private boolean isShowNumber;

    public AllColorAdapter(boolean isShowNumber) {
        this(R.layout.pop_item_color, isShowNumber);
    }

    private AllColorAdapter(int layoutResId, boolean isShowNumber) {
        super(layoutResId);
        this.isShowNumber = isShowNumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarColorBean item) {
        boolean select = item.isSelect();
        String carColor = item.getCarColor();
        int carColorCount = item.getCarColorCount();
        TTFTextView tv_car_color = helper.getView(R.id.tv_car_color);
        tv_car_color.setSelected(select);
        if (isShowNumber) {
            tv_car_color.setText(carColor + "(" + carColorCount + ")");
        } else {
            tv_car_color.setText(carColor);
        }
        // The icon is removed in the else branch because views are recycled, and a reused row
        // would otherwise keep a check icon from an earlier selected item.
        if (select) {
            TextViewUtils.drawableText(tv_car_color, Gravity.END, R.mipmap.icon_right);
        } else {
            TextViewUtils.drawableTextCancel(tv_car_color);
        }
    }
}
