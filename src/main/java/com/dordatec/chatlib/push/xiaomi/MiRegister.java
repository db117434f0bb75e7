/*
 * Starts MiPush registration and sends the MiPush SDK's log output to logcat. Registration runs
 * only in the app's main process, found by matching this process's pid and name against the
 * running processes. The logger is installed in every process that calls init.
 */
package com.dordatec.chatlib.push.xiaomi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiRegister {
    private final static String TAG = MiRegister.class.getSimpleName();

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    public static void init(Application mApplication) {
        //  推送
        if (shouldInit(mApplication)) {
            MiPushClient.registerPush(mApplication, APP_ID, APP_KEY);
        }
        // 初始化日志
        Logger.setLogger(mApplication, new LoggerInterface() {
            @Override
            public void setTag(String s) {
                Log.d(TAG, "setTag   tag = " + s);
            }

            @Override
            public void log(String s, Throwable throwable) {
                Log.d(TAG, "log   content = " + s + "; msg = " + throwable.getMessage());
            }

            @Override
            public void log(String s) {
                Log.d(TAG, "log   content = " + s);
            }
        });


    }

    /**
     * Returns true only when a running-process entry has both this process's pid and the process
     * name declared for the application. A separate component process whose name differs, such as
     * one with a suffix, gets false.
     */
    private static boolean shouldInit(Application mApplication) {
        ActivityManager am = ((ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mApplication.getApplicationInfo().processName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
