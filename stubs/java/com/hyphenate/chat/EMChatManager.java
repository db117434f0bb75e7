// Stand-in for the Hyphenate chat SDK 3.x chat manager. Messages stay in memory; a send succeeds
// at once for a logged-in account. Incoming traffic comes only from the test-only deliver* methods.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps conversations in a map keyed by the other party's id, guarded by the manager's lock, while
 * listeners sit in a copy-on-write list so the deliver methods can walk it without locking. Unlike
 * the SDK, which keeps messages in a local database and sends them over the network, nothing here
 * is persisted or leaves the process.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    synchronized void clear() {
        conversations.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        EMConversation c = getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true);
        if (c != null) {
            c.appendMessage(message);
        }
    }

    /** Replaces the stored message that has the same id. */
    public synchronized boolean updateMessage(EMMessage message) {
        EMConversation c = conversations.get(message.conversationId());
        return c != null && c.replaceMessage(message);
    }

    /** Stores the message in its conversation; it succeeds when an account is logged in (else code 201). */
    public void sendMessage(EMMessage message) {
        saveMessage(message);
        EMCallBack callBack = message.getMessageStatusCallback();
        // The callback runs on the caller's thread before sendMessage returns, whereas the SDK
        // reports the outcome later, once the server has answered.
        if (EMClient.getInstance().isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } else {
            message.setStatus(EMMessage.Status.FAIL);
            if (callBack != null) {
                callBack.onError(201, "not logged in");
            }
        }
    }

    /** Takes back a sent message: it leaves its conversation. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        EMConversation c = getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, false);
        // Only local state is checked: no server is asked and no recall time limit applies here,
        // unlike the SDK.
        if (message.direct() != EMMessage.Direct.SEND || c == null || c.getMessage(message.getMsgId()) == null) {
            throw new HyphenateException("message not found");
        }
        c.removeMessage(message.getMsgId());
    }

    /** Test-only: a message arrives. Command messages are not stored. */
    public void deliverIncoming(EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            saveMessage(message);
        }
        for (EMMessageListener l : listeners) {
            if (cmd) {
                l.onCmdMessageReceived(new ArrayList<>(Collections.singletonList(message)));
            } else {
                l.onMessageReceived(new ArrayList<>(Collections.singletonList(message)));
            }
        }
    }

    /** Test-only: the sender recalled this message. */
    public void deliverRecalled(EMMessage message) {
        for (EMMessageListener l : listeners) {
            l.onMessageRecalled(new ArrayList<>(Collections.singletonList(message)));
        }
    }
}
