/*
 * Extends BaseBean with a data field that holds one PageBean of AdListBean items, read and
 * replaced through its getter and setter.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class AdListParent extends BaseBean {
    private PageBean<AdListBean> data;

    public PageBean<AdListBean> getData() {
        return data;
    }

    public void setData(PageBean<AdListBean> data) {
        this.data = data;
    }
}
