/*
 * Registers a saved image or video with the system media store. A path whose lower-cased text
 * contains "dcim" or "camera" always gets a media-scanner broadcast. Otherwise type 0 inserts an
 * image row, type 2 inserts a video row, and any other type falls back to the broadcast. The type
 * codes have the same values as DownloadUtil's image and video constants. Both insert helpers are
 * public, so callers can add a row directly without the path test.
 */
package com.xiao.pllib;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class GalleryUtils {

    /**
     * Example: "/sdcard/Download/DordaTec/a.mp3" with type 1 is in no camera folder and is neither
     * an image nor a video, so it ends in the last broadcast branch.
     */
    public static void sendBroadcast(Context context, int type, String path) {
        boolean systemDcim = isSystemDcim(path);
        Log.d("file", "是否是系统图库 systemDcim = " + systemDcim);
        if (systemDcim) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            if (type == 0) {
                insertImageToMediaStore(context, path);
            } else if (type == 2) {
                insertVideoToMediaStore(context, path);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * This is a case-insensitive substring test on the whole path, so a file named
     * "Camera_notes.mp4" in any folder also takes the broadcast branch.
     */
    private static boolean isSystemDcim(String path) {
        return (path.toLowerCase().contains("dcim") || path.toLowerCase().contains("camera"));
    }

    /**
     * Image row: both dates are the current time in milliseconds, the size is the file length at
     * call time, and width and height are 0. DATE_TAKEN and ORIENTATION are added only on API 29
     * and later. The insert uses the application context's resolver.
     */
    public static void insertImageToMediaStore(Context context, String path) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        long dateTaken = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }

        values.put(MediaStore.Images.Media.WIDTH, 0);
        values.put(MediaStore.Images.Media.HEIGHT, 0);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getPhotoMimeType(path));
        context.getApplicationContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Only the path ending decides: "png" gives image/png, "gif" gives image/gif, and everything
     * else, including no extension, gives image/jpeg.
     */
    private static String getPhotoMimeType(String path) {
        String lowerCasePath = path.toLowerCase();
        String mineType = "image/jpeg";
        if (lowerCasePath.endsWith("jpg") || lowerCasePath.endsWith("jpeg")) {
            mineType = "image/jpeg";
        } else if (lowerCasePath.endsWith("png")) {
            mineType = "image/png";
        } else if (lowerCasePath.endsWith("gif")) {
            mineType = "image/gif";
        }
        return mineType;
    }

    /**
     * Video row, filled the same way as the image row except that there is no orientation.
     * DATE_TAKEN is added only on API 29 and later, and the insert uses the given context's
     * resolver rather than the application one.
     */
    public static void insertVideoToMediaStore(Context context, String path) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        long date_taken = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, date_taken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, date_taken);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.DATE_TAKEN, date_taken);
        }

        values.put(MediaStore.Video.Media.WIDTH, 0);
        values.put(MediaStore.Video.Media.HEIGHT, 0);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getVideoMimeType(path));
        // The returned row URI is discarded, so callers cannot tell whether the insert produced a
        // row.
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * An ending of "mp4" or "mpeg4" gives video/mp4 and "3gp" gives video/3gp. Anything else, such
     * as ".mov", falls back to video/mp4.
     */
    private static String getVideoMimeType(String path) {
        String lowerCasePath = path.toLowerCase();
        String mineType = "video/mp4";
        if (lowerCasePath.endsWith("mp4") || lowerCasePath.endsWith("mpeg4")) {
            mineType = "video/mp4";
        } else if (lowerCasePath.endsWith("3gp")) {
            mineType = "video/3gp";
        }
        return mineType;
    }
}
