/*
 * Carries a PageBean of CustomerServiceUserBean entries as its data field, on top of what BaseBean
 * holds.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class SearchUserParent extends BaseBean {

    private PageBean<CustomerServiceUserBean> data;

    public PageBean<CustomerServiceUserBean> getData() {
        return data;
    }

    public void setData(PageBean<CustomerServiceUserBean> data) {
        this.data = data;
    }
}
