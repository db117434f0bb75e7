/*
 * Shows prompt dialogs about notification, permission and location-service settings, and opens the
 * matching system settings screens. checkNotification acts only while MainActivity2 is in the
 * foreground. If notifications are off, it shows the settings dialog. If they are on but the chat
 * channel's importance is not high, it shows the notify dialog instead. Each dialog's confirm
 * button (R.id.tv_define) leads to one of the open methods, and openSetting is also the fallback
 * for notification settings below API 21. The channel ID that is checked and the one that is
 * opened are the same literal, so they must change together.
 */
package com.dordatec.car.permission;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.floatwin.dialog.NotifyDialog;
import com.dordatec.car.floatwin.rom.MiuiUtils;
import com.dordatec.car.floatwin.rom.RomUtils;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.ToolsUtils;

public class OpenNotificationUtils {

    public static void checkNotification(final Context context) {
        //不是当前页面不自动显示弹窗
        if (ToolsUtils.isForeground(context, MainActivity2.class.getName())){
            if (ToolsUtils.isNotificationEnabled(context)) {
                //已经开启通知权限了，看看有没有关闭android 8后期新添加的通知栏悬浮展示的设置
                if (!checkNotificationChannelPop(context)) {
                    // Confirming this dialog leads to openSettingNotificationWithTopSuspension.
                    showDialogForNotify(context,NotifyDialog.NOTIFY_FLOAT_WINDOW);
                }
            } else {
                //前往App的通知设置页面
                showDialogForSetting(context,"");
            }
        }
    }

    /**
     * Returns false only on API 26 and above, when the chat channel exists and its importance is
     * anything but IMPORTANCE_HIGH. For example, IMPORTANCE_DEFAULT gives false and triggers the
     * prompt. A missing channel or an older API level gives true, so no prompt is shown.
     */
    public static boolean checkNotificationChannelPop(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Must match the channel ID opened in openSettingNotificationWithTopSuspension.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.dordatec.car.chat_msg");
            if (notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_HIGH)
                return false;
        }
        return true;
    }

    /**
     * 消息提示和通知栏悬浮展示必须开启
     *
     * @param context
     */
    public static void showDialogForNotify(final Context context,int easeType) {
        NotifyDialog notifyDialog = new NotifyDialog(context,easeType);
        notifyDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object obj) {
                // Only the confirm button acts; a click on any other view does nothing here.
                if (v.getId() == R.id.tv_define) {
                    //去设置通知栏页面
                    openSettingNotificationWithTopSuspension(context);
                }
            }
        });
        notifyDialog.show();
    }

    /**
     * 检测到权限不可用，提示打开手机设置
     */
    public static void showDialogForSetting(final Context context, String content) {
        try {
            // A context that is not an Activity throws ClassCastException, which is caught and
            // printed, so no dialog appears. A finishing Activity is skipped as well.
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                showDialogForSetting(context, content, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测到权限不可用，提示打开手机设置
     */
    public static void showDialogForSetting(final Context context, String content, final OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener) {
        // Unlike the two-argument overload, this one shows the dialog without checking that the
        // context is a live Activity.
        NotifyDialog notifyDialog = new NotifyDialog(context,content);
        notifyDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object obj) {
                if (v.getId() == R.id.tv_define) {
                    //去设置
                    openSetting(context);
                }

                // The caller's listener hears about every click, after openSetting has already run
                // for the confirm button. It always receives an empty string rather than the
                // dialog's own obj.
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, "");
                }
            }
        });
        notifyDialog.show();
    }

    /**
     * 检测到定位服务未开启，提示打开定位服务
     */
    public static void showDialogForLocationService(final Context context, String content, final OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener) {
        // Follows the same flow as the three-argument showDialogForSetting, but confirm opens the
        // location service settings through ToolsUtils.
        NotifyDialog notifyDialog = new NotifyDialog(context,content);
        notifyDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object obj) {
                if (v.getId() == R.id.tv_define) {
                    ToolsUtils.openLocationServiceSystemUI(context);
                }

                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, "");
                }
            }
        });
        notifyDialog.show();
    }

    /**
     * 打开App的通知设置页面，8.0及以上打开消息通道的设置页面
     */
    public static void openSettingNotificationWithTopSuspension(Context context) {
        // 应用内消息送控制页（兼容 android 8.0的通知栏悬浮展示设置）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
            // On API 26 and above, the settings page for the single chat channel is opened, where
            // its importance can be changed.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.dordatec.car.chat_msg");
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 21) { //5.0及以上
            // API 21 to 25 use the app notification page, with the literal "app_package" and
            // "app_uid" extra keys instead of the EXTRA_ constants.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            // Below API 21, the general app settings route in openSetting is used.
            openSetting(context);
        }
    }

    /**
     * 打开应用的设置页面（小米打开权限编辑页面）
     *
     * @param context
     */
    public static void openSetting(Context context) {
        // Huawei and non-MIUI ROMs both go to RomUtils.getAppDetailSettingIntent; only MIUI takes
        // MiuiUtils.toPermissionsEditorActivity. An exception from the ROM checks or the MIUI call
        // falls back to getAppDetailSettingIntent. An exception thrown by that fallback itself is
        // not caught.
        try {
            boolean huawei = RomUtils.checkIsHuaweiRom();
            if (huawei) {
                RomUtils.getAppDetailSettingIntent(context);
            } else {
                boolean miui = RomUtils.checkIsMiuiRom();
                if (miui) {
                    MiuiUtils.toPermissionsEditorActivity(context);
                } else {
                    RomUtils.getAppDetailSettingIntent(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RomUtils.getAppDetailSettingIntent(context);
        }
    }


}
