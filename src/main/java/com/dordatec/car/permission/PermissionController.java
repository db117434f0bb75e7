/*
 * Requests Android runtime permissions through AndPermission and reports the outcome. When
 * PermissionConstant.hasPermission already holds, or the user grants the request, the listener
 * from setOnPermissionListener is told true. On denial, a readable tip is built from the denied
 * permissions. That tip is either handed to the caller's click listener or shown as a settings
 * dialog through OpenNotificationUtils. The one-argument request first checks the location service
 * for the location group. The listener is read only when a result is reported, and a null listener
 * is skipped.
 */
package com.dordatec.car.permission;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.utils.ToolsUtils;

import java.util.List;

public class PermissionController {

    /**
     * Must be an Activity for the denial dialog to appear; any other context fails the cast and
     * the dialog is skipped.
     */
    private Context context;
    private OnPermissionListener onPermissionListener;

    public PermissionController(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PermissionController setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
        return this;
    }


    /**
     * 申请权限，被拒绝时提示去设置中开启
     */
    public void requestPermission(String[] permissions, final OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener) {
        // When this check passes, the system request is skipped and true is reported at once.
        if (PermissionConstant.hasPermission(context, permissions)) {
            if (onPermissionListener != null) {
                onPermissionListener.onHasPermission(true);
            }
        } else {
            AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    if (onPermissionListener != null) {
                        onPermissionListener.onHasPermission(true);
                    }
                }
            }).onDenied(new Action<List<String>>() {
                // Denial never reports false to onPermissionListener; the tip built here is the
                // only signal.
                @Override
                public void onAction(List<String> data) {
                    // The tip is the header text followed by one line per permission group, and
                    // the contains check keeps each group to one line. For example, denied COARSE
                    // and FINE location add the location line only once. Permissions not named
                    // below add no line.
                    StringBuilder str = new StringBuilder();
                    str.append(context.getString(R.string.permission_content)).append("\n\n");
                    for (String strList : data) {
                        LogUtils.e("未申请的权限 str = " + strList);
                        if (strList.equals("android.permission.ACCESS_COARSE_LOCATION") || strList.equals("android.permission.ACCESS_FINE_LOCATION")) {
                            String strPermission = context.getString(R.string.permission_list_location);
                            if (!str.toString().contains(strPermission)) {
                                str.append(strPermission).append("\n");
                            }
                        } else if (strList.equals("android.permission.CAMERA")) {
                            String strPermission = context.getString(R.string.permission_list_camera);
                            if (!str.toString().contains(strPermission)) {
                                str.append(strPermission).append("\n");
                            }
                        } else if (strList.equals("android.permission.RECORD_AUDIO")) {
                            String strPermission = context.getString(R.string.permission_list_record_audio);
                            if (!str.toString().contains(strPermission)) {
                                str.append(strPermission).append("\n");
                            }
                        } else if (strList.equals("android.permission.READ_EXTERNAL_STORAGE") || strList.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String strPermission = context.getString(R.string.permission_list_storage);
                            if (!str.toString().contains(strPermission)) {
                                str.append(strPermission).append("\n");
                            }
                        } else if (strList.equals("android.permission.BODY_SENSORS")) {
                            String strPermission = context.getString(R.string.permission_list_sensors);
                            if (!str.toString().contains(strPermission)) {
                                str.append(strPermission).append("\n");
                            }
                        }
                    }
                    // A blank line separates the group list from the steps for enabling them in
                    // settings.
                    str.append("\n");
                    str.append(context.getString(R.string.permission_setting_step));
                    String strTip = str.toString();
                    // With a callback, no dialog is shown. The callback gets a null view, plus an
                    // empty string when the denied list is empty, or the full tip otherwise.
                    if (onClickDialogOrFragmentViewListener != null) {
                        if (data.isEmpty()) {
                            onClickDialogOrFragmentViewListener.onClickView(null, "");
                        } else {
                            onClickDialogOrFragmentViewListener.onClickView(null, strTip);
                        }
                    } else {
                        // Without a callback, the tip is shown as a settings dialog, but only for
                        // an Activity that is not finishing. A non-Activity context throws in the
                        // cast, and the exception is caught.
                        try {
                            Activity activity = (Activity) context;
                            if (activity != null && !activity.isFinishing()) {
                                OpenNotificationUtils.showDialogForSetting(activity, strTip, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 申请权限，申请定位权限前先检测定位服务是否开启
     */
    public void requestPermission(String[] permissions) {
        // Compares references, so only the PermissionConstant.LOCATION array itself triggers the
        // location service check. An equal array built elsewhere goes straight to the request.
        if (permissions == PermissionConstant.LOCATION) {
            boolean locationService = ToolsUtils.isLocServiceEnable(context);
            // When the location service is off, the service dialog is shown and nothing is
            // requested or reported.
            if (!locationService) {
                String strLocationService = context.getString(R.string.permission_open_location_service);
                OpenNotificationUtils.showDialogForLocationService(context, strLocationService, null);
                return;
            }
        }
        // Passing null means a denial shows the settings dialog instead of calling back.
        requestPermission(permissions, null);
    }

}
