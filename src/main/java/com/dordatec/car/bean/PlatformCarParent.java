/*
 * Response wrapper that extends BaseBean with one page of CarBean entries in its data field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class PlatformCarParent extends BaseBean {

    private PageBean<CarBean> data;

    public PageBean<CarBean> getData() {
        return data;
    }

    public void setData(PageBean<CarBean> data) {
        this.data = data;
    }

}
