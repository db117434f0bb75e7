/*
 * Holds one system message: its id, title, content, publish status, publish time and registration
 * time. It extends BaseBean itself, so each message also carries whatever state BaseBean defines;
 * MessageCenterParent pages these and MessageCenterDetailBean wraps one.
 */
package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

public class MessageCenterBean extends BaseBean {

    /**
     * A primitive int that reads 0 until set, while the times beside it are Strings and read null
     * instead.
     */
    private int pubStatus;
    private String pubTime;
    private String regTime;
    private String sysMsgContent;
    private String sysMsgId;
    private String sysMsgTitle;

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSysMsgContent() {
        return sysMsgContent;
    }

    public void setSysMsgContent(String sysMsgContent) {
        this.sysMsgContent = sysMsgContent;
    }

    public String getSysMsgId() {
        return sysMsgId;
    }

    public void setSysMsgId(String sysMsgId) {
        this.sysMsgId = sysMsgId;
    }

    public String getSysMsgTitle() {
        return sysMsgTitle;
    }

    public void setSysMsgTitle(String sysMsgTitle) {
        this.sysMsgTitle = sysMsgTitle;
    }
}
