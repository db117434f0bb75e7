/*
 * Links a customer-service user id and a customer user id to a remark nickname under its own id,
 * all held as plain strings with no checks.
 */
package com.dordatec.car.bean;

public class CustomerRemarkBean {

    private String customerServiceUserId;
    private String customerUserId;
    private String id;
    /**
     * May be null or empty; the bean applies no default, so display code must choose its own
     * fallback.
     */
    private String remarkNickname;

    public String getCustomerServiceUserId() {
        return customerServiceUserId;
    }

    public void setCustomerServiceUserId(String customerServiceUserId) {
        this.customerServiceUserId = customerServiceUserId;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarkNickname() {
        return remarkNickname;
    }

    public void setRemarkNickname(String remarkNickname) {
        this.remarkNickname = remarkNickname;
    }
}
