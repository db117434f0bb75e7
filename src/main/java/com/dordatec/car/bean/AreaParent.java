package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

/**
 * Response wrapper whose data is the region tree.
 */
public class AreaParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }
}
