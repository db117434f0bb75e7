/*
 * Response wrapper that extends BaseBean with one page of PurchaseRecordsBean records in its data
 * field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class PurchaseRecordsParent extends BaseBean {

    private PageBean<PurchaseRecordsBean> data;

    public PageBean<PurchaseRecordsBean> getData() {
        return data;
    }

    public void setData(PageBean<PurchaseRecordsBean> data) {
        this.data = data;
    }
}
