/*
 * Carries one commission record between Android components as a Parcelable: the commission amount
 * and type, the customer and order it came from, payment details, reconciliation details and the
 * sale user. The Parcel constructor and writeToParcel must read and write the same eighteen fields
 * in the same order with matching int, String and double calls, because a Parcel holds no field
 * names. CREATOR connects that constructor to the platform's unparceling.
 */
package com.dordatec.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*佣金明细*/
public class MyCommissionBean implements Parcelable {

    /**
     * Held as an int while payAmount is a double, so the commission carries no fractional part.
     */
    private int commission;
    private String commissionId;
    /**
     * Compared against the CommissionType codes below; nothing in this class checks that the value
     * is one of 1, 2 or 3.
     */
    private int commissionType;
    private String commissionTypeId;
    private String customerId;
    private String customerName;
    private String customerPhone;
    private String orderNum;
    private double payAmount;
    private String payTime;
    /**
     * payType here is a String, while PayTypeBean holds payType as an int.
     */
    private String payType;
    private String reconciliationId;
    private String reconciliationTime;
    private String reconciliationUserId;
    private String reconciliationUserName;
    private String saleId;
    private String saleName;
    /**
     * status has no named codes in this class, unlike commissionType.
     */
    private int status;

    /**
     * The only constructor, and it reads from a Parcel; code outside the package and subclasses
     * cannot call it directly, and CREATOR calls it for the platform. Each read must match the
     * type and position of the write in writeToParcel: for example, reading payAmount with readInt
     * instead of readDouble would misalign payTime and every later field.
     */
    protected MyCommissionBean(Parcel in) {
        commission = in.readInt();
        commissionId = in.readString();
        commissionType = in.readInt();
        commissionTypeId = in.readString();
        customerId = in.readString();
        customerName = in.readString();
        customerPhone = in.readString();
        orderNum = in.readString();
        payAmount = in.readDouble();
        payTime = in.readString();
        payType = in.readString();
        reconciliationId = in.readString();
        reconciliationTime = in.readString();
        reconciliationUserId = in.readString();
        reconciliationUserName = in.readString();
        saleId = in.readString();
        saleName = in.readString();
        status = in.readInt();
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionTypeId() {
        return commissionTypeId;
    }

    public void setCommissionTypeId(String commissionTypeId) {
        this.commissionTypeId = commissionTypeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReconciliationId() {
        return reconciliationId;
    }

    public void setReconciliationId(String reconciliationId) {
        this.reconciliationId = reconciliationId;
    }

    public String getReconciliationTime() {
        return reconciliationTime;
    }

    public void setReconciliationTime(String reconciliationTime) {
        this.reconciliationTime = reconciliationTime;
    }

    public String getReconciliationUserId() {
        return reconciliationUserId;
    }

    public void setReconciliationUserId(String reconciliationUserId) {
        this.reconciliationUserId = reconciliationUserId;
    }

    public String getReconciliationUserName() {
        return reconciliationUserName;
    }

    public void setReconciliationUserName(String reconciliationUserName) {
        this.reconciliationUserName = reconciliationUserName;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Named codes for commissionType, kept as plain int constants so they compare directly with
     * the int field.
     */
    public static class CommissionType {
        public static final int TYPE_MEMBER = 1; //会员费佣金
        public static final int TYPE_BUY = 2; //购车佣金
        public static final int TYPE_SEEK = 3; //求车佣金
    }

    /**
     * Used by the platform to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<MyCommissionBean> CREATOR = new Creator<MyCommissionBean>() {
        @Override
        public MyCommissionBean createFromParcel(Parcel in) {
            return new MyCommissionBean(in);
        }

        @Override
        public MyCommissionBean[] newArray(int size) {
            return new MyCommissionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commission);
        dest.writeString(commissionId);
        dest.writeInt(commissionType);
        dest.writeString(commissionTypeId);
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(orderNum);
        dest.writeDouble(payAmount);
        dest.writeString(payTime);
        dest.writeString(payType);
        dest.writeString(reconciliationId);
        dest.writeString(reconciliationTime);
        dest.writeString(reconciliationUserId);
        dest.writeString(reconciliationUserName);
        dest.writeString(saleId);
        dest.writeString(saleName);
        dest.writeInt(status);
    }
}
