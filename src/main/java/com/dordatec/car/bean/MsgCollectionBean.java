/*
 * Wraps a chat-library EMMessage so a multi-item list adapter can choose a row layout per message,
 * mapping the message's type to one of five integer item codes.
 */
package com.dordatec.car.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.chat.EMMessage;

public class MsgCollectionBean implements MultiItemEntity {

    public static final int MSG_TXT = 0;
    public static final int MSG_IMAGE = 1;
    public static final int MSG_VIDEO = 2;
    public static final int MSG_LOCATION = 3;
    public static final int MSG_FILE = 4;

    private EMMessage emMessage;

    public MsgCollectionBean(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    @Override
    public int getItemType() {
        // Each call reads the type from the wrapped message, so the constructor's argument must
        // not be null.
        EMMessage.Type msgType = emMessage.getType();
        if (msgType == EMMessage.Type.TXT) {
            return MSG_TXT;
        }

        if (msgType == EMMessage.Type.IMAGE) {
            return MSG_IMAGE;
        }

        if (msgType == EMMessage.Type.VIDEO) {
            return MSG_VIDEO;
        }

        if (msgType == EMMessage.Type.LOCATION) {
            return MSG_LOCATION;
        }

        if (msgType == EMMessage.Type.FILE) {
            return MSG_FILE;
        }

        // Any type not matched above falls back to the text code, so every message gets one of the
        // five codes.
        return MSG_TXT;
    }
}
