/*
 * Carries one FindCarBean as the payload of a BaseBean subtype, with the same shape as
 * FindCarParent.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class FindCarDetailParent extends BaseBean{
    private FindCarBean data;

    public FindCarBean getData() {
        return data;
    }

    public void setData(FindCarBean data) {
        this.data = data;
    }
}
