// Stand-in for the Hyphenate chat SDK 3.x call state listener; the states and errors are those the
// app's callers switch on, plus ERROR_NONE for a plain local hang-up.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, ANSWERING, DISCONNECTED, NETWORK_DISCONNECTED,
        NETWORK_UNSTABLE, NETWORK_NORMAL, VOICE_PAUSE, VOICE_RESUME
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE,
        ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED, ERROR_SERVICE_NOT_ENABLE,
        ERROR_SERVICE_ARREARAGES, ERROR_SERVICE_FORBIDDEN, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
