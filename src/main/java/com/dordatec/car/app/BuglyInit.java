/*
 * Sets up crash reporting and sends custom diagnostic logs. generateCustomLog enriches a key/value
 * pair with the stored user's phone, chat username and device maker. It then posts the result on a
 * pool thread as a caught exception, both to CrashReport and, through BaiduStatisticsInit, to the
 * analytics SDK.
 */
package com.dordatec.car.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.cache.DownloadExecutor;

public class BuglyInit {
    private static final String APP_ID = "YOUR_BUGLY_APP_ID";  //bugly

    /**
     * Debug builds skip initialization entirely, so no crash reports are sent from them.
     */
    public static void init(Application application, boolean isDebug) {
        if(isDebug) {
            return;
        }
        CrashReport.initCrashReport(application, APP_ID, false);
    }

    public static void generateCustomLog(String key, String value) {
        if(TextUtils.isEmpty(key)) {
            key = "BuglyInit";
        }
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        String account = userBean.getPhone();
        if(TextUtils.isEmpty(account)) {
            account = "";
        }
        String emname = userBean.getEasemobUsername();
        if(TextUtils.isEmpty(emname)) {
            emname = "";
        }
        // Take key K, value V, phone P and chat name E. The task posts "key = K;value =
        // V;account=P;emname=E;device=" followed by the manufacturer. A missing phone or name
        // becomes an empty string, and an empty key becomes BuglyInit.
        value = value + ";account=" + account + ";emname=" + emname + ";device=" + DeviceUtils.getManufacturer();
        final String finalKey = key;
        final String finalValue = value;
        final String finalAccount = account;
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Throwable throwable = new Throwable("key = " + finalKey + ";value = " + finalValue);
                    CrashReport.setUserId(finalAccount);
                    CrashReport.postCatchedException(throwable);
                    BaiduStatisticsInit.postCatchedException(Utils.getApp(), throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
