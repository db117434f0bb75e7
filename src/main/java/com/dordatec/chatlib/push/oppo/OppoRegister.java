/*
 * Registers the device with the Heytap push service and passes the result to EMPushHelper under
 * the OPPOPUSH type. Call init before register, because register first asks HeytapPushManager
 * whether push is supported. The registration callback then hands EMPushHelper either the token or
 * the error code. unRegister undoes the registration through the same manager.
 */
package com.dordatec.chatlib.push.oppo;

import android.app.Application;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.dordatec.chatlib.push.PushMsgUtil;

public class OppoRegister {
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    public static void init(Application mApplication, boolean isDebug) {
        HeytapPushManager.init(mApplication, isDebug);
    }

    public static void register(Application mApplication) {
        // 判断是否支持OPPO推送
        if (HeytapPushManager.isSupportPush()) {
            // Only onRegister does any work. The unregister, push-status, notification-status and
            // push-time callbacks are empty, so their results are dropped.
            HeytapPushManager.register(mApplication, OPPO_APP_KEY, OPPO_APP_SECRET, new ICallBackResultService() {
                @Override
                public void onRegister(int i, String s) {
                    String msg = "\n======================================\n" +
                            "oppo推送 onRegister : i = " + i + "; s = " + s +
                            "\n======================================\n";
                    Log.e("app", msg);
                    PushMsgUtil.writeLogFile(msg);
                    // A code of 0 means the string argument is the token. Any other code is
                    // reported as an error instead, so each callback gives EMPushHelper either a
                    // token or an error, never both.
                    if (i==0){
                        EMPushHelper.getInstance().onReceiveToken(EMPushType.OPPOPUSH, s);
                    }else {
                        EMPushHelper.getInstance().onErrorResponse(EMPushType.OPPOPUSH, i);
                    }
                }

                @Override
                public void onUnRegister(int i) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }
            });
        }else {
          // When push is not supported, no registration is attempted and EMPushHelper receives an
          // error with code 900 at once.
          EMPushHelper.getInstance().onErrorResponse(EMPushType.OPPOPUSH, 900L);

        }
    }

    public static void unRegister() {
        HeytapPushManager.unRegister();
    }
}
