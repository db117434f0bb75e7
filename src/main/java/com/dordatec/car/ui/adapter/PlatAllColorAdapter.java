/*
 * Lists car colors under section headers, drawing each header's title between dashed rules and
 * each color as a selectable label. A selected color gets an end-side check icon, and an
 * unselected one has its drawable cleared, so a recycled label never keeps an icon from an earlier
 * item.
 */
package com.dordatec.car.ui.adapter;

import android.view.Gravity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.adapter.SelectColorPlatSection;
import com.dordatec.car.utils.TextViewUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class PlatAllColorAdapter extends BaseSectionQuickAdapter<SelectColorPlatSection,
        BaseViewHolder> {

    public PlatAllColorAdapter() {
        // Starts without a data list; items are supplied later through the base adapter.
        this(R.layout.pop_item_color, R.layout.pop_item_color_header, null);
    }

    public PlatAllColorAdapter(int layoutResId, int sectionHeadResId, List<SelectColorPlatSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectColorPlatSection item) {
        CarColorBean carColorBean = item.t;
        // Content items without a color bean return early, leaving the row's views as they were
        // last bound.
        if (carColorBean == null) {
            return;
        }
        boolean isSelect = carColorBean.isSelect();
        String carColor = carColorBean.getCarColor();
        carColorBean.getCarColorCount();

        TTFTextView tvColor = helper.getView(R.id.tv_car_color);
        tvColor.setSelected(isSelect);
        tvColor.setText(carColor);
        if (isSelect) {
            TextViewUtils.drawableText(tvColor, Gravity.END, R.mipmap.icon_right);
        }else {
            TextViewUtils.drawableTextCancel(tvColor);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SelectColorPlatSection item) {
        // Header text is written only for items flagged as headers.
        if (item.isHeader) {
            helper.setText(R.id.tv_car_color_type, "------ " + item.header +
                    " ------");
        }
    }
}
