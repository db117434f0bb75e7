package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of creating an Alipay payment: the order string PayActivity hands to Alipay's PayTask.
 */
public class AliPayBean extends BaseBean {
    /**
     * Passed to PayTask unchanged; it is only meaningful when getCode() is 0.
     */
    private String data;

    public String getData() {
        return data;
    }
}
