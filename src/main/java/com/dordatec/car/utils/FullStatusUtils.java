package com.dordatec.car.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;

/**
 * Status bar styling for the screens.
 */
public class FullStatusUtils {

    /**
     * Lets the screen draw under a transparent status bar; the given placeholder view takes the
     * status bar's height so the content below it starts under the bar.
     */
    public static void setStatusBarTan(Activity activity, View viewFullStatus) {
        BarUtils.transparentStatusBar(activity);
        if (viewFullStatus != null) {
            // The view must already sit in a layout, because its existing LayoutParams are reused.
            ViewGroup.LayoutParams params = viewFullStatus.getLayoutParams();
            params.height = BarUtils.getStatusBarHeight();
            viewFullStatus.setLayoutParams(params);
        }
    }

    /**
     * Gives the status bar a solid colour, with dark icons on a light colour and light icons on a
     * dark one.
     */
    public static void setStatusBarText(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar drawing enabled, or the window
        // ignores the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // A light colour gets dark icons and a dark colour gets light icons, so the icons stay
        // readable.
        setLightStatusBar(activity, ColorUtils.isLightColor(color));
    }

    /**
     * @param dark true for dark status bar icons and text
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }
}
