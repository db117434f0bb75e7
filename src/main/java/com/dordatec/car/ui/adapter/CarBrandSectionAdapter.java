/*
 * Shows car brands grouped into sections, using separate header and content layouts. Each header
 * shows its section title. Each content row shows the brand name and the vehicle name.
 */
package com.dordatec.car.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.adapter.CarBrandSection;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class CarBrandSectionAdapter extends BaseSectionQuickAdapter<CarBrandSection, BaseViewHolder> {

    public CarBrandSectionAdapter() {
        // Starts with no data, so a caller supplies the sections later.
        this(R.layout.item_section_content_car_brand, R.layout.item_section_header_car_brand, null);
    }

    public CarBrandSectionAdapter(int layoutResId, int sectionHeadResId, List<CarBrandSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CarBrandSection item) {
        helper.setText(R.id.item_tv_brander_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandSection item) {
        // Content rows carry their bean in the section's t field. The name and vehicle are joined
        // with three spaces, for example "BrandA   ModelX".
        BrandVehicleBean recentBrand = item.t;
        String brandName = recentBrand.getBrandName();
        String vehicleName = recentBrand.getVehicleName();
        String brandDesc = brandName + "   " + vehicleName;
        TTFTextView item_tv_brander_desc = helper.getView(R.id.item_tv_brander_desc);
        item_tv_brander_desc.setText(brandDesc);
    }
}
