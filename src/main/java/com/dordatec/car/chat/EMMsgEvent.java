/*
 * Carries one batch of IM SDK messages together with a number saying which kind of event delivered
 * them; both fields are filled through the setters after construction.
 */
package com.dordatec.car.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Posted for IM message events. codeMsg: 1 received, 2 cmd, 3 read, 5 recalled.
 */
public class EMMsgEvent {
    private int codeMsg;
    private List<EMMessage> list;

    public int getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(int codeMsg) {
        this.codeMsg = codeMsg;
    }

    public List<EMMessage> getList() {
        return list;
    }

    public void setList(List<EMMessage> list) {
        this.list = list;
    }
}
