/*
 * Callback that receives the EMMessage through onFinished.
 */
package com.dordatec.chatlib.impl;

import com.hyphenate.chat.EMMessage;

/**
 * 发送消息回调
 */
public interface OnSendMessageListener {
    void onFinished(EMMessage message);
}
