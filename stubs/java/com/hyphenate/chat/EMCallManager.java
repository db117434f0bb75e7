// Stand-in for the Hyphenate chat SDK 3.x call manager: one voice call at a time, no audio. The
// app's own calls move the state; the other party's side comes from the test-only deliver* methods.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallSession session;

    EMCallManager() {
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public EMCallSession getCurrentCallSession() {
        return session;
    }

    /** Action of the broadcast sent for an incoming call (extras "from" and "type"). */
    public String getIncomingCallBroadcastAction() {
        Context context = EMClient.getInstance().getContext();
        return (context == null ? "" : context.getPackageName()) + ".action.incomingcall";
    }

    /**
     * username is ignored here; the library places the call to that user.
     */
    public void makeVoiceCall(String username, String ext) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isConnected()) {
            throw new EMServiceNotReadyException("not connected");
        }
        if (session != null) {
            throw new EMServiceNotReadyException("a call is in progress");
        }
        session = new EMCallSession(ext, false);
        notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
    }

    private EMCallSession activeCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        return session;
    }

    public void answerCall() throws EMNoActiveCallException {
        if (!activeCall().isIncoming()) {
            throw new EMNoActiveCallException("no incoming call");
        }
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public void rejectCall() throws EMNoActiveCallException {
        if (!activeCall().isIncoming()) {
            throw new EMNoActiveCallException("no incoming call");
        }
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public void endCall() throws EMNoActiveCallException {
        activeCall();
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    /** There is no audio to pause. */
    public void pauseVoiceTransfer() throws HyphenateException {
        activeCall();
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        activeCall();
    }

    private void notifyState(CallState state, CallError error) {
        if (state == CallState.DISCONNECTED) {
            session = null;
        }
        for (EMCallStateChangeListener l : listeners) {
            l.onCallStateChanged(state, error);
        }
    }

    /** Test-only: username calls this account; the incoming-call broadcast goes to this app. */
    public void deliverIncomingCall(String username, String ext) {
        session = new EMCallSession(ext, true);
        Context context = EMClient.getInstance().getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
                    .putExtra("from", username).putExtra("type", "voice"));
        }
    }

    /** Test-only: the other party's side of the call moves to this state (e.g. ACCEPTED, or DISCONNECTED with REJECTED). */
    public void deliverCallState(CallState state, CallError error) {
        if (session != null) {
            notifyState(state, error);
        }
    }
}
