package com.dordatec.car.chat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * The open chat screen and the unsent drafts of the chats.
 */
public class ChatUtils {

    /**
     * All drafts share one preferences file under this name, with one entry per conversation id.
     */
    private static final String SP_DRAFT = "chat_draft";

    /**
     * Unsent text the user left in this conversation; "" when none.
     */
    public static String getContent(String conversationId) {
        return SPUtils.getInstance(SP_DRAFT).getString(conversationId, "");
    }

    /**
     * Keeps the unsent text of a conversation; an empty text removes it.
     */
    public static void saveContent(String conversationId, String content) {
        if (content == null || content.isEmpty()) {
            SPUtils.getInstance(SP_DRAFT).remove(conversationId);
        } else {
            SPUtils.getInstance(SP_DRAFT).put(conversationId, content);
        }
    }

    /**
     * Whether the chat screen is open on this chat.
     */
    public static boolean isContain(String chatId) {
        // A null id never matches, so it is never reported as open.
        return chatId != null && chatId.equals(ChatActivity.CHAT_ID);
    }

    /**
     * Whether the chat screen of this chat is the one the user sees now.
     */
    public static boolean getChatIdAndActivityStatus(String chatId) {
        // All three checks are needed because an open chat with this id can sit behind another
        // screen or in a backgrounded app.
        return isContain(chatId) && AppUtils.isAppForeground()
                && ActivityUtils.getTopActivity() instanceof ChatActivity;
    }
}
