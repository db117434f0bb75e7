package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of creating a car order; data is the new order.
 */
public class AddCarOrderParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private OrderBean data;

    public OrderBean getData() {
        return data;
    }
}
