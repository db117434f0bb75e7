/*
 * Binds car model entries to popup rows, each showing a name, emission standard and guidance
 * price, and marks the selected model.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.fonts.TTFTextView;

public class CarModelFilterAdapter extends BaseQuickAdapter<CarInfoBean, BaseViewHolder> {

    public CarModelFilterAdapter() {
        this(R.layout.pop_item_car_model);
    }

    public CarModelFilterAdapter(int pop_item_car_model) {
        super(pop_item_car_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfoBean item) {
        String carModel = item.getCarModel();
        String carEmissionStandard = item.getCarEmissionStandard();
        // The model and the emission standard are joined with two spaces. The guide price goes
        // through NumberUtil.toThou and is then placed into the guidance_price_num format string.
        String carName = carModel + "  " + carEmissionStandard;
        String carGuidePrice = item.getCarGuidePrice();
        String thouPrice = NumberUtil.toThou(carGuidePrice);
        String format = String.format(mContext.getString(R.string.guidance_price_num), thouPrice);
        boolean select = item.isSelect();

        TTFTextView tv_car_model = helper.getView(R.id.tv_car_model);
        TTFTextView tv_car_price = helper.getView(R.id.tv_car_price);
        tv_car_model.setText(carName);
        // Both text views take the same selected state, so the model and the price rows highlight
        // together.
        tv_car_model.setSelected(select);
        tv_car_price.setText(format);
        tv_car_price.setSelected(select);
    }
}
