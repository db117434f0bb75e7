package com.dordatec.car.bean;

import java.io.Serializable;

/**
 * Role of a user; held by the Serializable UserBean, so it must be Serializable too.
 */
public class RoleBean implements Serializable {
    /**
     * A fixed id keeps stored UserBeans readable after fields are added to this class.
     */
    private static final long serialVersionUID = 1L;
}
