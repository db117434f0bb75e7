/*
 * Reads local conversations from the Hyphenate chat manager and drops the fixed ids "mstx" and
 * "cardogadmin". One method returns the map, another returns a list limited to non-group, non-room
 * conversations, and a third gets a single one-to-one conversation by id.
 */
package com.dordatec.chatlib.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EMConversationUtils {


    /**
     * 获取本地聊天会话，移除 mstx 与 cardogadmin 会话
     */
    public static Map<String, EMConversation> getLocalAllConversations() {
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        // The size is logged before the two removals, so it counts those ids when they are
        // present.
        LogUtils.e("chat","聊天会话:allConversations.size()="+allConversations.size());
        // The removals act directly on the map that getAllConversations returned.
        allConversations.remove("mstx");
        allConversations.remove("cardogadmin");

        return allConversations;
    }


    public static List<EMConversation> getLocalAllConversation() {
        List<EMConversation> conversations = new ArrayList<>();
        Map<String, EMConversation> allConversations = EMClient.getInstance()
                .chatManager().getAllConversations();
        // A null or empty map yields a new empty list, never null.
        if (MapUtils.isEmpty(allConversations)) {
            return conversations;
        }

        Iterator iterator = allConversations.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            EMConversation emConversation = allConversations.get(key);
            // Group chats and chat rooms are skipped. List order follows the map's key iteration.
            if (emConversation != null && !key.equals("mstx") && !key.equals("cardogadmin")
                    && emConversation.getType() != EMConversation.EMConversationType.ChatRoom
                    && emConversation.getType() != EMConversation.EMConversationType.GroupChat) {
                conversations.add(emConversation);
            }
        }

        return conversations;
    }



    public static EMConversation getLocalAllConversationById(String userID) {
        // The true flag is the SDK's create-if-missing option. Unlike the other methods, this one
        // does not exclude "mstx" or "cardogadmin".
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userID, EMConversation.EMConversationType.Chat, true);
        return conversation;
    }



}
