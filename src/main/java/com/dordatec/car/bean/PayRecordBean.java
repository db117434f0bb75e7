/*
 * Plain data holder for one payment record: trade numbers for the payment and its refund, the
 * record's id, integer status and type codes, the payment type as id, name and a separate string,
 * the product body, total fee, transaction id and two time strings.
 */
package com.dordatec.car.bean;

public class PayRecordBean {

    private String completeTime;
    private String outTradeNo;
    private String payRecordId;
    /**
     * Status and type are bare int codes; no constants for them are defined in this class.
     */
    private int payRecordStatus;
    private int payRecordType;
    /**
     * payType is a String here but an int in PayTypeBean, so values from the two classes cannot be
     * compared without conversion.
     */
    private String payType;
    private String payTypeId;

    /**
     * These accessors come before the payTypeName declaration below; field order in Java does not
     * affect them.
     */
    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    private String payTypeName;
    private String prodBody;
    private String refundOutTradeNo;
    private String regTime;
    /**
     * totalFee is a String, so any sum or comparison needs parsing first.
     */
    private String totalFee;
    private String transactionId;

    /**
     * completeTime and regTime are plain strings, so ordering them by time needs parsing.
     */
    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayRecordId() {
        return payRecordId;
    }

    public void setPayRecordId(String payRecordId) {
        this.payRecordId = payRecordId;
    }

    public int getPayRecordStatus() {
        return payRecordStatus;
    }

    public void setPayRecordStatus(int payRecordStatus) {
        this.payRecordStatus = payRecordStatus;
    }

    public int getPayRecordType() {
        return payRecordType;
    }

    public void setPayRecordType(int payRecordType) {
        this.payRecordType = payRecordType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProdBody() {
        return prodBody;
    }

    public void setProdBody(String prodBody) {
        this.prodBody = prodBody;
    }

    public String getRefundOutTradeNo() {
        return refundOutTradeNo;
    }

    public void setRefundOutTradeNo(String refundOutTradeNo) {
        this.refundOutTradeNo = refundOutTradeNo;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
