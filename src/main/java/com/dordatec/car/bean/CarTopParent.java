/*
 * Wraps one page of CarBean items in a BaseBean subtype; the stored page is returned as-is, or
 * null if it was never set.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class CarTopParent extends BaseBean{
    private PageBean<CarBean> data;

    public PageBean<CarBean> getData() {
        return data;
    }

    public void setData(PageBean<CarBean> data) {
        this.data = data;
    }
}
