/*
 * Wraps one page of CarInfoBean entries in a BaseBean subtype; setData replaces the whole page
 * object rather than merging into it.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class CarInfoParent extends BaseBean {
    private PageBean<CarInfoBean> data;

    public PageBean<CarInfoBean> getData() {
        return data;
    }

    public void setData(PageBean<CarInfoBean> data) {
        this.data = data;
    }
}
