package com.dordatec.car.floatwin.rom;

import android.content.Context;
import android.content.Intent;

/**
 * MIUI pages.
 */
public class MiuiUtils {

    /**
     * Opens MIUI's permission editor for this app; throws when the page does not exist.
     */
    public static void toPermissionsEditorActivity(Context context) {
        // The explicit component makes startActivity throw ActivityNotFoundException where MIUI's
        // Security Center is absent.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // Names the package whose permissions the editor shows.
        intent.putExtra("extra_pkgname", context.getPackageName());
        // NEW_TASK lets a non-Activity context, such as the application, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
