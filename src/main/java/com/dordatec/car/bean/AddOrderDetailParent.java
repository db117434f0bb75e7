/*
 * Extends BaseBean with a data field holding a single CarBean, exposed through a getter and
 * setter.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class AddOrderDetailParent extends BaseBean {
    private CarBean data;

    public CarBean getData() {
        return data;
    }

    public void setData(CarBean data) {
        this.data = data;
    }
}
