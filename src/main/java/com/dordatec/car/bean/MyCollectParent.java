/*
 * Response wrapper that extends BaseBean with one page of MyCollectBean records in its data field.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MyCollectParent extends BaseBean {

    private PageBean<MyCollectBean> data;

    public PageBean<MyCollectBean> getData() {
        return data;
    }

    public void setData(PageBean<MyCollectBean> data) {
        this.data = data;
    }

}
