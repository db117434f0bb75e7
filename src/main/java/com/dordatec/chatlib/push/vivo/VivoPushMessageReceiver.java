/*
 * Handles taps on vivo push notifications. The EMVivoMsgReceiver base class processes the click
 * first. The message text is then written to logcat and to the PushMsgUtil log file, and the
 * message is used to open a screen.
 */
package com.dordatec.chatlib.push.vivo;

import android.content.Context;
import android.util.Log;

import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.dordatec.chatlib.push.PushMsgUtil;

public class VivoPushMessageReceiver extends EMVivoMsgReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        try {

            String notificationMsg = msg.toString();
            Log.e("app", "VIVO 点击消息:msg = " + notificationMsg);
            PushMsgUtil.writeLogFile("vivo推送 点击：==================================== \n"
                    + notificationMsg + "\n==================================\n");

            PushMsgUtil.startActivityByVivo(context, msg);
        } catch (Exception e) {
            e.printStackTrace();
            PushMsgUtil.launchApp(context);
        }
    }
}
