/*
 * Carries a single EcertInfoBean as the payload of a BaseBean subtype.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class EcertInfoParent extends BaseBean {

    private EcertInfoBean data;

    public EcertInfoBean getData() {
        return data;
    }

    public void setData(EcertInfoBean data) {
        this.data = data;
    }
}
