// Stand-in for the Xiaomi push SDK client. There is no token server: registration succeeds at once
// with a locally made id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        regId = UUID.randomUUID().toString();
        Logger.log("register push: " + regId);
    }
}
