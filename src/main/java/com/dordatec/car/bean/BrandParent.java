package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

/**
 * Extends BaseBean with a data field that holds one PageBean of BrandBean items, read and replaced
 * through its getter and setter.
 */
public class BrandParent extends BaseBean {
    private PageBean<BrandBean> data;

    public PageBean<BrandBean> getData() {
        return data;
    }

    public void setData(PageBean<BrandBean> data) {
        this.data = data;
    }
}
