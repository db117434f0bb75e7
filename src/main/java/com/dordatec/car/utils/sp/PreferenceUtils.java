/*
 * Stores the user agreement flag in the sp_utils preferences file through the platform
 * SharedPreferences API, reaching the file through the application object on each call. Reads
 * default to false, so the agreement counts as not accepted until the setter runs.
 */
package com.dordatec.car.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordatec.car.app.CCarApplication;

/**
 * sp
 */
public class PreferenceUtils {
    private static SharedPreferences getSharedPreferences() {
        return CCarApplication.getCCarApplication()
                .getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    private static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        // apply writes to disk in the background, while reads in this process already see the new
        // value.
        editor.apply();
    }

    private static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static final String IS_AGREE_USER_AGREEMENT = "is_agree_user_agreement";

    public static void setIsAgreeUserAgreement(boolean b) {
        setBoolean(IS_AGREE_USER_AGREEMENT, b);
    }

    /**
     * 是否同意用户协议
     *
     * @return isAgree
     */
    public static boolean getIsAgreeUserAgreement() {
        return getBoolean(IS_AGREE_USER_AGREEMENT);
    }
}
