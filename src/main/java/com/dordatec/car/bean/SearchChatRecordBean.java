/*
 * Pairs an EMConversation from the chat SDK with an int searchCount, so one search result carries
 * both the conversation and a count with it.
 */
package com.dordatec.car.bean;

import com.hyphenate.chat.EMConversation;

public class SearchChatRecordBean {
    private EMConversation emConversation;
    private int searchCount;

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }
}
