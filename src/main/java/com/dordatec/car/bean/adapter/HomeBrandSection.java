package com.dordatec.car.bean.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dordatec.car.bean.BrandBean;

/**
 * Home brand list row: a group header or one brand.
 */
public class HomeBrandSection extends SectionEntity<BrandBean> {

    /**
     * Header row: header holds the group name and t stays null.
     */
    public HomeBrandSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Brand row: isHeader is false and header is null.
     */
    public HomeBrandSection(BrandBean t) {
        super(t);
    }
}
