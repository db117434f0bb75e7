/*
 * Response wrapper that extends BaseBean with one page of FindCarBean records in its data field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyFindCarParent extends BaseBean {

    private PageBean<FindCarBean> data;

    public PageBean<FindCarBean> getData() {
        return data;
    }

    public void setData(PageBean<FindCarBean> data) {
        this.data = data;
    }

}
