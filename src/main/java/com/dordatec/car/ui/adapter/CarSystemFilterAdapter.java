/*
 * Shows each BrandVehicleBean as a text row with the vehicle name, and sets the view's selected
 * state from the bean's select flag so that state-based styling in the layout can mark the chosen
 * entries.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class CarSystemFilterAdapter extends BaseQuickAdapter<BrandVehicleBean, BaseViewHolder> {

    public CarSystemFilterAdapter() {
        this(R.layout.pop_item_cars_sys);
    }

    public CarSystemFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandVehicleBean item) {
        String vehicleName = item.getVehicleName();
        boolean select = item.isSelect();

        TTFTextView tv_car_sys = holder.getView(R.id.tv_car_sys);
        tv_car_sys.setText(vehicleName);
        // Set on every bind, so a recycled row never keeps another item's selection.
        tv_car_sys.setSelected(select);
    }
}
