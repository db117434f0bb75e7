package com.dordatec.car.bean;

/**
 * Receiving address of the user.
 */
public class AddressBean {
    private String userName;
    private String userPhone;
    private String userAddress;
    //1:默认地址
    private int defaultFlg;

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public int getDefaultFlg() {
        return defaultFlg;
    }
}
