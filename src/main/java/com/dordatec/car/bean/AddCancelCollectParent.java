package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of adding or cancelling a collection; only code and message are read.
 */
public class AddCancelCollectParent extends BaseBean {
}
