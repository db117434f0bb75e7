package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of creating an order application number; only code and message are read.
 */
public class CreateOrderApplyNumParent extends BaseBean {
}
