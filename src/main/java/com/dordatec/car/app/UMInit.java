/*
 * Sets up Umeng analytics and crash reporting, and uploads a custom crash-report log that carries
 * a phone number and the device manufacturer. init turns SDK logging on only when isDebug is true,
 * and turns on uncaught-exception capture only when it is false. generateCustomLog uses the stored
 * user's phone either to fill in an empty phone argument or to prefix a given one.
 */
package com.dordatec.car.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.dordatec.car.utils.sp.SharedPUtils;

public class UMInit {

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Application application, boolean isDebug) {
        UMConfigure.init(application, APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(isDebug);
        if (isDebug) return;
        // 错误分析
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 自定义日志
     */
    public static void generateCustomLog(String phone,String name) {
        // Any exception raised while reading the stored user or uploading is printed and swallowed
        // rather than thrown to the caller.
        try {
            if (TextUtils.isEmpty(phone)) {
                phone = SharedPUtils.getInstance().getUserBean().getPhone();
            } else {
                String anotherPhone = SharedPUtils.getInstance().getUserBean().getPhone();
                // The stored phone is prefixed unless the given one already contains it: stored
                // "123" and given "456" give "123;456".
                if (!TextUtils.isEmpty(anotherPhone) && !phone.contains(anotherPhone)) {
                    phone = anotherPhone + ";" + phone;
                }
            }

            // Reached only when the argument was empty and the stored user has no phone. An empty
            // stored phone passes through as an empty string.
            if (phone == null) {
                phone = "UMLog";
            }

            if (TextUtils.isEmpty(name)) name = "UMLog";
            UMCrash.generateCustomLog("自定义异常，上传手机号和设备：" +
                    "phone = " + phone +
                    ";manufacturer = " + DeviceUtils.getManufacturer(), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
