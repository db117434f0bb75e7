/*
 * Application subclass that keeps a static reference to itself and exposes a separate init
 * sequence for the app's libraries. onCreate only stores the instance. init must be called
 * afterwards, because every setup call in it is passed that stored instance.
 */
package com.dordatec.car.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dordatec.car.BuildConfig;
import com.dordatec.car.http.retrofit.RetrofitClient;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.utils.sp.UserSharedPUtils;
import com.dordatec.chatlib.init.ChatInit;

public class CCarApplication extends Application {

    private static CCarApplication cCarApplication;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here in attachBaseContext, before any class from a
        // secondary dex is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cCarApplication = this;
    }

    public static CCarApplication getCCarApplication() {
        return cCarApplication;
    }

    public static void init() {
        StatService.autoTrace(cCarApplication);
        Utils.init(cCarApplication);
        RetrofitClient.init(cCarApplication, BuildConfig.DEBUG);
        Fresco.initialize(cCarApplication);
        BuglyInit.init(cCarApplication, BuildConfig.DEBUG);
        CactusInit.init(cCarApplication, BuildConfig.DEBUG);
        // These two getInstance calls only create the preference singletons early; their results
        // are discarded. The login flag is read next so the chat setup is told whether a user
        // session exists.
        UserSharedPUtils.getInstance();
        AppSharedPUtils.getInstance();
        boolean isLogin = SharedPUtils.getInstance().isLogin();
        ChatInit.init(cCarApplication, BuildConfig.DEBUG, isLogin);
        BaiduStatisticsInit.init(cCarApplication);
    }

}
