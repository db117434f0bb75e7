package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of completing an order; only code and message are read.
 */
public class CompleteOrderParent extends BaseBean {
}
