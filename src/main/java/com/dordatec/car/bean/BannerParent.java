package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

/**
 * Extends BaseBean with a data field that holds one PageBean of BannerBean items, read and
 * replaced through its getter and setter.
 */
public class BannerParent extends BaseBean {
    private PageBean<BannerBean> data;

    public PageBean<BannerBean> getData() {
        return data;
    }

    public void setData(PageBean<BannerBean> data) {
        this.data = data;
    }
}
