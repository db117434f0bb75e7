package com.dordatec.car.chat;

import com.hyphenate.chat.EMMessage;

/**
 * Posted with the call record message a voice call adds to the chat.
 */
public class AddVoiceMsgBean {
    /**
     * May be null; ChatActivity checks for null before adding it.
     */
    private EMMessage emMessage;

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }
}
