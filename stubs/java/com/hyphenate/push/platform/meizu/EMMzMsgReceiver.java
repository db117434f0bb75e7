// Stand-in for the Hyphenate chat SDK 3.x Meizu push receiver; a notification tap opens the app, as
// the app's other vendor receivers do.
package com.hyphenate.push.platform.meizu;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class EMMzMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        AppUtils.launchApp(context.getPackageName());
    }
}
