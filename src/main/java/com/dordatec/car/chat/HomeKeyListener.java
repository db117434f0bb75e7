/*
 * Registers one receiver for the system's close-system-dialogs broadcast and maps its reason extra
 * onto the two listener callbacks. The receiver reads the listener field on each broadcast, so the
 * listener can be set or replaced before or after startWatch. stopWatch must follow a startWatch,
 * because the same receiver object is unregistered and Android throws for a receiver that is not
 * registered.
 */
package com.dordatec.car.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells when the Home key (or the recent-apps key) is pressed, from the system's close-dialogs
 * broadcast. Watches between startWatch and stopWatch.
 */
public class HomeKeyListener {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private OnHomePressedListener onHomePressedListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts that arrive before a listener is set, or that have no reason extra, are
            // ignored; reasons other than the two below are ignored too.
            if (onHomePressedListener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                onHomePressedListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                onHomePressedListener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyListener(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener onHomePressedListener) {
        this.onHomePressedListener = onHomePressedListener;
    }

    public void startWatch() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Android 13 added the form of registerReceiver that takes an export flag; older versions
        // only have the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
