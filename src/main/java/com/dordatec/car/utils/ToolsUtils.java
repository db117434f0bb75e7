/*
 * Collects independent Android helpers: notification and location checks, duration formatting,
 * foreground-activity tests, file-suffix extraction, keyword masking, clipboard copy, and opening
 * location settings or a store page. The only shared state is a static in-memory map from video
 * URL to saved play length, written by saveVideoPlayLength and read by getVideoPlayTime for the
 * life of the process. Methods that start activities need a valid Context, and openMarketApp
 * catches failures and reports them through ToastUtil.
 */
package com.dordatec.car.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.dordatec.car.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsUtils {
     //判断通知是否打开
     public static boolean isNotificationEnabled(Context context) {
          return NotificationManagerCompat.from(context).areNotificationsEnabled();
     }

     public static String formatTime(Context context, Long ms) {
          // These are milliseconds per second, minute, hour and day; a day is 86,400,000, which
          // still fits in an Integer.
          Integer ss = 1000;
          Integer mi = ss * 60;
          Integer hh = mi * 60;
          Integer dd = hh * 24;

          // Each unit takes what is left after the larger ones, so 90,061,000 ms is 1 day, 1 hour,
          // 1 minute and 1 second.
          Long day = ms / dd;
          Long hour = (ms - day * dd) / hh;
          Long minute = (ms - day * dd - hour * hh) / mi;
          Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

          StringBuilder strTime = new StringBuilder();
          // The day count appears only when positive and is followed by the time_day string.
          // Hours, minutes and seconds are always two digits, so the example prints "1", then
          // time_day, then "01:01:01".
          if (day > 0) {
               strTime.append(day);
               strTime.append(context.getString(R.string.time_day));
          }
          if (hour > 0) {
               if (hour < 10) {
                    strTime.append("0");
                    strTime.append(hour);
               } else {
                    strTime.append(hour);
               }
               strTime.append(":");
          } else {
               strTime.append("00:");
          }
          if (minute > 0) {
               if (minute < 10) {
                    strTime.append("0");
                    strTime.append(minute);
               } else {
                    strTime.append(minute);
               }
               strTime.append(":");
          } else {
               strTime.append("00:");
          }
          if (second > 0) {
               if (second < 10) {
                    strTime.append("0");
                    strTime.append(second);
               } else {
                    strTime.append(second);
               }
          } else {
               strTime.append("00");
          }
          return strTime.toString();
     }

     /**
      * 秒数格式化为 mm:ss
      */
     public static String formatTimeWithMin(int second) {
          // Minutes are not capped at 59: 125 gives "02:05" and 3600 gives "60:00".
          int min = second / 60;
          int sec = second - (min * 60);

          String minStr = String.valueOf(min);
          String minText = min < 10 ? "0" + minStr : minStr;
          String secStr = String.valueOf(sec);
          return minText + ":" + (sec < 10 ? "0" + secStr : secStr);
     }

     /**
      * Being static, the saved play lengths persist across screens until the process ends; the
      * keys are URLs.
      */
     private static Map<String, Integer> videoMap = new HashMap<>();

     public static void saveVideoPlayLength(String url, int length) {
          if (TextUtils.isEmpty(url)) {
               return;
          }
          videoMap.put(url, length);
     }

     public static int getVideoPlayTime(String url) {
          Integer time = videoMap.get(url);
          // An unknown URL gives 0.
          return time == null ? 0 : time;
     }

     public static boolean isForeground(Context context, String className) {
          if (context == null || TextUtils.isEmpty(className)) {
               return false;
          }

          ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
          // get the info from the currently running task
          List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

          // Only the top activity of the single most recent task is compared, by its fully
          // qualified class name.
          if (taskList != null && taskList.size() > 0) {
               ComponentName cn = taskList.get(0).topActivity;
               if (className.equals(cn.getClassName())) {
                    return true;
               }
          }
          return false;
     }

     public static boolean isForeground(Context context) {
          if (context == null) {
               return false;
          }
          // Uses the context's own class name, so the result is true only when the context is
          // itself the activity on top.
          return isForeground(context, context.getClass().getName());
     }

     public static String getFileSuffixFromUrl(String url) {
          if (TextUtils.isEmpty(url) || !url.contains(".")) {
               return "";
          }
          // Returns everything after the last dot: "a/b.mp4" gives "mp4", "file." gives an empty
          // string, and any query string after the extension is kept.
          return url.substring(url.lastIndexOf(".") + 1);
     }

     public static String getFileSuffixFromName(String name) {
          if (TextUtils.isEmpty(name) || !name.contains(".")) {
               return "";
          }
          return name.substring(name.lastIndexOf(".") + 1);
     }

     /**
      * 判断定位服务是否开启
      *
      * @param context
      * @return true 表示开启
      */
     public static boolean isLocServiceEnable(Context context) {
          LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
          boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
          boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
          // Either provider being on counts as enabled.
          if (gps || network) {
               return true;
          }
          return false;
     }

     public static void openLocationServiceSystemUI(Context context) {
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          context.startActivity(intent);
     }

     private final static int WORD_LEN = 2;
     /**
      * 将内容中第一个出现的关键字替换为等长的 *
      */
     public static String getStar(String content, String[] keywords) {
          if (keywords == null || keywords.length == 0) {
               return content;
          }
          StringBuilder keyStr = new StringBuilder();
          String key = "";
          for (String str : keywords) {
               // Keywords are tried in array order, and only the first one found in content is
               // used. An empty keyword matches but produces no stars, so content comes back
               // unchanged.
               if (content.contains(str)) {
                    key = str;
                    int starNum = str.length();
                    for (int i=0; i<starNum; i++) {
                         keyStr.append("*");
                    }
                    break;
               }
          }
          String star = keyStr.toString();
          if (TextUtils.isEmpty(star)) {
               return content;
          }
          // replaceAll treats the keyword as a regular expression and replaces every match, so
          // each occurrence becomes stars of the keyword's length.
          content = content.replaceAll(key, star);
          return content;
     }

     public static String getStar(String content) {
          if (TextUtils.isEmpty(content) || content.length() < WORD_LEN) {
               return content;
          }
          int len = content.length();
          if (len == WORD_LEN) {
               // A two-character string keeps its first character and stars the second.
               return content.substring(0, 1) + "*";
          }
          // Longer text keeps the first two characters and then appends one star per character
          // after the first, so "abcd" becomes "ab***".
          StringBuilder star = new StringBuilder(content.substring(0, 2));
          int num = content.substring(1).length();
          for (int i=0; i<num; i++) {
               star.append("*");
          }
          return star.toString();
     }

     public static void copyText(Context context, String value) {
          ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          // "Label" is only the clip's description; the pasted content is value.
          ClipData clipData = ClipData.newPlainText("Label", value);
          if (clipboardManager != null) {
               clipboardManager.setPrimaryClip(clipData);
          }
     }

     public static void openMarketApp(Context context, String packageName, String appId) {
          try {
               // appId fills the market URI, and a non-empty packageName restricts the intent to
               // that store app.
               Uri uri = Uri.parse("market://details?id="+ appId);
               Intent intent=new Intent(Intent.ACTION_VIEW, uri);
               if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
               }
               // NEW_TASK lets this start an activity from a non-Activity context.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
          } catch (Exception e) {
               // Any failure, such as no app handling the intent, shows the open_market_error
               // toast.
               e.printStackTrace();
               ToastUtil.showToast(context, R.string.open_market_error);
          }
     }
}
