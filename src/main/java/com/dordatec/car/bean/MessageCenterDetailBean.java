/*
 * Wraps a single MessageCenterBean in another BaseBean subtype, so both the outer and inner
 * objects inherit BaseBean.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class MessageCenterDetailBean extends BaseBean {

    private MessageCenterBean data;

    public MessageCenterBean getData() {
        return data;
    }

    public void setData(MessageCenterBean data) {
        this.data = data;
    }

}
