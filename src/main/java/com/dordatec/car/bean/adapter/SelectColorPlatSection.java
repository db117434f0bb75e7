package com.dordatec.car.bean.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dordatec.car.bean.CarColorBean;

/**
 * Color filter row: a header (exterior / interior color) or one color.
 */
public class SelectColorPlatSection extends SectionEntity<CarColorBean> {

    /**
     * Header row naming exterior or interior color; t stays null.
     */
    public SelectColorPlatSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Color row: isHeader is false and header is null.
     */
    public SelectColorPlatSection(CarColorBean t) {
        super(t);
    }
}
