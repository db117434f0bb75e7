/*
 * Extends the Hyphenate Meizu receiver so that, after the base class handles each arrival or
 * click, the message's toString text is logged and appended to the PushMsgUtil log file.
 */
package com.dordatec.chatlib.push.meizu;

import android.content.Context;
import android.util.Log;

import com.hyphenate.push.platform.meizu.EMMzMsgReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.dordatec.chatlib.push.PushMsgUtil;

public class MeizuPushMessageReceiver extends EMMzMsgReceiver {

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        // A failure while building the log text, such as a null message, is caught here and never
        // escapes the receiver callback; the base handling has already run.
        try {
            String content = mzPushMessage.toString();
            Log.e("app", "魅族 点击推送 content = " + content);
            // The banner lines let click and arrival entries be told apart in the shared log, and
            // writeLogFile also reports each one to Bugly.
            PushMsgUtil.writeLogFile("魅族推送 点击：==================================== \n" + content + "\n==================================\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        try {
            String content = mzPushMessage.toString();
            Log.e("app", "魅族 接收到推送 content = " + content);
            PushMsgUtil.writeLogFile("魅族推送 接收：==================================== \n" + content + "\n==================================\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
