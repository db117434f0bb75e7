/*
 * Response wrapper that extends BaseBean with one page of UserBean entries in its data field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyClientParent extends BaseBean {

    private PageBean<UserBean> data;

    public PageBean<UserBean> getData() {
        return data;
    }

    public void setData(PageBean<UserBean> data) {
        this.data = data;
    }
}
