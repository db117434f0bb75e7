/*
 * Registers one PhoneStateListener with the TelephonyManager and fans its call-state events out to
 * the added callbacks. It starts listening when the first callback is added and stops when the
 * last one is removed, so nothing is registered while the list is empty.
 */
package com.dordatec.chatlib.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the phone's call state (idle, ringing, off-hook) to the added callbacks; the phone is
 * listened to only while there is a callback.
 */
public class PhoneStateManager {

    public interface PhoneStateCallback {
        void onCallStateChanged(int state, String phoneNumber);
    }

    /**
     * Created on the first get. Later contexts passed to get are ignored.
     */
    private static PhoneStateManager instance;

    private final TelephonyManager telephonyManager;
    /**
     * Copy-on-write lets a callback add or remove callbacks while the list is being iterated for
     * an event.
     */
    private final List<PhoneStateCallback> callbacks = new CopyOnWriteArrayList<>();
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            for (PhoneStateCallback callback : callbacks) {
                callback.onCallStateChanged(state, phoneNumber);
            }
        }
    };

    private PhoneStateManager(Context context) {
        // Uses the application context, so an Activity passed to get is not held by the singleton.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static PhoneStateManager get(Context context) {
        if (instance == null) {
            instance = new PhoneStateManager(context);
        }
        return instance;
    }

    public void addStateCallback(PhoneStateCallback callback) {
        // The empty check runs before the add, so listening starts only for the first callback.
        // Adding the same callback again changes nothing.
        if (callbacks.isEmpty()) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeStateCallback(PhoneStateCallback callback) {
        callbacks.remove(callback);
        // Listening stops once the last callback is gone, and a later add starts it again.
        if (callbacks.isEmpty()) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
