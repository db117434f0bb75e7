package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Response wrapper whose data is one order.
 */
public class OrderDetailParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private OrderBean data;

    public OrderBean getData() {
        return data;
    }
}
