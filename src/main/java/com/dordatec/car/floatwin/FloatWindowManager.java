/*
 * Lazily created single instance that owns at most one overlay ImageView at a time. Callers check
 * the overlay permission with checkPermission, open the settings page with
 * applyPermissionNotDialog when it is missing, and then call showWindow. dismissWindow removes the
 * view, and showWindow calls it first, so a second show replaces the earlier view instead of
 * adding another.
 */
package com.dordatec.car.floatwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.dordatec.car.R;

/**
 * Small window floating over other apps (needs the overlay permission); tapping it brings the
 * activity that showed it back to the front.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    private WindowManager windowManager;
    private ImageView floatView;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Before Android 6.0 the overlay permission is granted at install time, so there is
        // nothing to check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page that grants the overlay permission, without asking first.
     *
     * @param showTip also shows a short hint saying what to allow
     */
    public void applyPermissionNotDialog(Activity activity, boolean showTip) {
        if (showTip) {
            ToastUtils.showShort(R.string.str_win_permission);
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public void showWindow(Activity activity, int drawableRes) {
        dismissWindow();
        // The view and its click handler keep the application context and the activity class, not
        // the activity, so the overlay can outlive that activity.
        Context app = activity.getApplicationContext();
        Class<?> activityClass = activity.getClass();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        floatView = new ImageView(app);
        floatView.setImageResource(drawableRes);
        floatView.setOnClickListener(v -> {
            Intent intent = new Intent(app, activityClass);
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a new one; NEW_TASK is needed because the start comes from the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            app.startActivity(intent);
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatView, params);
    }

    public void dismissWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
