/*
 * Routes social login calls by platform to the WeChat helper: initLogin sets WeChat up for an
 * activity, isAppInstalled and startLogin check for or start WeChat, and release frees it. Only
 * the WECAHT platform starts a login.
 */
package com.dordatec.car.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordatec.car.share.impl.OnLoginListener;
import com.dordatec.car.share.plat.Platform;
import com.dordatec.car.share.wechat.WechatUtils;

public class LoginUtils {

    /**
     * Description 初始化分享登录信息
     */
    public static void initLogin(Activity activity) {
        WechatUtils.initWechat(activity);
    }

    /**
     * Description App是否安装
     */
    public static boolean isAppInstalled(Platform platform) {
        // Both WeChat platforms share one installed check; QQ reports false.
        if (platform == Platform.WECAHT) {
            return WechatUtils.isWxAppInstalled();
        } else if (platform == Platform.WECHAT_LINE) {
            return WechatUtils.isWxAppInstalled();
        }

        return false;
    }

    /**
     * Description 分享登录
     */
    public static boolean startLogin(Activity activity, Platform platform, OnLoginListener onLoginListener) {
        // Only WECAHT reaches WechatUtils.login. Every other platform, WECHAT_LINE included,
        // returns true without starting anything, and the listener is not used here.
        if (platform == Platform.WECAHT) {
            return WechatUtils.login();
        }
        return true;
    }

    public static void onActivityResultForLogin(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Description 释放内存
     */
    public static void release(Context context) {
        WechatUtils.release(context);
    }
}
