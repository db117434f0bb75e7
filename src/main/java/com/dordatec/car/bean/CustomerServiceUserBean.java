/*
 * Serves as one row of a chat or contact list: the server part names the user and their chat
 * account, and the client adds the conversation, last message, its time, unread count, send
 * result, pinning and initials. The same type also carries the letter-header rows, told apart by
 * initialsType.
 */
package com.dordatec.car.bean;

import com.hyphenate.chat.EMConversation;

/**
 * A user to chat with (customer service, contact or seek requester) plus the chat-list state the
 * client fills in; only userId, userNickName, userImgUrl and easemobUsername come from the server.
 * The conversation and the styled message text are transient: they never go into JSON.
 */
public class CustomerServiceUserBean {
    private String userId;
    private String userNickName;
    private String userImgUrl;
    private String easemobUsername;//环信账号

    //本地字段
    private String customerRemarkUsername;//备注名
    /**
     * Null on any freshly parsed bean, so code reading it must handle a row with no conversation
     * attached.
     */
    private transient EMConversation emConversation;
    private transient CharSequence msgContent;//含表情
    /**
     * Kept as a String and, like the remark, count, flags and initials, not transient, so it is
     * written out if the bean is serialized.
     */
    private String msgTime;
    private int unreadMsgCount;
    private boolean sendSuccess;
    private boolean topChat;
    private String initials;//首字母
    //0:联系人 1:首字母标题
    private int initialsType;

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getEasemobUsername() {
        return easemobUsername;
    }

    public String getCustomerRemarkUsername() {
        return customerRemarkUsername;
    }

    public void setCustomerRemarkUsername(String customerRemarkUsername) {
        this.customerRemarkUsername = customerRemarkUsername;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public CharSequence getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Defaults to false, so a row whose last send was never recorded reads as not sent.
     */
    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    /**
     * False by default; the client decides which rows are pinned.
     */
    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public int getInitialsType() {
        return initialsType;
    }

    public void setInitialsType(int initialsType) {
        this.initialsType = initialsType;
    }
}
