package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of deleting an order; only code and message are read.
 */
public class DeleteOrderParent extends BaseBean {
}
