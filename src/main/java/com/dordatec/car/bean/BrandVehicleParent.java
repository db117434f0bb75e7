package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

/**
 * Extends BaseBean with a data field that holds one PageBean of BrandVehicleBean items, read and
 * replaced through its getter and setter.
 */
public class BrandVehicleParent extends BaseBean {
    private PageBean<BrandVehicleBean> data;

    public PageBean<BrandVehicleBean> getData() {
        return data;
    }

    public void setData(PageBean<BrandVehicleBean> data) {
        this.data = data;
    }
}
