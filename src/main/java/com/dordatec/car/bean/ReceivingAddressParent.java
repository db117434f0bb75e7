/*
 * Carries a PageBean of AddressBean entries as its data field, adding it to what BaseBean already
 * holds.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class ReceivingAddressParent extends BaseBean {
    private PageBean<AddressBean> data;

    public PageBean<AddressBean> getData() {
        return data;
    }

    public void setData(PageBean<AddressBean> data) {
        this.data = data;
    }
}
