/*
 * Receives Huawei HMS push callbacks, forwards each new token to the Hyphenate chat server, and
 * removes shown notifications after a delay. onMessageReceived stores the notification id in a
 * static field. cancel captures that id when it is called and schedules a
 * NotificationManager.cancel two minutes later on the shared scheduled executor. onCreate
 * schedules the same cancel again when an id from an earlier message in this process is still
 * stored.
 */
package com.dordatec.chatlib.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.hyphenate.chat.EMClient;
import com.dordatec.chatlib.utils.ExecutorUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HMSPushService extends HmsMessageService {
    /**
     * Static, so only the most recently received notification id is kept.
     */
    private static int hms_notifyid = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("HWHMSPush", "onCreate ============ ");
        // Zero means no message has been received in this process yet, so there is nothing to
        // cancel.
        if (hms_notifyid != 0) {
            cancel(getApplicationContext());
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        // Null or empty tokens are only logged and never sent to the server.
        if (token != null && !token.equals("")) {
            Log.e("HWHMSPush", "service register huawei hms push token success token:" + token);
            //调用后台注册消息推送接口，上传token
            EMClient.getInstance().sendHMSPushTokenToServer(token);
        } else {
            Log.e("HWHMSPush", "service register huawei hms push token fail!");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Reads the notification through getNotification(); getNotifyId() then supplies the id for
        // cancel.
        RemoteMessage.Notification notification = message.getNotification();
        //内容
        String body = notification.getBody();
        hms_notifyid = notification.getNotifyId();
        Log.e("HWHMSPush", "华为接收到消息 body is " + body);
        // Each message schedules its own cancel, which keeps the id current when it is scheduled.
        cancel(getApplicationContext());
    }

    public static void cancel(Context context) {
        ScheduledExecutorService exe = ExecutorUtil.getScheduledExecutorService();
        // Copied into a local so that a later message overwriting hms_notifyid does not change
        // which notification this task cancels.
        final int notifyId = hms_notifyid;
        // The task runs two minutes after scheduling, and exceptions from the system service are
        // caught inside it so they never reach the executor.
        exe.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    if (notifyId != 0) {
                        NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(notifyId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2, TimeUnit.MINUTES);
    }
}
