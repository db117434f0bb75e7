/*
 * Wraps one page of MessageCenterBean items in a BaseBean subtype; setData swaps the whole page
 * reference.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;

public class MessageCenterParent extends BaseBean {
    private PageBean<MessageCenterBean> data;

    public PageBean<MessageCenterBean> getData() {
        return data;
    }

    public void setData(PageBean<MessageCenterBean> data) {
        this.data = data;
    }
}
