/*
 * Holds one reconciliation statement from a list response: id, statement number, who drew it up,
 * registration time, total amount and a payment status code; getters only.
 */
package com.dordatec.car.bean;

/*对账单*/
public class MyReconciliationBean {
    private String reconciliationId;
    private String reconciliationNum;
    private String opeUserName;//制单人
    private String regTime;
    /**
     * A String, so the amount is shown exactly as sent.
     */
    private String totalAmount;
    //1:未打款
    private int status;

    public String getReconciliationId() {
        return reconciliationId;
    }

    public String getReconciliationNum() {
        return reconciliationNum;
    }

    public String getOpeUserName() {
        return opeUserName;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getStatus() {
        return status;
    }
}
