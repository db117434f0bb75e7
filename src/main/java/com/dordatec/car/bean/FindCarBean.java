/*
 * Holds one car-seeking request and its lifecycle: the wanted car and colors, pricing, deadline
 * and region, payment, refund, cancellation and completion details, the users involved, the
 * replies received and a success rate. It is a plain holder with no logic; each getter returns the
 * stored value or reference and each setter overwrites it, so lists and nested beans are shared
 * with callers. Most times and money amounts are Strings, so any date or numeric work happens
 * outside this class.
 */
package com.dordatec.car.bean;

import java.util.List;

public class FindCarBean {

    /**
     * The cancellation, completion, payment and refund fields stay null until set, so readers
     * should null-check each one before formatting or parsing it.
     */
    private String cancelReason;
    private String cancelTime;
    private String completeTime;
    /**
     * The same CustomerServiceUserBean type as seekUser below, but a separate reference; the two
     * may refer to different people.
     */
    private CustomerServiceUserBean customerServiceUser;
    private String memo;
    private String payExpireTime;
    /**
     * The nested payment record is shared by reference, so changes made through it are visible to
     * every holder of this bean.
     */
    private PayRecordBean payRecord;
    private String payTime;
    /**
     * The refund amount is text; parse it before comparing it with seekBuyPrice or
     * seekSubscriptPrice, which are also Strings.
     */
    private String refundPrice;
    /**
     * Typed as Object, so callers get no compile-time shape and must check the runtime type before
     * casting.
     */
    private Object refundRecord;
    private String refundSeekApplyId;
    private String refundTime;
    private String regTime;
    private String seekBuyPrice;
    /**
     * A primitive int that reads 0 until set, unlike the String price beside it, which reads null;
     * its values are interpreted elsewhere.
     */
    private int seekBuyPriceType;
    /**
     * The wanted car reuses CarInfoBean, so it also carries that type's videos, image lists and
     * selection flag.
     */
    private CarInfoBean seekCarInfo;
    /**
     * Colors are stored as id and name pairs that are set independently; nothing keeps an id in
     * step with its name.
     */
    private String seekColorInsideId;
    private String seekColorInsideName;
    private String seekColorOutsideId;
    private String seekColorOutsideName;
    private String seekDeadlineTime;
    private String seekId;
    private String seekLicenseRegion;
    /**
     * Held as text, as is seekStatus below; neither is parsed or range-checked here.
     */
    private String seekNum;
    private String seekStatus;
    private String seekSubscriptPrice;
    private String sendTime;
    private String sendUserId;
    private String sendUserName;
    private CustomerServiceUserBean seekUser;
    /**
     * The reply list is null until set and is returned without copying, so adding to it changes
     * this bean's state.
     */
    private List<ReplySeekBean> replyList;
    /**
     * A primitive double that reads 0.0 until set; the class imposes no range on it.
     */
    private double seekSuccessRate;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public CustomerServiceUserBean getCustomerServiceUser() {
        return customerServiceUser;
    }

    public void setCustomerServiceUser(CustomerServiceUserBean customerServiceUser) {
        this.customerServiceUser = customerServiceUser;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(String payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public PayRecordBean getPayRecord() {
        return payRecord;
    }

    public void setPayRecord(PayRecordBean payRecord) {
        this.payRecord = payRecord;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    /**
     * Returns the untyped refund record as stored, or null when none was set.
     */
    public Object getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(Object refundRecord) {
        this.refundRecord = refundRecord;
    }

    public String getRefundSeekApplyId() {
        return refundSeekApplyId;
    }

    public void setRefundSeekApplyId(String refundSeekApplyId) {
        this.refundSeekApplyId = refundSeekApplyId;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSeekBuyPrice() {
        return seekBuyPrice;
    }

    public void setSeekBuyPrice(String seekBuyPrice) {
        this.seekBuyPrice = seekBuyPrice;
    }

    public int getSeekBuyPriceType() {
        return seekBuyPriceType;
    }

    public void setSeekBuyPriceType(int seekBuyPriceType) {
        this.seekBuyPriceType = seekBuyPriceType;
    }

    public CarInfoBean getSeekCarInfo() {
        return seekCarInfo;
    }

    public void setSeekCarInfo(CarInfoBean seekCarInfo) {
        this.seekCarInfo = seekCarInfo;
    }

    public String getSeekColorInsideId() {
        return seekColorInsideId;
    }

    public void setSeekColorInsideId(String seekColorInsideId) {
        this.seekColorInsideId = seekColorInsideId;
    }

    public String getSeekColorInsideName() {
        return seekColorInsideName;
    }

    public void setSeekColorInsideName(String seekColorInsideName) {
        this.seekColorInsideName = seekColorInsideName;
    }

    public String getSeekColorOutsideId() {
        return seekColorOutsideId;
    }

    public void setSeekColorOutsideId(String seekColorOutsideId) {
        this.seekColorOutsideId = seekColorOutsideId;
    }

    public String getSeekColorOutsideName() {
        return seekColorOutsideName;
    }

    public void setSeekColorOutsideName(String seekColorOutsideName) {
        this.seekColorOutsideName = seekColorOutsideName;
    }

    public String getSeekDeadlineTime() {
        return seekDeadlineTime;
    }

    public void setSeekDeadlineTime(String seekDeadlineTime) {
        this.seekDeadlineTime = seekDeadlineTime;
    }

    public String getSeekId() {
        return seekId;
    }

    public void setSeekId(String seekId) {
        this.seekId = seekId;
    }

    public String getSeekLicenseRegion() {
        return seekLicenseRegion;
    }

    public void setSeekLicenseRegion(String seekLicenseRegion) {
        this.seekLicenseRegion = seekLicenseRegion;
    }

    public String getSeekNum() {
        return seekNum;
    }

    public void setSeekNum(String seekNum) {
        this.seekNum = seekNum;
    }

    public String getSeekStatus() {
        return seekStatus;
    }

    public void setSeekStatus(String seekStatus) {
        this.seekStatus = seekStatus;
    }

    public String getSeekSubscriptPrice() {
        return seekSubscriptPrice;
    }

    public void setSeekSubscriptPrice(String seekSubscriptPrice) {
        this.seekSubscriptPrice = seekSubscriptPrice;
    }

    public double getSeekSuccessRate() {
        return seekSuccessRate;
    }

    /**
     * Accepts any double, including negatives or NaN, with no clamping.
     */
    public void setSeekSuccessRate(double seekSuccessRate) {
        this.seekSuccessRate = seekSuccessRate;
    }

    public CustomerServiceUserBean getSeekUser() {
        return seekUser;
    }

    public void setSeekUser(CustomerServiceUserBean seekUser) {
        this.seekUser = seekUser;
    }

    /**
     * Returns the live list, not a snapshot.
     */
    public List<ReplySeekBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplySeekBean> replyList) {
        this.replyList = replyList;
    }



}
