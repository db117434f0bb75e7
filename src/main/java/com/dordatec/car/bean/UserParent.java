package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Response wrapper whose data is the user profile.
 */
public class UserParent extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
