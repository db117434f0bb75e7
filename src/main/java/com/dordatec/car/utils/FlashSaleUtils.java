/*
 * Computes today's flash-sale slot boundaries at 10:00, 13:00 and 16:00, with 19:00 as the close
 * of the last slot. It checks the current moment against each slot and sorts CarBean items into
 * slots by their flash-sale start time. Each boundary is a "yyyy-MM-dd HH:mm:ss" string held in a
 * static field and rebuilt lazily from the device date by getTime1 to getTime4. The status methods
 * parse two consecutive boundaries with TimeUtils.string2Millis and compare them with
 * System.currentTimeMillis, and their Activity overloads turn the 0/1/2 result into a localized
 * label. The getPlatformDataByTime methods parse the same boundaries and tag each matching bean
 * with the caller's timeType.
 */
package com.dordatec.car.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlashSaleUtils {

    /**
     * Slot start times shared by the boundary strings and the labels; getTime4 writes its 19:00
     * value inline instead.
     */
    private static final String TIME_TEN = "10:00";
    private static final String TIME_THIRTEEN = "13:00";
    private static final String TIME_SIXTEEN = "16:00";

    /**
     * TIME1 to TIME4 are built from the current date and rebuilt when the date no longer matches,
     * so after midnight they hold the new day's date.
     */
    private static String TIME1;
    private static String TIME2;
    private static String TIME3;
    private static String TIME4;

    /**
     * A new formatter is made on each call because SimpleDateFormat keeps mutable state; the
     * cached boundary strings are checked against this day pattern with startsWith.
     */
    private static SimpleDateFormat getDefaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * 10点的时间  yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getTime1() {
        // Only the date part is compared, so the cached string is reused all day and rebuilt on
        // the first call after the device date changes.
        String day = TimeUtils.getNowString(getDefaultFormat());
        if (TIME1 == null || !TIME1.startsWith(day)) {
            TIME1 = day + " " + TIME_TEN + ":00";
        }
        return TIME1;
    }

    /**
     * 13点的时间  yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getTime2() {
        String day = TimeUtils.getNowString(getDefaultFormat());
        if (TIME2 == null || !TIME2.startsWith(day)) {
            TIME2 = day + " " + TIME_THIRTEEN + ":00";
        }
        return TIME2;
    }

    /**
     * Same caching as getTime1, for the 16:00 boundary, which ends the 13:00 slot and starts the
     * 16:00 one.
     */
    public static String getTime3() {
        String day = TimeUtils.getNowString(getDefaultFormat());
        if (TIME3 == null || !TIME3.startsWith(day)) {
            TIME3 = day + " " + TIME_SIXTEEN + ":00";
        }
        return TIME3;
    }

    /**
     * 根据现在时间判断是否 10点开始
     * 返回值 0：未开始，1：进行中，2：已结束
     */
    public static int getTime1Status() {
        // Returns 0 before 10:00, 1 from 10:00 up to just before 13:00, and 2 from 13:00 on; for
        // example at 12:59:59 the 13:00 difference is negative, so the status is 1.
        int status;
        long nowTime = System.currentTimeMillis();
        String time1 = getTime1();
        long time = TimeUtils.string2Millis(time1);
        Log.e("car", "nowTime = " + nowTime + ";time1 = " + time);
        long diffNow1 = nowTime - time;
        if (diffNow1 < 0) {
            status = 0;
        } else {
            String time2 = getTime2();
            long endTime = TimeUtils.string2Millis(time2);
            Log.e("car", "time2 = " + endTime);
            // At exactly 10:00:00.000 diffNow1 is zero, so the slot counts as running. At or after
            // 13:00 it counts as ended, whereas the later slots still report running at their
            // exact end time.
            if (diffNow1 != 0 && (nowTime - endTime) >= 0) {
                if (nowTime - endTime >= 0) {
                    status = 2;
                } else {
                    status = 0;
                }
            } else {
                status = 1;
            }
        }
        return status;
    }

    /**
     * Maps the numeric status to a string resource formatted with "10:00"; any other value yields
     * an empty string.
     */
    public static String getTime1Status(Activity activity) {
        String data;
        int status = getTime1Status();
        if (status == 0) {
            data = activity.getString(R.string.begin_minute, TIME_TEN);//  开始
        } else if (status == 1) {
            data = activity.getString(R.string.snapping, TIME_TEN);//  抢购中
        } else if (status == 2) {
            data = activity.getString(R.string.ended, TIME_TEN);//  已结束
        } else {
            data = "";
        }
        return data;
    }

    public static int getTime2Status() {
        int status;
        long nowTime = System.currentTimeMillis();
        String time2 = getTime2();
        long time = TimeUtils.string2Millis(time2);
        Log.e("car", "nowTime = " + nowTime + ";time2 = " + time);
        long diffNow1 = nowTime - time;
        if (diffNow1 < 0) {
            status = 0;
        } else {
            String time3 = getTime3();
            long endTime = TimeUtils.string2Millis(time3);
            Log.e("car", "time3 = " + endTime);
            // The 13:00 slot runs from 13:00 through 16:00 inclusive: at exactly 16:00:00.000 the
            // difference is zero and the status stays 1, and one millisecond later it becomes 2.
            if ((nowTime - endTime) == 0 || (nowTime - endTime) < 0 ) {
                status = 1;
            } else {
                if (nowTime - endTime >= 0) {
                    status = 2;
                } else {
                    status = 0;
                }
            }
        }
        return status;
    }

    public static String getTime2Status(Activity activity) {
        String data;
        int status = getTime2Status();
        if (status == 0) {
            data = activity.getString(R.string.begin_minute, TIME_THIRTEEN);//  开始
        } else if (status == 1) {
            data = activity.getString(R.string.snapping, TIME_THIRTEEN);//  抢购中
        } else if (status == 2) {
            data = activity.getString(R.string.ended, TIME_THIRTEEN);//  已结束
        } else {
            data = "";
        }
        return data;
    }

    public static int getTime3Status() {
        int status;
        long nowTime = System.currentTimeMillis();
        String time3 = getTime3();
        long time = TimeUtils.string2Millis(time3);
        Log.e("car", "nowTime = " + nowTime + ";time3 = " + time);
        long diffNow1 = nowTime - time;
        if (diffNow1 < 0) {
            status = 0;
        } else {
            // The 16:00 slot closes at the 19:00 boundary from getTime4 rather than at another
            // slot's start.
            String time4 = getTime4();
            long endTime = TimeUtils.string2Millis(time4);
            Log.e("car", "time4 = " + endTime);
            if ((nowTime - endTime) == 0 || (nowTime - endTime) < 0 ) {
                status = 1;
            } else {
                if (nowTime - endTime >= 0) {
                    status = 2;
                } else {
                    status = 0;
                }
            }
        }
        return status;
    }

    public static String getTime3Status(Activity activity) {
        String data;
        int status = getTime3Status();
        if (status == 0) {
            data = activity.getString(R.string.begin_minute, TIME_SIXTEEN);//  开始
        } else if (status == 1) {
            data = activity.getString(R.string.snapping, TIME_SIXTEEN);//  抢购中
        } else if (status == 2) {
            data = activity.getString(R.string.ended, TIME_SIXTEEN);//  已结束
        } else {
            data = "";
        }
        return data;
    }

    /**
     * 获取 10点时间内
     * @param models
     * @param timeType
     * @return
     */
    public static List<CarBean> getPlatformDataByTime1(List<CarBean> models, int timeType) {
        // Returns a new list, so a null or empty input yields an empty list rather than null.
        List<CarBean> tempModel = new ArrayList<>();
        if (models != null && models.size() != 0) {
            long time = TimeUtils.string2Millis(getTime1());
            for (CarBean modelBean : models) {
                long startTime = TimeUtils.string2Millis(modelBean.getFlashSaleStartTime());
                // Keeps items whose start is strictly before today's 10:00, which includes starts
                // on earlier days. Matched beans are the same objects as in the input list and are
                // changed in place by setTimeType.
                if (startTime - time < 0) {
                    modelBean.setTimeType(timeType);
                    tempModel.add(modelBean);
                }
            }
        }
        return tempModel;
    }

    /**
     * 获取 10点 - 13点 时间段内
     * @param models
     * @param timeType
     * @return
     */
    public static List<CarBean> getPlatformDataByTime2(List<CarBean> models, int timeType) {
        List<CarBean> tempModel = new ArrayList<>();
        if (models != null && models.size() != 0) {
            long time1 = TimeUtils.string2Millis(getTime1());
            long time2 = TimeUtils.string2Millis(getTime2());
            for (CarBean modelBean : models) {
                long startTime = TimeUtils.string2Millis(modelBean.getFlashSaleStartTime());
                // Both ends are inclusive, so a start at exactly 10:00 or at exactly 13:00 falls
                // in this slot.
                if (startTime - time1 >= 0 && startTime - time2 <= 0) {
                    modelBean.setTimeType(timeType);
                    tempModel.add(modelBean);
                }
            }
        }
        return tempModel;
    }

    /**
     * 获取 13点 - 16点 时间段内
     * @param models
     * @param timeType
     * @return
     */
    public static List<CarBean> getPlatformDataByTime3(List<CarBean> models, int timeType) {
        List<CarBean> tempModel = new ArrayList<>();
        if (models != null && models.size() != 0) {
            long time2 = TimeUtils.string2Millis(getTime2());
            long time3 = TimeUtils.string2Millis(getTime3());
            for (CarBean modelBean : models) {
                long startTime = TimeUtils.string2Millis(modelBean.getFlashSaleStartTime());
                // The lower bound is exclusive, so an item starting exactly at 13:00 lands only in
                // the 10:00 to 13:00 list, while one starting at 16:00 lands here.
                if (startTime - time2 > 0 && startTime - time3 <= 0) {
                    modelBean.setTimeType(timeType);
                    tempModel.add(modelBean);
                }
            }
        }
        return tempModel;
    }

    /**
     * 19点的时间  yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getTime4() {
        // Same lazy rebuild as the other getters; the status code uses this value only as the end
        // of the 16:00 slot.
        String day = TimeUtils.getNowString(getDefaultFormat());
        if (TIME4 == null || !TIME4.startsWith(day)) {
            TIME4 = day + " 19:00:00";
        }
        return TIME4;
    }
}
