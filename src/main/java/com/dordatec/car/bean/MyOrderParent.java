/*
 * Response wrapper that extends BaseBean with one page of OrderBean records in its data field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyOrderParent extends BaseBean {

    private PageBean<OrderBean> data;

    public PageBean<OrderBean> getData() {
        return data;
    }

    public void setData(PageBean<OrderBean> data) {
        this.data = data;
    }


}
