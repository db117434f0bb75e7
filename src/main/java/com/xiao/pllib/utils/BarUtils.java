package com.xiao.pllib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * System bars around the video player.
 */
public class BarUtils {

    /**
     * Lets the player draw under a transparent status bar; the given view takes the status bar's
     * height.
     */
    public static void setStatusBarTan(Activity activity, View viewTop) {
        // The content now starts under the status bar, which is why viewTop is sized below.
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(activity);
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        // viewTop must already be in a layout so that it has layout params.
        params.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        viewTop.setLayoutParams(params);
    }

    /**
     * Black navigation bar, to match the video background.
     */
    public static void setNavBarColor(Activity activity) {
        com.blankj.utilcode.util.BarUtils.setNavBarColor(activity, Color.BLACK);
    }

    /**
     * These methods pass straight to the library class of the same name, which is written out in
     * full because this class shares its name.
     */
    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(activity, isVisible);
    }

    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        com.blankj.utilcode.util.BarUtils.setNavBarVisibility(activity, isVisible);
    }
}
