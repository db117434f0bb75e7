/*
 * Makes a saved image visible to the system media store. A path whose lower-cased text contains
 * "dcim" or "camera" gets a media-scanner broadcast for that file. Any other path is inserted
 * directly as a new row in the external images table, with its title, dates, size and a MIME type
 * guessed from the file ending.
 */
package com.evvetro.pictureviewer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class ScanGalleryUtils {

    public static void sendBroadcast(Context context, String path) {
        boolean systemDcim = isSystemDcim(path);
        Log.d("file", "是否是系统图库 systemDcim = " + systemDcim);
        if (systemDcim) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else {
            insertImageToMediaStore(context, path);
        }
    }

    /**
     * This is a plain substring test on the whole path, so a folder such as
     * "/sdcard/MyCamera_backup/x.png" also takes the broadcast branch.
     */
    private static boolean isSystemDcim(String absolutePath) {
        return (absolutePath.toLowerCase().contains("dcim") || absolutePath.toLowerCase().contains("camera"));
    }

    /**
     * The row is built from the file itself. Both dates are System.currentTimeMillis(), the size
     * is the file length at call time (0 if the file does not exist), and width and height are
     * stored as 0.
     */
    private static void insertImageToMediaStore(Context context, String path) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        long dateTaken = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // DATE_TAKEN and ORIENTATION are put only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }

        values.put(MediaStore.Images.Media.WIDTH, 0);
        values.put(MediaStore.Images.Media.HEIGHT, 0);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getPhotoMimeType(path));
        // The insert goes through the application context's resolver, and the returned row URI is
        // discarded.
        context.getApplicationContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Only the ending of the lower-cased path decides, so "photo.PNG" gives image/png, and an
     * unmatched ending such as ".webp" falls back to image/jpeg.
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


}
