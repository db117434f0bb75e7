/*
 * Holds one membership purchase: amount and time as text, a status code and the linked payment
 * record, all filled by parsing.
 */
package com.dordatec.car.bean;

/*会员购买记录*/
public class PurchaseRecordsBean {
    private String rechargeAmount;
    private String regTime;
    //1:成功
    private int status;
    private PayRecordBean payRecord;

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRegTime() {
        return regTime;
    }

    public int getStatus() {
        return status;
    }

    public PayRecordBean getPayRecord() {
        return payRecord;
    }
}
