package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

/**
 * Extends BaseBean with a data field that holds one PageBean of CallLogBean items, read and
 * replaced through its getter and setter.
 */
public class CallLogParent extends BaseBean {
    private PageBean<CallLogBean> data;

    public PageBean<CallLogBean> getData() {
        return data;
    }

    public void setData(PageBean<CallLogBean> data) {
        this.data = data;
    }
}
