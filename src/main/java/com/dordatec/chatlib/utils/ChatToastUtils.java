/*
 * Maps a message-send failure code to a toast and reports the failure to Bugly on a background
 * pool. Two toast helpers skip a null context and an empty id or text, and they swallow exceptions
 * from Toast. For code 201 the method calls EMLogin.loginEm instead of choosing a message.
 */
package com.dordatec.chatlib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.dordatec.chatlib.R;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.login.EMLogin;

public class ChatToastUtils {

    public static void showSendMsgToast(final Context context, final int code,
                                        final String error, String userName) {
        // resId stays 0 for code 201, so the showToast call at the end shows nothing in that case.
        int resId = 0;
        if (code == 215) {
            resId = R.string.user_mutes;
        } else if (code == 602) {
            resId = R.string.not_join_group;
        } else if (code == 405) {
            resId = R.string.toast_file_too_large;
        }else if(code ==402){
            resId = R.string.toast_upload_error;
        } else if (code == 201) {

            // The cast needs an Activity; a ClassCastException is caught here, so the crash report
            // and the toast call still run.
            try {
                EMLogin.loginEm((Activity) context, userName, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            resId = R.string.send_fail;
        }

        // Every code is reported, 201 included; for example, code 405 with error "x" posts
        // "发送消息失败：code = 405;error = x".
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                String msg = "发送消息失败：code = " + code + ";error = " + error;
                CrashReport.postCatchedException(new Throwable(msg));
            }
        });

        showToast(context, resId);
    }

    public static void showToast(Context context, int resId) {
        // An id of 0 means there is no message, which is the 201 path.
        if (context != null && resId != 0) {
            try {
                // An exception from Toast, such as a call on a thread without a Looper, is printed
                // instead of thrown.
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToast(Context context, String text) {
        // TextUtils.isEmpty treats null and "" the same way.
        if (context != null && !TextUtils.isEmpty(text)) {
            try {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
