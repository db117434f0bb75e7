/*
 * Wraps one page of CarColorBean items in a BaseBean subtype; the page object is stored and
 * returned by reference, without copying.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class CarColorParent extends BaseBean{

    private PageBean<CarColorBean> data;

    public PageBean<CarColorBean> getData() {
        return data;
    }

    public void setData(PageBean<CarColorBean> data) {
        this.data = data;
    }
}
