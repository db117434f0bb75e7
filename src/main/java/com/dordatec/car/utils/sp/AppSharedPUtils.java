/*
 * Keeps app-wide settings in the SPUtils store named sp_app, shared by every caller through one
 * lazily created instance. Flags and timestamps are plain key reads and writes. The searched car
 * lists, the login phone list and the per-user message id lists are stored as JSON string arrays:
 * each setter reads the list, changes it in memory and writes it back whole. The push and mute
 * flags live in the library's default store instead. UserSharedPUtils feeds the login phone list
 * whenever a user bean is saved.
 */
package com.dordatec.car.utils.sp;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.dordatec.car.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * app 数据存储
 */
public class AppSharedPUtils {
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600,000.
     */
    public static final long APP_UPDATE_TIME = 10 * 60 * 1000;
    public static final String IS_PWD_LOGIN = "is_pwd_login";
    //是否验证登陆服务器
    public static final String IS_CHECK_LOGIN_SERVER = "is_check_login_server";
    public static final String IS_FIND_CAR_GUIDE = "is_find_car_guide";
    public static final String NOT_LOGIN_TIME = "not_login_time";

    public static AppSharedPUtils getInstance() {
        return AppSharedPUtils.SharedP.APPSHAREDPUTILS;
    }

    public boolean isNotifyTip() {
        return SharedP.SPUTILS.getBoolean("is_notify_tip", false);
    }

    public void setIsNotifyTip(boolean b) {
        SharedP.SPUTILS.put("is_notify_tip", b);
    }

    /**
     * 设置已查询车车种
     */
    public void setSearchCarList(String carNo) {
        // Empty numbers are ignored. Otherwise the number is appended at the end, and the list is
        // rewritten only when the number is new: stored ["A"] plus "B" gives ["A","B"], while "A"
        // again writes nothing.
        if (TextUtils.isEmpty(carNo)) {
            return;
        }
        List<String> list = getSearchCarList();
        if (!list.contains(carNo)) {
            list.add(carNo);
            String json = GsonUtils.toJson(list);
            SharedP.SPUTILS.put("search_car_list", json);
        }
    }

    /**
     * 得到已查询车车种
     */
    public List<String> getSearchCarList() {
        String notificationCalendarListJson = SharedP.SPUTILS.getString("search_car_list", "");
        // With nothing stored, the empty string parses to null. That becomes a fresh mutable list,
        // so callers such as the setter can add to it.
        List<String> calendarBeans = GsonUtils.fromJson(notificationCalendarListJson, new TypeToken<List<String>>() {
        }.getType());
        if (calendarBeans == null) {
            calendarBeans = new ArrayList<>();
        }
        return calendarBeans;
    }

    /**
     * 清空已查询车车种
     */
    public void removeSearchCarList() {
        SharedP.SPUTILS.remove("search_car_list");
    }

    /**
     * 设置客户端已查询车车种
     */
    public void setCustomerSearchCarList(String carNo) {
        // Same rule as the searched car list, but under its own key, so the two lists never mix.
        if (TextUtils.isEmpty(carNo)) {
            return;
        }
        List<String> list = getCustomerSearchCarList();
        if (!list.contains(carNo)) {
            list.add(carNo);
            String json = GsonUtils.toJson(list);
            SharedP.SPUTILS.put("customer_search_car_list", json);
        }
    }

    /**
     * 得到客户端已查询车车种
     */
    public List<String> getCustomerSearchCarList() {
        String notificationCalendarListJson = SharedP.SPUTILS.getString("customer_search_car_list", "");
        List<String> calendarBeans = GsonUtils.fromJson(notificationCalendarListJson, new TypeToken<List<String>>() {
        }.getType());
        if (calendarBeans == null) {
            calendarBeans = new ArrayList<>();
        }
        return calendarBeans;
    }

    /**
     * 清空客户端已查询车车种
     */
    public void removeCustomerSearchCarList() {
        SharedP.SPUTILS.remove("customer_search_car_list");
    }

    public boolean isPushNotification() {
        // Reads the library's default store, not sp_app. Until a value is written, the default
        // follows whether the system currently allows notifications for the app.
        return SPUtils.getInstance().getBoolean("push_notification", ToolsUtils.isNotificationEnabled(Utils.getApp()));
    }

    public void setPushNotification(boolean b) {
        SPUtils.getInstance().put("push_notification", b);
    }

    //消息通知是否静音
    public boolean isLoudspeakerMute() {
        // Mute defaults to true until a value is written.
        return SPUtils.getInstance().getBoolean("loudspeaker_mute", true);
    }

    public void setLoudspeakerMute(boolean b) {
        SPUtils.getInstance().put("loudspeaker_mute", b);
    }

    /**
     * 设置已登录账号 列表
     */
    public void setLoginPhoneList(String phone) {
        // Masked numbers containing "****" are never stored. The number is removed and reinserted
        // at index 0, so the list stays most recent first with each number once: [p1,p2] after
        // logging in p2 becomes [p2,p1].
        if (TextUtils.isEmpty(phone) || phone.contains("****")) {
            return;
        }
        List<String> list = getLoginPhoneList();
        list.remove(phone);
        list.add(0, phone);
        String json = GsonUtils.toJson(list);
        SharedP.SPUTILS.put("login_phone_list", json);
    }

    public List<String> getLoginPhoneList() {
        String json = SharedP.SPUTILS.getString("login_phone_list", "");
        List<String> list = GsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        //兼容脱敏的清除
        if (list != null && !list.isEmpty()) {
            // Masked entries are dropped, and the filtered list is written back on every non-empty
            // read, even when nothing was removed.
            List<String> deleteList = new ArrayList<>();
            for (String s : list) {
                if (s.contains("****")) {
                    deleteList.add(s);
                }
            }
            list.removeAll(deleteList);
            String json1 = GsonUtils.toJson(list);
            SharedP.SPUTILS.put("login_phone_list", json1);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 登录密码
     */
    public String getLoginPwd(String phone) {
        // The key is the phone followed by _login_pwd, so each number has its own entry; an
        // unknown phone yields the empty string.
        return SharedP.SPUTILS.getString(phone + "_login_pwd", "");
    }

    public void setLoginPwd(String phone, String pwd) {
        SharedP.SPUTILS.put(phone + "_login_pwd", pwd);
    }

    public long getUpdateTime() {
        return SharedP.SPUTILS.getLong("app_update_time", 0);
    }

    public void setUpdateTime(long time) {
        SharedP.SPUTILS.put("app_update_time", time);
    }

    public boolean getIsPwdLogin() {
        return SharedP.SPUTILS.getBoolean(IS_PWD_LOGIN, false);
    }

    public void setIsPwdLogin(boolean b) {
        SharedP.SPUTILS.put(IS_PWD_LOGIN, b);
    }

    //是否验证登陆服务器
    public boolean getIsCheckLoginServer() {
        return SharedP.SPUTILS.getBoolean(IS_CHECK_LOGIN_SERVER, false);
    }

    public void setIsCheckLoginServer(boolean b) {
        SharedP.SPUTILS.put(IS_CHECK_LOGIN_SERVER, b);
    }

    public boolean getIsFindCarGuide() {
        return SharedP.SPUTILS.getBoolean(IS_FIND_CAR_GUIDE, false);
    }

    public void setIsFindCarGuide(boolean b) {
        SharedP.SPUTILS.put(IS_FIND_CAR_GUIDE, b);
    }

    public long getNotLoginTime() {
        return SharedP.SPUTILS.getLong(NOT_LOGIN_TIME, 0);
    }

    public void setNotLoginTime(long time) {
        SharedP.SPUTILS.put(NOT_LOGIN_TIME, time);
    }

    /**
     * 是否大于48小时
     */
    public boolean isGreaterThanFortyEight() {
        long notLoginTime = getNotLoginTime();
        // Forty-eight hours is 24 × 2 × 3,600,000 = 172,800,000 ms, which still fits in an int.
        // When no time was ever stored, the stored 0 makes the difference the whole current epoch
        // time, so the result is true.
        long millis = 24 * 2 * 60 * 60 * 1000;
        long diff = System.currentTimeMillis() - notLoginTime;
        return diff > millis;
    }

    public void removeKey(String key) {
        SharedP.SPUTILS.remove(key);
    }

    public void setMsgIdList(String userId, String msgId) {
        // Like the login list, the id is moved to the front, which keeps the newest id first and
        // each id only once.
        List<String> list = getMsgIdList(userId);
        list.remove(msgId);
        list.add(0, msgId);
        setMsgIdList(userId, list);
    }

    public void setMsgIdList(String userId, List<String> list) {
        String json = GsonUtils.toJson(list);
        // Each user id gets its own key, so the lists of different users stay independent.
        SharedP.SPUTILS.put(userId + "_MsgIdList", json);
    }

    public List<String> getMsgIdList(String userId) {
        String json = SharedP.SPUTILS.getString(userId + "_MsgIdList", "");
        Log.e("app", "json = " + json);
        List<String> list = GsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private AppSharedPUtils() {
    }

    /**
     * Holder class: the JVM initialises it on the first getInstance call, creating the single
     * instance and opening the sp_app store together without explicit locking.
     */
    private static class SharedP {
        private static final AppSharedPUtils APPSHAREDPUTILS = new AppSharedPUtils();
        private static final SPUtils SPUTILS = SPUtils.getInstance("sp_app");
    }
}
