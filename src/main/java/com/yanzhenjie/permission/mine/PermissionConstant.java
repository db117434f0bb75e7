/*
 * Holds fixed arrays of Android permission names for the requests the app makes, together with a
 * check of whether a whole set is already granted. Callers pass one of these arrays, or any list
 * of names, to hasPermission, which asks ContextCompat about each name in turn.
 */
package com.yanzhenjie.permission.mine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The app's permission groups. LOCATION and LOCATION2 hold the same permissions, but
 * PermissionController checks the location service only for the LOCATION array itself.
 */
public class PermissionConstant {

    public static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] CAMERA_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] LOCATION2 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    //首次启动：存储、定位、传感器
    public static final String[] STORAGE_LOCATION_SENSORS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BODY_SENSORS};

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Checks the permissions in the order given and stops at the first one that is not
        // granted. For example, with STORAGE where only read is granted, the read check passes and
        // the write check returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also reached when no names are passed at all, so an empty call returns true.
        return true;
    }
}
