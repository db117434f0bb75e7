/*
 * Carries an unpaged list of CustomerServiceUserBean in a BaseBean subtype, sharing the list
 * reference with whoever sets or reads it.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

public class CustomerService extends BaseBean {
    private List<CustomerServiceUserBean> data;

    public List<CustomerServiceUserBean> getData() {
        return data;
    }

    public void setData(List<CustomerServiceUserBean> data) {
        this.data = data;
    }
}
