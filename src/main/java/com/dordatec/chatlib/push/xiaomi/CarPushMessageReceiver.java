/*
 * Receives MiPush notification callbacks. Clicks and arrivals both run the base class handler
 * first, then write the message text to logcat and to the PushMsgUtil log file. Only a click goes
 * on to open a screen from the message content, and it falls back to launching the app if anything
 * throws.
 */
package com.dordatec.chatlib.push.xiaomi;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.dordatec.chatlib.push.PushMsgUtil;

public class CarPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        try {
            String msg = miPushMessage.toString();
            Log.e("app", "小米 点击消息:msg = " + msg);
            PushMsgUtil.writeLogFile("小米 点击推送消息：==================================== \n"
                    + msg + "\n==================================\n");
            // Only the content string is passed on, so the screen chosen depends on that field
            // alone and not on the rest of the message.
            PushMsgUtil.startActivityByXiaoi(context, miPushMessage.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            PushMsgUtil.launchApp(context);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        try {
            String msg = miPushMessage.toString();
            Log.e("app", "小米 收到消息:msg = " + msg);
            PushMsgUtil.writeLogFile("小米 收到推送消息：==================================== \n"
                    + msg + "\n==================================\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registration results go straight to the base class with no extra handling.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
    }
}
