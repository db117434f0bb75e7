/*
 * Holds one payment record: trade numbers, a separate refund trade number, a transaction id,
 * payment type, product body, status, type, amount and times. It is a plain holder with one getter
 * and one setter per field and no logic between them.
 */
package com.dordatec.car.bean;

public class RefundRecordBean {
    /**
     * The time fields are plain strings, so no parsing or time zone handling happens in this
     * class.
     */
    private String completeTime;
    private String outTradeNo;
    private String payImgUrl;
    private String payRecordId;
    /**
     * Status and type are raw ints with no named constants here, unlike the nested constant
     * classes in UserBean, so their meaning rests with whoever sets them.
     */
    private int payRecordStatus;
    private int payRecordType;
    private String payTypeId;
    private String payTypeName;
    private String prodBody;
    /**
     * Kept apart from outTradeNo, so one record can carry both the trade number and the refund
     * trade number at once.
     */
    private String refundOutTradeNo;
    private String regTime;
    /**
     * Stored as an int rather than a decimal, so the amount holds whole units only: anything below
     * one unit cannot be stored, and the value reads 0 until set.
     */
    private int totalFee;
    private String transactionId;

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

    public String getPayImgUrl() {
        return payImgUrl;
    }

    public void setPayImgUrl(String payImgUrl) {
        this.payImgUrl = payImgUrl;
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

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
