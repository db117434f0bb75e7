/*
 * Holds the login tokens and their expiry times in its own SPUtils store and hands out one shared
 * instance. The user bean is delegated to UserSharedPUtils, with a fallback to a user_bean entry
 * in this store, and clearSP empties both stores. Being logged in only requires that a token is
 * present. The two validity checks compare stored expiry times, in epoch milliseconds, with the
 * current clock.
 */
package com.dordatec.car.utils.sp;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dordatec.car.bean.UserBean;

/**
 * sp 管理
 */
public class SharedPUtils {
    /**
     * 是否登陆
     */
    public boolean isLogin() {
        String token = getToken();
        // Presence alone counts; the expiry time is not checked here.
        return !TextUtils.isEmpty(token);
    }

    /**
     * 判断 token 是否在有效期内
     */
    public boolean isTokenValid() {
        long tokenTime = getTokenTime();
        // A stored 0 means no expiry was ever set, so the token counts as invalid. Otherwise it is
        // valid strictly before that instant.
        if (tokenTime == 0)
            return false;
        return System.currentTimeMillis() < tokenTime;
    }

    /**
     * 判断 refreshToken 是否在有效期内
     */
    public boolean isRefreshTokenValid() {
        long tokenTime = getRefreshTokenTime();
        if (tokenTime == 0)
            return false;
        return System.currentTimeMillis() < tokenTime;
    }

    public String getRefreshToken() {
        return SharedP.SPUTILS.getString("refresh_token", "");
    }

    public void setRefreshToken(String token) {
        SharedP.SPUTILS.put("refresh_token", token);
    }

    public long getRefreshTokenTime() {
        return SharedP.SPUTILS.getLong("refresh_token_time", 0);
    }

    public void setRefreshTokenTime(long time) {
        SharedP.SPUTILS.put("refresh_token_time", time);
    }

    public String getToken() {
        return SharedP.SPUTILS.getString("token", "");
    }

    public void setToken(String token) {
        SharedP.SPUTILS.put("token", token);
    }

    public long getTokenTime() {
        return SharedP.SPUTILS.getLong("token_time", 0);
    }

    public void setTokenTime(long time) {
        SharedP.SPUTILS.put("token_time", time);
    }

    public void clearSP() {
        SharedP.SPUTILS.clear();
        // Also clears the user store, while sp_app data such as the login phone list stays.
        UserSharedPUtils.getInstance().clearSP();
    }

    public void setUserBean(UserBean userBean) {
        UserSharedPUtils.getInstance().setUserBean(userBean);
    }

    public UserBean getUserBean() {
        UserBean userBean;
        userBean = UserSharedPUtils.getInstance().getUserBean();
        // Null from the user store means no bean or an empty one. Then this store's user_bean
        // entry is tried, and a new empty UserBean is returned, so callers never get null.
        if (userBean == null) {
            String userJson = SharedP.SPUTILS.getString("user_bean", "");
            userBean = GsonUtils.fromJson(userJson, UserBean.class);
            if (userBean == null) {
                userBean = new UserBean();
            }
        }
        return userBean;
    }

    public void setBuyCarSuccessRemainingCount() {
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        // Only type 6 users are changed. When the count minus one is 0 or less, the count becomes
        // 0 and the type 1. The bean is then saved back, which also records its phone in the login
        // list.
        if (userBean.getUserType() == 6) {
            int remainingCount = userBean.getRemainingCount();
            LogUtils.e("remainingCount = " + remainingCount);
            int i = remainingCount - 1;
            if (i <= 0) {
                userBean.setRemainingCount(0);
                userBean.setUserType(1);
            }
            SharedPUtils.getInstance().setUserBean(userBean);
        }
    }

    private SharedPUtils() {
    }

    private static class SharedP {
        private static final SharedPUtils SHAREDPUTILS = new SharedPUtils();
        private static final SPUtils SPUTILS = SPUtils.getInstance("dordatec");
    }

    public static SharedPUtils getInstance() {
        return SharedP.SHAREDPUTILS;
    }

}
