/*
 * Reports usage and caught errors to the StatService analytics SDK. init must run once before the
 * other calls. Each other method hands its work to the shared DownloadExecutor pool, so the
 * caller's thread never waits on the SDK. The click-event methods all follow one pattern: read the
 * stored user's nickname, join it with the item details into one label string, put that label (and
 * usually the brand) into a map, and record one occurrence under a fixed event id.
 */
package com.dordatec.car.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.cache.DownloadExecutor;

import java.util.HashMap;
import java.util.Map;

public class BaiduStatisticsInit {
    /**
     * Called once from the application's init sequence. Authorization is set before the SDK is
     * started, and setOn is applied last.
     */
    public static void init(final Application application) {
        StatService.setAuthorizedState(application, true);
        StatService.start(application);
        StatService.setOn(application, 16);
    }

    public static void setUserId(final Application application, String userId) {
        final String finalUserId;
        // A null or empty id falls back to the fixed default id, so the SDK is always given a
        // non-empty value.
        if (TextUtils.isEmpty(userId)) {
            finalUserId = "dordatec";
        } else {
            finalUserId = userId;
        }
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                StatService.setUserId(application, finalUserId);
            }
        });
    }

    /**
     * A null context is replaced by the application context from Utils.getApp. Any exception
     * thrown while recording is printed and swallowed on the pool thread, so reporting an error
     * cannot itself crash the app.
     */
    public static void postCatchedException(Context context, final Throwable throwable) {
        final Context finalContext;
        if (context == null) {
            finalContext = Utils.getApp();
        } else {
            finalContext = context;
        }
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StatService.recordException(finalContext, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Wraps the text in a new Throwable so it is recorded like a real exception; the Throwable
     * overload does the queuing on the pool.
     */
    public static void postCatchedException(Context context, String str) {
        try {
            Context myContext;
            if (context == null) {
                myContext = Utils.getApp();
            } else {
                myContext = context;
            }
            postCatchedException(myContext, new Throwable(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four car details are concatenated with no separator. Brand X, vehicle Y, model Z and
     * price 10 give the nickname, the fixed label and then XYZ10. A null nickname shows up as the
     * text null through string concatenation.
     */
    public static void pushEventByTejia(final String brandName, final String vehicleName, final String carModel, final String carGuidePrice) {
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 车辆信息：" + brandName + vehicleName + carModel + carGuidePrice;
                map.put("谁点击了哪个车辆", who);
                map.put("品牌", brandName);
                StatService.onEvent(Utils.getApp(), "tejia", "特价专区某个品牌车辆点击次数", 1, map);
            }
        });
    }

    public static void pushEventByZiying(final String brandName, final String vehicleName, final String carModel, final String carGuidePrice) {
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 车辆信息：" + brandName + vehicleName + carModel + carGuidePrice;
                map.put("谁点击了哪个车辆", who);
                map.put("品牌", brandName);
                StatService.onEvent(Utils.getApp(), "ziying", "自营车辆某个品牌车辆点击次数", 1, map);
            }
        });
    }

    public static void pushEventByShiche(final String brandName, final String vehicleName, final String carModel, final String carGuidePrice) {
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 车辆信息：" + brandName + vehicleName + carModel + carGuidePrice;
                map.put("谁点击了哪个车辆", who);
                map.put("品牌", brandName);
                StatService.onEvent(Utils.getApp(), "shiche", "实车图片某个品牌车辆点击次数", 1, map);
            }
        });
    }

    /**
     * Same pattern as the car events, but the label puts the market-info title before the brand
     * and vehicle, and the event id differs.
     */
    public static void pushEventByHangqing(final String marketInfoTitle, final String brandName, final String vehicleName) {
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 行情：" + marketInfoTitle + " 车辆信息：" + brandName + vehicleName;
                map.put("谁点击了哪个行情", who);
                map.put("品牌", brandName);
                StatService.onEvent(Utils.getApp(), "hangqing", "行情分析某个品牌车辆点击次数", 1, map);
            }
        });
    }

    public static void pushEventByZhaocheBrand(final String brandName) {
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 品牌信息：" + brandName;
                map.put("谁点击了哪个品牌", who);
                map.put("品牌", brandName);
                StatService.onEvent(Utils.getApp(), "zhaochebrand", "找车品牌客服品牌点击次数", 1, map);
            }
        });
    }

    /**
     * Unlike the other events, no brand entry is added; the map holds only the label built from
     * the nickname and chat name.
     */
    public static void pushEventByZhaocheChat(String chatName) {
        final String finalChatName = chatName;
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String who = SharedPUtils.getInstance().getUserBean().getUserNickName();
                who = who + " -> 聊天名称：" + finalChatName;
                map.put("谁点击了哪个人聊天", who);
                StatService.onEvent(Utils.getApp(), "zhaochechat", "找车聊天列表点击聊天", 1, map);
            }
        });
    }
}
