/*
 * Shows short toasts from either a text or a string resource id, returning quietly on a null
 * context, an empty or null message, or an id of 0.
 */
package com.xiao.pllib;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class PLToastUtil {
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Exceptions from creating or showing the toast are printed, not rethrown.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }

        if (resId == 0) {
            return;
        }

        try {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
