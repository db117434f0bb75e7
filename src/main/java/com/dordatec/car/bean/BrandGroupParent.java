package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

/**
 * Extends BaseBean with a data field holding a plain List of BrandGroupBean, which is not a paged
 * wrapper.
 */
public class BrandGroupParent extends BaseBean {
    private List<BrandGroupBean> data;

    public List<BrandGroupBean> getData() {
        return data;
    }

    public void setData(List<BrandGroupBean> data) {
        this.data = data;
    }
}
