/*
 * Carries a single CarBean as the payload of a BaseBean subtype.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class CustomerServiceAddCarParent extends BaseBean {

    private CarBean data;

    public CarBean getData() {
        return data;
    }

    public void setData(CarBean data) {
        this.data = data;
    }
}
