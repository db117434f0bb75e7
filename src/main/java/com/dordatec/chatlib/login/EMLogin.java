package com.dordatec.chatlib.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Logs the chat SDK in and out. The callbacks run on the main thread.
 */
public class EMLogin {

    public interface OnLoginCallBack {
        void onSuccess();

        void onError(int code, String msg);
    }

    public interface OnLoginOutCallBack {
        /**
         * @param result 0 when logged out, else the SDK's error code
         */
        void onComplete(int result, String resultDesc);
    }

    /**
     * Chat account password, the same for every account. Placeholder: set the real one.
     */
    private static final String PASSWORD = "YOUR_EASEMOB_PASSWORD";

    /**
     * Logs in the chat account; an account already logged in counts as success.
     *
     * @param activity may be null
     * @param callBack may be null
     */
    public static void loginEm(Activity activity, String userName, OnLoginCallBack callBack) {
        EMClient client = EMClient.getInstance();
        // The network login is skipped only when this same account is already logged in; any other
        // account goes through login.
        if (client.isLoggedInBefore() && userName != null && userName.equals(client.getCurrentUser())) {
            // Called from the main thread with an activity, runOnUiThread runs the callback before
            // loginEm returns.
            runOnMain(activity, () -> {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            });
            return;
        }
        // The SDK calls back off the main thread, hence runOnMain.
        client.login(userName, PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnMain(activity, () -> {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnMain(activity, () -> {
                    if (callBack != null) {
                        callBack.onError(code, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Logs the chat account out and unbinds this device's push token.
     */
    public static void logoutEmSdk(Activity activity, OnLoginOutCallBack callBack) {
        // true also unbinds this device's push token from the account.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnMain(activity, () -> callBack.onComplete(0, ""));
            }

            @Override
            public void onError(int code, String error) {
                runOnMain(activity, () -> callBack.onComplete(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * runOnUiThread runs at once when already on the main thread; the Handler path always posts
     * for later.
     */
    private static void runOnMain(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
