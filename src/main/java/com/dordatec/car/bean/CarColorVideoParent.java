package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

import java.util.List;

/**
 * Response wrapper whose data is the list of car videos.
 */
public class CarColorVideoParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private List<MediaBean> data;

    public List<MediaBean> getData() {
        return data;
    }
}
