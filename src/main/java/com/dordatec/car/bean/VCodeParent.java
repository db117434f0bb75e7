package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of sending an SMS verification code; only code and message are read.
 */
public class VCodeParent extends BaseBean {
}
