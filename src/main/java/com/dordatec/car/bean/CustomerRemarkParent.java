/*
 * Carries a plain, unpaged list of CustomerRemarkBean in a BaseBean subtype; the list is stored
 * and returned by reference.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

public class CustomerRemarkParent extends BaseBean {

    private List<CustomerRemarkBean> data;

    public List<CustomerRemarkBean> getData() {
        return data;
    }

    public void setData(List<CustomerRemarkBean> data) {
        this.data = data;
    }

}
