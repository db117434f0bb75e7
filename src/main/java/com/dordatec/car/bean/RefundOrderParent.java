package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of applying for an order refund; only code and message are read.
 */
public class RefundOrderParent extends BaseBean {
}
