/*
 * Plain data holder for one order: the buyer's phone and ID image URLs, the ordered car, the
 * ordering user, the customer service and sale users, prices, status, and the times and acting
 * users for the approval, payment approval, cancellation, refund and completion steps, plus the
 * linked payment and refund records. It only stores values through getters and setters; no method
 * derives, checks or converts anything, so every price, time and status stays in the string form
 * it was set with.
 */
package com.dordatec.car.bean;

public class OrderBean {

    /**
     * Both ID image fields hold URL strings, not image data.
     */
    private String buyerIdImgBackUrl;
    private String buyerIdImgFrontUrl;
    private String buyerPhone;
    /**
     * customerServiceUser has its own bean type, unlike the sale and approval users, who are
     * stored as id and name strings.
     */
    private CustomerServiceUserBean customerServiceUser;
    /**
     * Each approval step is kept as three strings, time, user id and user name, and the payment
     * approval and refund steps repeat that pattern.
     */
    private String orderApproveTime;
    private String orderApproveUserId;
    private String orderApproveUserName;
    /**
     * Cancellation keeps only a reason and a time, with no acting user.
     */
    private String orderCancelReason;
    private String orderCancelTime;
    /**
     * orderCar reuses CarBean, the type MyCollectBean and PlatformCarParent also hold.
     */
    private CarBean orderCar;
    private String orderCompleteTime;
    private String orderContractFileUrl;
    /**
     * Typed as Object, so whatever value is set is stored as is and readers must cast or inspect
     * it themselves.
     */
    private Object orderDelivery;
    private String orderId;
    private String orderMemo;
    private String orderNum;
    private String orderPayApproveTime;
    private String orderPayApproveUserId;
    private String orderPayApproveUserName;
    /**
     * All amounts in this class, orderPrice, orderPayPrice, orderRefundPrice and
     * orderSubscriptPrice, are Strings; arithmetic on them needs parsing first, and a null or
     * non-numeric value would fail there.
     */
    private String orderPayPrice;
    private String orderPayTime;
    private String orderPrice;
    private String orderRefundApplyTime;
    private String orderRefundPrice;
    private String orderRefundReason;
    private String orderRefundTime;
    private String orderRefundUserId;
    private String orderRefundUserName;
    /**
     * Status is a String, so comparisons need equals rather than ==.
     */
    private String orderStatus;
    private String orderSubscriptPrice;
    private UserBean orderUser;
    /**
     * Like every time field here, payExpireTime is a plain string with no parsing or time zone
     * handling in this class.
     */
    private String payExpireTime;
    /**
     * The nested payment and refund record beans are held by reference; the getters hand back the
     * same objects, so changes made through them show up in this order.
     */
    private PayRecordBean payRecord;
    private RefundRecordBean refundRecord;
    private String regTime;

    /**
     * These accessors sit above the remaining field declarations; Java allows fields declared
     * after methods, so placement has no effect.
     */
    public String getOrderPayPrice() {
        return orderPayPrice;
    }

    public void setOrderPayPrice(String orderPayPrice) {
        this.orderPayPrice = orderPayPrice;
    }

    /**
     * Sale user id and name are declared apart from the other fields but are ordinary fields like
     * the rest.
     */
    private String saleUserId;
    private String saleUserName;

    public String getOrderApproveTime() {
        return orderApproveTime;
    }

    public void setOrderApproveTime(String orderApproveTime) {
        this.orderApproveTime = orderApproveTime;
    }

    public String getOrderApproveUserId() {
        return orderApproveUserId;
    }

    public void setOrderApproveUserId(String orderApproveUserId) {
        this.orderApproveUserId = orderApproveUserId;
    }

    public String getOrderApproveUserName() {
        return orderApproveUserName;
    }

    public void setOrderApproveUserName(String orderApproveUserName) {
        this.orderApproveUserName = orderApproveUserName;
    }

    public String getOrderPayApproveTime() {
        return orderPayApproveTime;
    }

    public void setOrderPayApproveTime(String orderPayApproveTime) {
        this.orderPayApproveTime = orderPayApproveTime;
    }

    public String getOrderPayApproveUserId() {
        return orderPayApproveUserId;
    }

    public void setOrderPayApproveUserId(String orderPayApproveUserId) {
        this.orderPayApproveUserId = orderPayApproveUserId;
    }

    public String getOrderPayApproveUserName() {
        return orderPayApproveUserName;
    }

    public void setOrderPayApproveUserName(String orderPayApproveUserName) {
        this.orderPayApproveUserName = orderPayApproveUserName;
    }

    public String getOrderRefundApplyTime() {
        return orderRefundApplyTime;
    }

    public void setOrderRefundApplyTime(String orderRefundApplyTime) {
        this.orderRefundApplyTime = orderRefundApplyTime;
    }

    public String getOrderRefundUserId() {
        return orderRefundUserId;
    }

    public void setOrderRefundUserId(String orderRefundUserId) {
        this.orderRefundUserId = orderRefundUserId;
    }

    public String getOrderRefundUserName() {
        return orderRefundUserName;
    }

    public void setOrderRefundUserName(String orderRefundUserName) {
        this.orderRefundUserName = orderRefundUserName;
    }

    public String getOrderRefundReason() {
        return orderRefundReason;
    }

    public void setOrderRefundReason(String orderRefundReason) {
        this.orderRefundReason = orderRefundReason;
    }

    public String getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(String saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getBuyerIdImgBackUrl() {
        return buyerIdImgBackUrl;
    }

    public void setBuyerIdImgBackUrl(String buyerIdImgBackUrl) {
        this.buyerIdImgBackUrl = buyerIdImgBackUrl;
    }

    public String getBuyerIdImgFrontUrl() {
        return buyerIdImgFrontUrl;
    }

    public void setBuyerIdImgFrontUrl(String buyerIdImgFrontUrl) {
        this.buyerIdImgFrontUrl = buyerIdImgFrontUrl;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getOrderContractFileUrl() {
        return orderContractFileUrl;
    }

    public void setOrderContractFileUrl(String orderContractFileUrl) {
        this.orderContractFileUrl = orderContractFileUrl;
    }

    public CustomerServiceUserBean getCustomerServiceUser() {
        return customerServiceUser;
    }

    public void setCustomerServiceUser(CustomerServiceUserBean customerServiceUser) {
        this.customerServiceUser = customerServiceUser;
    }

    public String getOrderCancelReason() {
        return orderCancelReason;
    }

    public void setOrderCancelReason(String orderCancelReason) {
        this.orderCancelReason = orderCancelReason;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public CarBean getOrderCar() {
        return orderCar;
    }

    public void setOrderCar(CarBean orderCar) {
        this.orderCar = orderCar;
    }

    public String getOrderCompleteTime() {
        return orderCompleteTime;
    }

    public void setOrderCompleteTime(String orderCompleteTime) {
        this.orderCompleteTime = orderCompleteTime;
    }

    /**
     * Returns the raw Object stored for orderDelivery, possibly null, with no cast.
     */
    public Object getOrderDelivery() {
        return orderDelivery;
    }

    public void setOrderDelivery(Object orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderRefundPrice() {
        return orderRefundPrice;
    }

    public void setOrderRefundPrice(String orderRefundPrice) {
        this.orderRefundPrice = orderRefundPrice;
    }

    public String getOrderRefundTime() {
        return orderRefundTime;
    }

    public void setOrderRefundTime(String orderRefundTime) {
        this.orderRefundTime = orderRefundTime;
    }

    /**
     * Returns the status string unchanged; no mapping to named states exists in this class.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSubscriptPrice() {
        return orderSubscriptPrice;
    }

    public void setOrderSubscriptPrice(String orderSubscriptPrice) {
        this.orderSubscriptPrice = orderSubscriptPrice;
    }

    /**
     * orderUser is a UserBean, the same type MyClientParent pages over.
     */
    public UserBean getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(UserBean orderUser) {
        this.orderUser = orderUser;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(String payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    /**
     * Returns null until a payment record is set, so check before reading its fields.
     */
    public PayRecordBean getPayRecord() {
        return payRecord;
    }

    public void setPayRecord(PayRecordBean payRecord) {
        this.payRecord = payRecord;
    }

    /**
     * Same as payRecord: null until set.
     */
    public RefundRecordBean getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(RefundRecordBean refundRecord) {
        this.refundRecord = refundRecord;
    }

    public String getRegTime() {
        return regTime;
    }

    /**
     * regTime, like the other times, is accepted as given; no format is enforced.
     */
    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

}
