/*
 * Response wrapper that extends BaseBean with one page of MyReconciliationBean records in its data
 * field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyReconciliationParent extends BaseBean {

    private PageBean<MyReconciliationBean> data;

    public PageBean<MyReconciliationBean> getData() {
        return data;
    }

    public void setData(PageBean<MyReconciliationBean> data) {
        this.data = data;
    }

}
