package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

/**
 * Extends BaseBean with a data field that holds one PageBean of CarColorImageBean items, read and
 * replaced through its getter and setter.
 */
public class CarColorImageParent extends BaseBean {
    private PageBean<CarColorImageBean> data;

    public PageBean<CarColorImageBean> getData() {
        return data;
    }

    public void setData(PageBean<CarColorImageBean> data) {
        this.data = data;
    }
}
