/*
 * Plain holder for one call record: the calling and called users, the start and end times, the
 * talk duration, and numeric codes for the call type and result. Getters and setters only copy
 * values. Callers decide what the codes mean, and nothing here checks or derives one field from
 * another.
 */
package com.dordatec.car.bean;

public class CallLogBean {
    /**
     * Stored as a bare int with no check, so values other than the documented 1 and 2 are kept as
     * given.
     */
    private int callType;//	呼叫类型	常量	1:真实电话 2:线下电话
    private String callId;//	call_id	long (20)
    private String callRecordId;//	callRecordId	long (20)
    /**
     * The block below lists status codes 1 to 6. A field that is never set reads 0, which matches
     * none of them.
     */
    private int callStatus;//	通话结果
    /**
     * 1=正在振铃
     * 2=接通
     * 3=连接错误
     * 4=强制释放
     * 5=转移
     * 6=呼入抑制
     * */
    private String peerNoUserId;//	被叫用户ID	long (20)
    private String peerNoUserName;//	被叫用户名称	long (20)
    private String phoneNoUserId;//	主叫用户ID	long (20)
    private String phoneNoUserName;//	主叫用户名称	long (20)
    /**
     * Both times are kept as strings with no parsing, so nothing here checks that the start comes
     * before the release.
     */
    private String releaseTime;//	结束时间
    private String secretNo;//	secretNo	long (20)
    private String startTime;//	开始时间
    /**
     * Held as whole seconds in an int, apart from the two time strings and not computed from them.
     * A two-minute call would be 120.
     */
    private int talkTimeSeconds;//	talk_time	long (20)


    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallRecordId() {
        return callRecordId;
    }

    public void setCallRecordId(String callRecordId) {
        this.callRecordId = callRecordId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getPeerNoUserId() {
        return peerNoUserId;
    }

    public void setPeerNoUserId(String peerNoUserId) {
        this.peerNoUserId = peerNoUserId;
    }

    public String getPeerNoUserName() {
        return peerNoUserName;
    }

    public void setPeerNoUserName(String peerNoUserName) {
        this.peerNoUserName = peerNoUserName;
    }

    public String getPhoneNoUserId() {
        return phoneNoUserId;
    }

    public void setPhoneNoUserId(String phoneNoUserId) {
        this.phoneNoUserId = phoneNoUserId;
    }

    public String getPhoneNoUserName() {
        return phoneNoUserName;
    }

    public void setPhoneNoUserName(String phoneNoUserName) {
        this.phoneNoUserName = phoneNoUserName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getSecretNo() {
        return secretNo;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTalkTimeSeconds() {
        return talkTimeSeconds;
    }

    public void setTalkTimeSeconds(int talkTimeSeconds) {
        this.talkTimeSeconds = talkTimeSeconds;
    }
}
