/*
 * Lists car models with vehicle name, model and guide price. Both text views are set to the bean's
 * selected state.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class SelectCarModelAdapter extends BaseQuickAdapter<CarInfoBean, BaseViewHolder> {

    public SelectCarModelAdapter() {
        this(R.layout.item_select_car_model);
    }

    public SelectCarModelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfoBean item) {
        String vehicleNameText = "";
        if (null != item.getBrandVehicle()) {
            // These trailing spaces join the two added below. Vehicle "V" and model "M" give "V
            // M" (four spaces). With no brand vehicle, the line starts with two spaces.
            vehicleNameText = item.getBrandVehicle().getVehicleName() + "  ";
        }
        String carModel = item.getCarModel();
        // String.valueOf applies no number formatting, so the price appears in the label exactly
        // as it prints.
        String priceText = String.valueOf(item.getCarGuidePrice());
        boolean select = item.isSelect();

        TTFTextView carModelView = helper.getView(R.id.tv_car_model);
        TTFTextView guidancePriceView = helper.getView(R.id.tv_guidance_price);

        carModelView.setText(vehicleNameText + "  " + carModel);
        carModelView.setSelected(select);

        guidancePriceView.setText(String.format(mContext.getString(R.string.guidance_price), priceText));
        guidancePriceView.setSelected(select);

    }
}
