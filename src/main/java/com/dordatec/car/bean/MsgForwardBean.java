/*
 * Holds one chat conversation as a row of a forwarding list, plus two flags: whether the row shows
 * its selection control and whether it is selected.
 */
package com.dordatec.car.bean;

import com.hyphenate.chat.EMConversation;

public class MsgForwardBean {
    private EMConversation emConversation;

    /**
     * Both flags start false and are set independently of each other.
     */
    private boolean isSelect = false;
    private boolean isShowSelect = false;

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
