package com.dordatec.car.chat;

/**
 * Posted when the IM connection drops with an error code (206: logged in on another device).
 */
public class EMConnectionEvent {
    /**
     * This is the error code the connection dropped with; the class comment names 206.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
