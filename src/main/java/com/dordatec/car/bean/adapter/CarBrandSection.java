package com.dordatec.car.bean.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dordatec.car.bean.BrandVehicleBean;

/**
 * Series list row: a group header (hot / other series) or one series.
 */
public class CarBrandSection extends SectionEntity<BrandVehicleBean> {

    /**
     * Header row: header holds the group name and t stays null.
     */
    public CarBrandSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Series row: isHeader is false and header is null.
     */
    public CarBrandSection(BrandVehicleBean t) {
        super(t);
    }
}
