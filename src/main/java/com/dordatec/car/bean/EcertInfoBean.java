/*
 * Records one enterprise certification: the company and legal person, an identity number, URLs for
 * identity, license and store images, license expiry, registration and approval times, a numeric
 * status, and the submitting and approving users. Each accessor reads or writes one field
 * directly, with no validation or conversion.
 */
package com.dordatec.car.bean;

public class EcertInfoBean {

    /**
     * The times here and below are held as text, so ordering or comparing them needs parsing by
     * the caller.
     */
    private String approveTime;
    /**
     * Separate from user below; the two UserBean references can point to different accounts, and
     * either may be null.
     */
    private UserBean approveUser;
    private String companyName;
    private String enterpriseCertId;
    /**
     * URL strings are stored verbatim; nothing here checks their form or reachability.
     */
    private String idImgBackUrl;
    private String idImgFrontUrl;
    /**
     * Held as a String rather than a number, so any leading zeros or letters in the value are kept
     * as given.
     */
    private String idNumber;
    private String legalPersonName;
    private String licenseExpiryTime;
    private String licenseImgUrl;
    private String regTime;
    /**
     * A primitive int, so it reads 0 until set; the meaning of each value is decided by the code
     * that reads it.
     */
    private int status;
    private String storeImgUrl;
    private UserBean user;

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public UserBean getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(UserBean approveUser) {
        this.approveUser = approveUser;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEnterpriseCertId() {
        return enterpriseCertId;
    }

    public void setEnterpriseCertId(String enterpriseCertId) {
        this.enterpriseCertId = enterpriseCertId;
    }

    public String getIdImgBackUrl() {
        return idImgBackUrl;
    }

    public void setIdImgBackUrl(String idImgBackUrl) {
        this.idImgBackUrl = idImgBackUrl;
    }

    public String getIdImgFrontUrl() {
        return idImgFrontUrl;
    }

    public void setIdImgFrontUrl(String idImgFrontUrl) {
        this.idImgFrontUrl = idImgFrontUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLicenseExpiryTime() {
        return licenseExpiryTime;
    }

    public void setLicenseExpiryTime(String licenseExpiryTime) {
        this.licenseExpiryTime = licenseExpiryTime;
    }

    public String getLicenseImgUrl() {
        return licenseImgUrl;
    }

    public void setLicenseImgUrl(String licenseImgUrl) {
        this.licenseImgUrl = licenseImgUrl;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreImgUrl() {
        return storeImgUrl;
    }

    public void setStoreImgUrl(String storeImgUrl) {
        this.storeImgUrl = storeImgUrl;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}
