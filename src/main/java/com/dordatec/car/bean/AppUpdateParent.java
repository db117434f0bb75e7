package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of the current-version query; only code and message are read.
 */
public class AppUpdateParent extends BaseBean {
}
