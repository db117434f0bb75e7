/*
 * Wraps a page whose items are CarImageBean, each pairing a car's info with its media, in a
 * BaseBean subtype.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class CarSourceParent extends BaseBean {

    private PageBean<CarImageBean> data;

    public PageBean<CarImageBean> getData() {
        return data;
    }

    public void setData(PageBean<CarImageBean> data) {
        this.data = data;
    }
}
