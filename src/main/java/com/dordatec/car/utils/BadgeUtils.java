package com.dordatec.car.utils;

import android.os.Handler;
import android.os.Looper;

import com.dordatec.car.impl.OnResultListener;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.ExecutorUtil;
import com.hyphenate.chat.EMConversation;

/**
 * Unread counts of received chat messages.
 */
public class BadgeUtils {

    /**
     * Unread messages of one conversation; 0 for none.
     */
    public static int getUnreadChatMsgCountByReceive(EMConversation emConversation) {
        // A null conversation counts as 0, so it adds nothing to a total.
        return emConversation == null ? 0 : emConversation.getUnreadMsgCount();
    }

    /**
     * Adds up the unread messages of all one-to-one conversations off the main thread and gives
     * the total on the main thread.
     */
    public static void getUnreadChatMsgCountByReceive(OnResultListener<Integer> onResultListener) {
        // Reading every local conversation may be slow, so it runs on the shared executor rather
        // than the caller's thread.
        ExecutorUtil.getScheduledExecutorService().execute(() -> {
            int count = 0;
            for (EMConversation conversation : EMConversationUtils.getLocalAllConversation()) {
                count += getUnreadChatMsgCountByReceive(conversation);
            }
            // This final copy is needed because the lambda below cannot capture count, which
            // changes in the loop.
            int total = count;
            // The result is posted to the main looper so the listener may touch views.
            new Handler(Looper.getMainLooper()).post(() -> onResultListener.onResult(total));
        });
    }
}
