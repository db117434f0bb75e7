package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of creating an Alipay payment; only code and message are read.
 */
public class AliPayBean extends BaseBean {
}
