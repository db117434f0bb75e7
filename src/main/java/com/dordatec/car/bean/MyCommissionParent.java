/*
 * Response wrapper that extends BaseBean with one page of MyCommissionBean records in its data
 * field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyCommissionParent extends BaseBean {

    private PageBean<MyCommissionBean> data;

    public PageBean<MyCommissionBean> getData() {
        return data;
    }

    public void setData(PageBean<MyCommissionBean> data) {
        this.data = data;
    }

}
