package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Response wrapper whose data is the order contract text.
 */
public class ContractOrderParent extends BaseBean {
    /**
     * Contract text; only meaningful when getCode() is 0.
     */
    private String data;

    public String getData() {
        return data;
    }
}
