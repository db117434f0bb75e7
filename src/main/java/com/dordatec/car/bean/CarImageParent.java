/*
 * Holds a single CarImageBean, not a page of them, as the payload of a BaseBean subtype, unlike
 * CarSourceParent.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class CarImageParent extends BaseBean {
    private CarImageBean data;

    public CarImageBean getData() {
        return data;
    }

    public void setData(CarImageBean data) {
        this.data = data;
    }
}
