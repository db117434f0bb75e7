package com.dordatec.car.bean.base;

/**
 * Response envelope shared by every call: code 0 means success, otherwise message says why.
 */
public class BaseBean {
    /**
     * An int left unset is 0, so an envelope without a code reads as success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
