/*
 * Lists cars in search results as a brand, vehicle and model line and tints the first occurrence
 * of the current search text. The host sets that text with setSearchContent, and convert reads it
 * on each bind; the setter does not refresh the list itself.
 */
package com.dordatec.car.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;

public class SearchCarAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {

    /**
     * A null or empty value turns highlighting off.
     */
    private String searchContent;

    public SearchCarAdapter() {
        this(R.layout.item_search_car);
    }

    public SearchCarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean item) {
        String carInfoStr = "";
        // getCarInfo must be non-null here, since only the brand vehicle is null-checked.
        BrandVehicleBean brandVehicle = item.getCarInfo().getBrandVehicle();
        if (null != brandVehicle) {
            carInfoStr = brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName() + "  "
                    + item.getCarInfo().getCarModel();
        } else {
            carInfoStr = item.getCarInfo().getCarModel();
        }

        if (!TextUtils.isEmpty(searchContent) && carInfoStr.contains(searchContent)) {
            SpannableString spannableString = null;

            int length = searchContent.length();
            // Only the first match is coloured. For example, content "V1  V1 L" with search "V1"
            // gets a span over [0,2) only.
            int index = carInfoStr.indexOf(searchContent);
            spannableString = new SpannableString(carInfoStr);
            ForegroundColorSpan what = new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellowfab));
            spannableString.setSpan(what, index, index + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.tv_car_model, spannableString);

        } else {
            helper.setText(R.id.tv_car_model, carInfoStr);
        }

    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

}
