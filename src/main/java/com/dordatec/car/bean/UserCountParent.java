/*
 * Carries one UserCountBean as its data field, alongside whatever BaseBean holds.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class UserCountParent extends BaseBean {
    private UserCountBean data;

    public UserCountBean getData() {
        return data;
    }

    public void setData(UserCountBean data) {
        this.data = data;
    }
}
