/*
 * Extends BaseBean with a data field holding a single AddressBean, exposed through a getter and
 * setter.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class AddressParent extends BaseBean {
    private AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public void setData(AddressBean data) {
        this.data = data;
    }
}
