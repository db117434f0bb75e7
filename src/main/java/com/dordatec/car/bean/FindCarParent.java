/*
 * Carries a single FindCarBean as the payload of a BaseBean subtype.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class FindCarParent extends BaseBean {
    private FindCarBean data;

    public FindCarBean getData() {
        return data;
    }

    public void setData(FindCarBean data) {
        this.data = data;
    }
}
