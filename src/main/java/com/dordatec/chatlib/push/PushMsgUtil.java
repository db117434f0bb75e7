/*
 * Keeps one static log path that setLogFile fills in, appends messages to that file, and turns
 * push-notification clicks into app launches. writeLogFile skips the disk write while the path is
 * still empty, so setLogFile has to run first for anything to reach the file. The per-vendor click
 * handlers fall back to launchApp when the payload is missing, does not ask for a custom target,
 * or any step throws. startActivity signals failure by throwing, which is what lets those handlers
 * fall back.
 */
package com.dordatec.chatlib.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.vivo.push.model.UPSNotificationMessage;

import java.io.File;

import org.json.JSONObject;

public class PushMsgUtil {
    /**
     * Shared by setLogFile and writeLogFile; deleteExternalDownloadsLogFile builds its own local
     * path of the same name instead of reading this field.
     */
    public static String ZCG_LOG_FILE = "";

    /**
     * Chooses the log path: true puts it under the public Downloads folder, false under the app's
     * internal cache; either way the file is zcglog.txt in a DordaTec subfolder.
     */
    public static String setLogFile(boolean b) {
        if (b) {
            ZCG_LOG_FILE = PathUtils.getExternalDownloadsPath() + File.separator + "DordaTec" + File.separator + "zcglog.txt";
        } else {
            ZCG_LOG_FILE = PathUtils.getInternalAppCachePath() + File.separator + "DordaTec" + File.separator + "zcglog.txt";
        }
        boolean isFileExists = FileUtils.isFileExists(ZCG_LOG_FILE);
        if (isFileExists) {
            FileUtils.createOrExistsFile(ZCG_LOG_FILE);
        }
        return ZCG_LOG_FILE;
    }

    /**
     * Deletes the Downloads copy unless keepLog is true; the internal cache file is never touched
     * here.
     */
    public static void deleteExternalDownloadsLogFile(boolean keepLog) {
        if (!keepLog) { //清除下载目录中的日志文件
            String ZCG_LOG_FILE = PathUtils.getExternalDownloadsPath() + File.separator + "DordaTec" + File.separator + "zcglog.txt";
            boolean isFileExists = FileUtils.isFileExists(ZCG_LOG_FILE);
            if (isFileExists) {
                FileUtils.delete(ZCG_LOG_FILE);
            }
        }
    }

    public static void writeLogFile(String msg) {
        // Every message, empty or not, is reported to Bugly as a caught exception before the
        // content and path checks below.
        CrashReport.postCatchedException(new Throwable(msg));
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(ZCG_LOG_FILE)) {
            FileUtils.createOrExistsFile(ZCG_LOG_FILE);
            // The true flag appends, so the file grows across calls; callers supply their own
            // separators and newlines.
            FileIOUtils.writeFileFromBytesByStream(ZCG_LOG_FILE, msg.getBytes(), true);
        }
    }

    public static void startActivityByXiaoi(Context ctx, String target) {
        try {
            if (TextUtils.isEmpty(target)) {
                launchApp(ctx);
                return;
            }
            // A target that is not a JSON object throws JSONException here, and the catch below
            // turns that into a plain launch.
            JSONObject jsonObject = new JSONObject(target);
            String notifyEffect = jsonObject.optString("notifyEffect");
            String intentUri = jsonObject.optString("intentUri");
            // optString returns an empty string for missing keys, so this comparison is null-safe;
            // e.g. {"notifyEffect":"1"} or a "2" without intentUri both just launch the app.
            if (notifyEffect.equals("2")) {
                if (TextUtils.isEmpty(intentUri)) {
                    launchApp(ctx);
                } else {
                    startActivity(ctx, intentUri);
                }
            } else {
                launchApp(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            launchApp(ctx);
        }
    }

    public static void startActivityByVivo(Context ctx, UPSNotificationMessage message) {
        try {
            if (message == null) {
                launchApp(ctx);
                return;
            }
            // Only skip type 4 with non-empty skipContent goes through startActivity; every other
            // type falls back to launching the app.
            if (message.getSkipType() == 4) {
                String skipContent = message.getSkipContent();
                if (TextUtils.isEmpty(skipContent)) {
                    launchApp(ctx);
                } else {
                    startActivity(ctx, skipContent);
                }
            } else {
                launchApp(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            launchApp(ctx);
        }
    }

    public static void startActivityByMeizu(Context ctx, MzPushMessage message) {
        try {
            if (message == null) {
                launchApp(ctx);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            launchApp(ctx);
        }
    }

    public static void startActivity(Context ctx, String target) throws Exception {
        try {
            // The target string is used as the Intent action, so if no activity handles it,
            // startActivity throws and the catch below takes over.
            Intent intent = new Intent(target);
            intent.putExtra("isReceiver", true);
            // NEW_TASK is needed because ctx may be a non-activity context such as a receiver or
            // service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrown as a generic Exception so the callers' catch blocks reach launchApp.
            throw new Exception("launchApp");
        }
    }

    public static void launchApp(Context ctx) {
        // Starts the app's own package through its launcher entry.
        AppUtils.launchApp(ctx.getPackageName());
    }

}
