/*
 * Makes a saved video visible to the system gallery through a chain of fallbacks. sendBroadcast
 * stamps the file with the current time and asks MediaScannerConnection to scan it. If the scan
 * returns no uri, or throws, it inserts a MediaStore row instead. If that insert returns null or
 * throws, a media-scanner broadcast with a file uri is sent as the last step, and the chain ends
 * there without looping back.
 */
package com.xiao.pllib.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * <p>Description: 刷新系统相册Utils</p>
 */
public class VideoGalleryUtils {

    /**
     * 通过mediaScanner，更新图库，但会延迟，如果立即查询会暂时获取不到。
     * 例如刚刚保存的图片，可能查询为null。
     *
     * @param context
     * @param filePath 文件绝对路径
     */
    public static void sendBroadcast(final Context context, final String filePath) {
        File file = FileUtils.getFileByPath(filePath);
        // The result only reaches the log. A failed timestamp change does not stop the scan.
        boolean setLastModified = file.setLastModified(System.currentTimeMillis());
        Log.e("VideoGalleryUtils", "修改文件最后时间 lastModified=" + setLastModified);
        // mediaScanner 方式保存到系统图库
        try {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // 如果uri为null，表示新资源没有插入到资源库中
                            Log.e("VideoGalleryUtils", "通知图库更新结果"
                                    + " path=" + path + ":uri=" + (uri == null ? "null" : uri));
                            // Runs on the scanner's callback after an asynchronous scan, so the
                            // fallback insert happens later than the call to sendBroadcast.
                            if (uri == null) {
                                // 通知失败，使用 contentValues 作为备用方案
                                insertVideoToMediaStore(context, filePath);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // 作为最后的备用方案
            insertVideoToMediaStore(context, filePath);
        }
    }

    /**
     * 通过 getContentResolver().insert() 通知系统相册更新指定视频
     */
    public static void insertVideoToMediaStore(Context context, String filePath) {
        try {
            ContentValues contentValues = new ContentValues();
            File videoFile = new File(filePath);

            long timeMillis = System.currentTimeMillis();

            contentValues.put(MediaStore.Video.Media.TITLE, videoFile.getName());
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());

            // Both date columns get the same millisecond value taken once above.
            contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, timeMillis);
            contentValues.put(MediaStore.Video.Media.DATE_ADDED, timeMillis);

            contentValues.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
            contentValues.put(MediaStore.Video.Media.SIZE, videoFile.length());

            // DATE_TAKEN is written only on Android Q and later. Older versions get the row
            // without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //  Android Q添加了DATE_TAKEN，表示创建时间，修改时间
                contentValues.put(MediaStore.Video.Media.DATE_TAKEN, timeMillis);
            }

            // Width and height are written as 0 rather than read from the file.
            contentValues.put(MediaStore.Video.Media.WIDTH, 0);
            contentValues.put(MediaStore.Video.Media.HEIGHT, 0);

            contentValues.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(filePath));

            ContentResolver contentResolver = context.getContentResolver();
            // A null uri means the provider did not add the row, which triggers the broadcast
            // below.
            Uri uri = contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.e("VideoGalleryUtils", "通知图库更新结果 uri = " + (uri == null ? "null" : uri));
            // 通知失败，使用广播作为备用方案
            if (uri == null) {
                sendBroadcastByUri(context, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 作为最后的备用方案
            sendBroadcastByUri(context, filePath);
        }
    }

    private static void sendBroadcastByUri(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File videoFile = new File(filePath);
        Uri uri = Uri.fromFile(videoFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Matches the end of the lower-cased path with no dot, so "A.MP4" and "clipmp4" both give
     * video/mp4 and "x.3GP" gives video/3gp. Every other ending also falls back to video/mp4.
     */
    private static String getVideoMimeType(String filePath) {
        String lowerPath = filePath.toLowerCase();
        if (lowerPath.endsWith("mp4") ||
                lowerPath.endsWith("mpeg4")) {
            return "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp";
        } else {
            return "video/mp4";
        }
    }
}
