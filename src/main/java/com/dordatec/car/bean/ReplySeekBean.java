/*
 * Holds one reply to a seek entry: reply id and content, the seek it belongs to by seekId, the
 * replying user's id, a reply type, an attachment URL and a registration time. Links to the seek
 * and the user are id strings only, not object references, and every accessor passes values
 * straight through.
 */
package com.dordatec.car.bean;

public class ReplySeekBean {
    private String enclosureUrl;
    private String regTime;
    private String seekId;
    private String seekReplyContent;
    private String seekReplyId;
    /**
     * A raw int with no constants defined here; it reads 0 until set.
     */
    private int seekReplyType;
    private String seekReplyUserId;

    public String getEnclosureUrl() {
        return enclosureUrl;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSeekId() {
        return seekId;
    }

    public void setSeekId(String seekId) {
        this.seekId = seekId;
    }

    public String getSeekReplyContent() {
        return seekReplyContent;
    }

    public void setSeekReplyContent(String seekReplyContent) {
        this.seekReplyContent = seekReplyContent;
    }

    public String getSeekReplyId() {
        return seekReplyId;
    }

    public void setSeekReplyId(String seekReplyId) {
        this.seekReplyId = seekReplyId;
    }

    public int getSeekReplyType() {
        return seekReplyType;
    }

    public void setSeekReplyType(int seekReplyType) {
        this.seekReplyType = seekReplyType;
    }

    public String getSeekReplyUserId() {
        return seekReplyUserId;
    }

    public void setSeekReplyUserId(String seekReplyUserId) {
        this.seekReplyUserId = seekReplyUserId;
    }
}
