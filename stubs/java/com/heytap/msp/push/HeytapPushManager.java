// Stand-in for the HeyTap (OPPO) push SDK manager. Push is supported on OPPO-family devices; there
// is no token server, so registration succeeds at once (code 0) with a locally made id.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static ICallBackResultService callback;

    public static void init(Context context, boolean isDebug) {
    }

    public static boolean isSupportPush() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
        return maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService service) {
        callback = service;
        service.onRegister(0, UUID.randomUUID().toString());
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(0);
            callback = null;
        }
    }
}
