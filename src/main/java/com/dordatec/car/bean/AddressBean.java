/*
 * Holds one receiving address as a response gives it; fields have getters only, so values come
 * from parsing, and Serializable lets the whole address travel in an Intent or Bundle.
 */
package com.dordatec.car.bean;

import java.io.Serializable;

/**
 * Receiving address of the user.
 */
public class AddressBean implements Serializable {
    private String userAddressId;
    private String userName;
    private String userPhone;
    private String userAddress;
    //1:默认地址
    private int defaultFlg;
    private String houseNo;
    //1:男 2:女
    private String sex;

    public String getUserAddressId() {
        return userAddressId;
    }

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

    public String getHouseNo() {
        return houseNo;
    }

    /**
     * The code arrives as a String, so compare it with "1" or "2" as text.
     */
    public String getSex() {
        return sex;
    }
}
