package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Response wrapper whose data is the privacy number to dial.
 */
public class PhoneNumberBean extends BaseBean {
    /**
     * The number to dial; only meaningful when getCode() is 0.
     */
    private String data;

    public String getData() {
        return data;
    }
}
