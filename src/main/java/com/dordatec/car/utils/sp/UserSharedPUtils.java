/*
 * Keeps the current user as one JSON string in the sp_user store, with one shared instance.
 * SharedPUtils reads and writes the user through it, and saving a bean also records its phone in
 * the AppSharedPUtils login list.
 */
package com.dordatec.car.utils.sp;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dordatec.car.bean.UserBean;

/**
 * 用户数据存储
 */
public class UserSharedPUtils {

    public void clearSP() {
        SharedP.SPUTILS.clear();
    }

    /**
     * 设置用户信息
     */
    public void setUserBean(UserBean userBean) {
        if (userBean == null) {
            // Null is stored as the empty string, which makes getUserBean return null and
            // SharedPUtils fall back to its own store.
            SharedP.SPUTILS.put("user_bean", "");
        } else {
            //登录账号列表
            AppSharedPUtils.getInstance().setLoginPhoneList(userBean.getPhone());
            String userJson = GsonUtils.toJson(userBean);
            SharedP.SPUTILS.put("user_bean", userJson);
        }
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserBean() {
        UserBean userBean;
        String userJson = SharedP.SPUTILS.getString("user_bean", "");
        // Empty means either no user was saved or it was cleared by a null bean.
        if (TextUtils.isEmpty(userJson)) {
            return null;
        }
        userBean = GsonUtils.fromJson(userJson, UserBean.class);
        return userBean;
    }

    private UserSharedPUtils() {
    }

    private static class SharedP {
        private static final UserSharedPUtils USERSHAREDPUTILS = new UserSharedPUtils();
        private static final SPUtils SPUTILS = SPUtils.getInstance("sp_user");
    }

    public static UserSharedPUtils getInstance() {
        return UserSharedPUtils.SharedP.USERSHAREDPUTILS;
    }

}
