package com.dordatec.car.bean.event;

/**
 * Posted with the number of unread chat messages, for the tab badge.
 */
public class EventFindCarChatUnreadMsg {
    private int chatUnread;

    public int getChatUnread() {
        return chatUnread;
    }

    public void setChatUnread(int chatUnread) {
        this.chatUnread = chatUnread;
    }
}
