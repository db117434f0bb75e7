package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of cancelling an order; only code and message are read.
 */
public class CancelOrderParent extends BaseBean {
}
