package com.dordatec.car.floatwin.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Phone maker checks and the app's system settings page.
 */
public class RomUtils {

    /**
     * Fully qualified because the library class has the same simple name as this one.
     */
    public static boolean checkIsHuaweiRom() {
        return com.blankj.utilcode.util.RomUtils.isHuawei();
    }

    public static boolean checkIsMiuiRom() {
        return com.blankj.utilcode.util.RomUtils.isXiaomi();
    }

    /**
     * Opens the system page of this app (permissions, notifications...).
     */
    public static void getAppDetailSettingIntent(Context context) {
        // The details page needs a "package:<name>" URI; NEW_TASK lets a non-Activity context
        // start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
