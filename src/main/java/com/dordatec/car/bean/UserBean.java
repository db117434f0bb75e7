/*
 * Holds one user's profile: identity and chat username, contact, location with coordinates,
 * counters, invitation and certification flags, a role, a brand list and status and type codes. It
 * implements Serializable with a fixed serialVersionUID, so instances can be written out and read
 * back with standard Java serialization. Two nested classes name the int codes stored in
 * userStatus and userType. toString renders most fields as text, but leaves out
 * customerServiceBrandList and role.
 */
package com.dordatec.car.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization uses this value instead of one computed from the class
     * shape; adding a field alone then does not make older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int buyCount;
    /**
     * When this list or the role is non-null, serializing a UserBean serializes them too, so
     * BrandBean and RoleBean must be serializable or writing fails with NotSerializableException.
     */
    private List<BrandBean> customerServiceBrandList;
    private String easemobUsername;
    private String gender;
    private String invitationCode;
    private boolean inviteFlg;
    private String lastRechargeTime;
    private String locCity;
    private String locCounty;
    /**
     * The coordinates default to 0.0 when never set, which cannot be told apart here from a real
     * value of zero.
     */
    private double locLatitude;
    private double locLongitude;
    private String locProvince;
    private String memo;
    private String phone;
    private String regTime;
    /**
     * remainingCount, seekCount and buyCount are plain ints with no bounds checks; a negative
     * value passed to a setter is stored as is.
     */
    private int remainingCount;
    private RoleBean role;
    private int seekCount;
    private boolean userCertFlg;
    private String userId;
    private String userImgUrl;
    private String userNickName;
    /**
     * The UserStatus constants name the values 1 and 2 for this field, but the setter does not
     * restrict it to them, and an unset field reads 0.
     */
    private int userStatus;
    /**
     * The UserType constants name the values 1 to 7; an unset field reads 0, which matches none of
     * them.
     */
    private int userType;

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public String getEasemobUsername() {
        return easemobUsername;
    }

    public void setEasemobUsername(String easemobUsername) {
        this.easemobUsername = easemobUsername;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocCity() {
        return locCity;
    }

    public void setLocCity(String locCity) {
        this.locCity = locCity;
    }

    public String getLocCounty() {
        return locCounty;
    }

    public void setLocCounty(String locCounty) {
        this.locCounty = locCounty;
    }

    public double getLocLatitude() {
        return locLatitude;
    }

    public void setLocLatitude(double locLatitude) {
        this.locLatitude = locLatitude;
    }

    public double getLocLongitude() {
        return locLongitude;
    }

    public void setLocLongitude(double locLongitude) {
        this.locLongitude = locLongitude;
    }

    public String getLocProvince() {
        return locProvince;
    }

    public void setLocProvince(String locProvince) {
        this.locProvince = locProvince;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public boolean isUserCertFlg() {
        return userCertFlg;
    }

    public void setUserCertFlg(boolean userCertFlg) {
        this.userCertFlg = userCertFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<BrandBean> getCustomerServiceBrandList() {
        return customerServiceBrandList;
    }

    public void setCustomerServiceBrandList(List<BrandBean> customerServiceBrandList) {
        this.customerServiceBrandList = customerServiceBrandList;
    }

    public RoleBean getRole() {
        return role;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public int getSeekCount() {
        return seekCount;
    }

    public void setSeekCount(int seekCount) {
        this.seekCount = seekCount;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public boolean isInviteFlg() {
        return inviteFlg;
    }

    public void setInviteFlg(boolean inviteFlg) {
        this.inviteFlg = inviteFlg;
    }

    public String getLastRechargeTime() {
        return lastRechargeTime;
    }

    public void setLastRechargeTime(String lastRechargeTime) {
        this.lastRechargeTime = lastRechargeTime;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation; a null string field prints inside its quotes,
        // for example userNickName='null', and doubles print in full, for example locLatitude=0.0
        // when unset.
        return "UserBean{" +
                "easemobUsername='" + easemobUsername + '\'' +
                ", gender='" + gender + '\'' +
                ", locCity='" + locCity + '\'' +
                ", locCounty='" + locCounty + '\'' +
                ", locLatitude=" + locLatitude +
                ", locLongitude=" + locLongitude +
                ", locProvince='" + locProvince + '\'' +
                ", memo='" + memo + '\'' +
                ", phone='" + phone + '\'' +
                ", regTime='" + regTime + '\'' +
                ", userCertFlg=" + userCertFlg +
                ", userId='" + userId + '\'' +
                ", userImgUrl='" + userImgUrl + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userStatus=" + userStatus +
                ", userType=" + userType +
                ", seekCount=" + seekCount +
                ", buyCount=" + buyCount +
                ", invitationCode='" + invitationCode + '\'' +
                ", inviteFlg=" + inviteFlg +
                ", lastRechargeTime='" + lastRechargeTime + '\'' +
                ", remainingCount=" + remainingCount +
                '}';
    }

    /**
     * Names the two userStatus codes: 1 for normal and 2 for disabled, as the comments on each
     * constant state.
     */
    public static class UserStatus {
        /**
         * 正常
         */
        public static final int USER_STATUS_ACTIVATION = 1;
        /**
         * 禁用
         */
        public static final int USER_STATUS_DISABLE = 2;
    }

    /**
     * Names the seven userType codes from 1 to 7: by their comments, general users are split
     * across 1, 6 and 7 (buying, member and customer-resource users), alongside admin at 2,
     * customer service at 3, sales at 4 and staff at 5.
     */
    public static class UserType {
        /**
         * 普通用户求购
         */
        public static final int USER_TYPE_GENERAL = 1;
        /**
         * 管理员
         */
        public static final int USER_TYPE_ADMI = 2;
        /**
         * 客服
         */
        public static final int USER_TYPE_CUSTOMER_SERVICE = 3;
        /**
         * 销售
         */
        public static final int USER_TYPE_SALE = 4;
        /**
         * 员工
         */
        public static final int USER_TYPE_STAFF = 5;
        /**
         * 普通用户会员
         */
        public static final int USER_TYPE_GENERAL_MEMBER = 6;
        /**
         * 普通用户客户资源
         */
        public static final int USER_TYPE_GENERAL_RESOURCES = 7;
    }
}
