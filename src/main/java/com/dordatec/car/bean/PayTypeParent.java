package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

/**
 * Response wrapper whose data is the list of pay types.
 */
public class PayTypeParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private List<PayTypeBean> data;

    public List<PayTypeBean> getData() {
        return data;
    }
}
