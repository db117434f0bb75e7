// Stand-in for the Hyphenate chat SDK 3.x client (com.hyphenate.chat.EMClient). There is no chat
// cloud: login always succeeds, and conversations live in memory for the logged-in account.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String currentUser;
    private String account;
    private boolean connected;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    /** Logging in as another account than the one whose chats are in memory starts with none. */
    public void login(String username, String password, EMCallBack callBack) {
        if (account != null && !account.equals(username)) {
            chatManager.clear();
        }
        account = username;
        currentUser = username;
        // Unlike the SDK, which logs in on the server and may fail, the password is never checked
        // and listeners run at once.
        connected = true;
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Drops the account's in-memory conversations. */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        currentUser = null;
        account = null;
        connected = false;
        chatManager.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** No push server here: the token goes nowhere. */
    public void sendHMSPushTokenToServer(String token) {
    }

    /** Test-only: the server drops the connection with this code (206 = logged in elsewhere). */
    public void deliverDisconnected(int errorCode) {
        connected = false;
        if (errorCode == 206) {
            currentUser = null;
        }
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(errorCode);
        }
    }
}
