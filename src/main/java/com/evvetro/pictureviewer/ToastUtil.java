/*
 * Shows short toasts from either a string or a string resource id, doing nothing for a null
 * context, an empty string or an id of 0.
 */
package com.evvetro.pictureviewer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        if (context == null) return;
        if (TextUtils.isEmpty(msg)) return;
        // Any exception from building or showing the toast is printed rather than passed to the
        // caller.
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int msg) {
        if (context == null) return;
        if (msg == 0) return;
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
