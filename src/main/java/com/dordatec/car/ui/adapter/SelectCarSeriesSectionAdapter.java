/*
 * Groups car series under section headers. Header rows show the section title. Content rows show
 * brand plus vehicle name, with selection reflected on both the text and the image. For each row,
 * the section bean supplies the header text for header rows and a brand-vehicle bean in t for
 * content rows.
 */
package com.dordatec.car.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.adapter.CarBrandSection;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class SelectCarSeriesSectionAdapter extends BaseSectionQuickAdapter<CarBrandSection, BaseViewHolder> {

    public SelectCarSeriesSectionAdapter() {
        // Passes a null list, so the adapter starts with no rows until data is supplied.
        this(R.layout.item_section_content_car_series, R.layout.item_section_header_car_series, null);
    }

    public SelectCarSeriesSectionAdapter(int layoutResId, int sectionHeadResId, List<CarBrandSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CarBrandSection item) {
        // Header rows show only the section's header string.
        helper.setText(R.id.item_tv_brander_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandSection item) {
        // convert handles content rows only, and each one reads its series from t, which must be
        // non-null.
        BrandVehicleBean brandVehicleBean = item.t;
        String brandName = brandVehicleBean.getBrandName();
        String vehicleName = brandVehicleBean.getVehicleName();
        boolean select = brandVehicleBean.isSelect();

        TTFTextView textView = helper.getView(R.id.tv_car_series);
        textView.setText(brandName + "  " + vehicleName);
        textView.setSelected(select);

        ImageView imageView = helper.getView(R.id.iv_car_series);
        imageView.setSelected(select);

    }

}
