/*
 * Saves an image into a DordaTec folder under the external Downloads directory. It reuses a file
 * that is already there, copies a local file path, or fetches a URL with OkHttp and re-encodes the
 * bitmap. A downloadImage overload stores the context in mContext, checks storage permission and
 * calls startDownload, which first calls isExists to compute and store the target path in
 * ABSOLUTE_FILE_PATH. Except for an empty URL or a failed copy, every outcome goes as a message to
 * mHandler, which triggers a gallery scan and a toast on success. All state is static, so
 * overlapping calls overwrite each other's context and path.
 */
package com.evvetro.pictureviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtil {

    public static String ZHAO_CHE_GOU = "DordaTec";
    private static final String TAG = "ImageUtil";
    public static final int PERMISSIONS_REQUEST_CODE = 1000;
    /**
     * Message codes that handleMessage uses to tell a saved file from a failure.
     */
    private static final int DOWNLOAD_SUCCESS = 17;
    private static final int DOWNLOAD_FAILD = 18;

    /**
     * DordaTec/download
     */
    public static String path = ZHAO_CHE_GOU + "/download";

    /**
     * Written as a side effect of isExists, and read by startDownload right after that call.
     */
    public static String ABSOLUTE_FILE_PATH;

    /**
     * The context from the most recent downloadImage call, held statically for the handler's and
     * startDownload's toasts.
     */
    private static Context mContext;

    /**
     * Receives results from the OkHttp callback thread, so the toasts and the gallery broadcast
     * are not made from that background thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWNLOAD_SUCCESS) {
                try {
                    // Only success messages carry the saved path in obj, while failure messages
                    // are sent empty.
                    String absoluteFilePath = (String) msg.obj;
                    if (mContext != null) {
                        ScanGalleryUtils.sendBroadcast(mContext, absoluteFilePath);
                        ToastUtil.show(mContext, mContext.getString(R.string.toast_save_success) + absoluteFilePath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == DOWNLOAD_FAILD) {
                if (mContext != null) {
                    ToastUtil.show(mContext, R.string.toast_save_fail);
                }
            }
        }
    };

    /**
     * Builds the local file name from the URL's last segment with a forced ".jpg" suffix, ensures
     * the folder exists, and stores the full path in ABSOLUTE_FILE_PATH before reporting whether
     * that file already exists.
     */
    public static boolean isExists(String imageUrl) {
        // With no slash, lastIndexOf returns -1, so the whole string is used as the name.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        //demo: fileName = 6.GoctvYw==
        if (fileName.contains(".")) {
            // The split takes a regex, so the dot is escaped, and only the text before the first
            // dot is kept: "cat.v2.png" becomes "cat.jpg".
            String[] s = fileName.split("\\.");
            fileName = s[0] + ".jpg";
        } else {
            fileName += ".jpg";
        }

        Log.e(TAG, "fileName = " + fileName);

        String externalDownloadsPath = PathUtils.getExternalDownloadsPath() + File.separator + ZHAO_CHE_GOU;
        // The directory must exist before any later copy or save writes into it.
        boolean orExistsDir = FileUtils.createOrExistsDir(externalDownloadsPath);
        Log.e(TAG, "externalDownloadsPath = " + externalDownloadsPath + ";orExistsDir = " + orExistsDir);
        ABSOLUTE_FILE_PATH = externalDownloadsPath + File.separator + fileName;

        Log.e(TAG, "ABSOLUTE_FILE_PATH = " + ABSOLUTE_FILE_PATH);
        boolean fileExists = FileUtils.isFileExists(ABSOLUTE_FILE_PATH);

        Log.e(TAG, "fileExists = " + fileExists);
        return fileExists;
    }

    /**
     * Activity overload: stores the context, and on API 23 and above goes through the permission
     * branch before any download starts.
     */
    public static void downloadImage(Activity context, String downUrl) {
        if (context == null) return;
        mContext = context;

        // Runtime permissions exist only from API 23, so older devices go straight to
        // startDownload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission_group.STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission_group.STORAGE}, PERMISSIONS_REQUEST_CODE);
                return;
            }
        }

        startDownload(downUrl);
    }

    /**
     * Fragment overload, which requests permission through the fragment so that the result is
     * delivered to that fragment.
     */
    public static void downloadImage(Fragment context, String downUrl) {
        if (context == null) return;
        mContext = context.getContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission_group.STORAGE) != PackageManager.PERMISSION_GRANTED;
            Log.e(TAG, "hasPermission = " + hasPermission);
            if (!hasPermission) {
                context.requestPermissions(new String[]{Manifest.permission_group.STORAGE}, PERMISSIONS_REQUEST_CODE);
                return;
            }
        }

        startDownload(downUrl);
    }

    /**
     * Chooses one of three paths: reuse an existing file, copy a local path, or fetch the URL over
     * HTTP.
     */
    private static void startDownload(String downUrl) {
        Log.e(TAG, "downUrl = " + downUrl);

        if (TextUtils.isEmpty(downUrl)) {
            ToastUtil.show(mContext, R.string.toast_save_fail);
            return;
        }

        // Must run first, because the branches below read the ABSOLUTE_FILE_PATH that this call
        // sets.
        boolean exists = isExists(downUrl);
        Log.e(TAG, "exists = " + exists);
        if (exists) {
            // A file that already exists is reported as a success without being written again.
            Message message = mHandler.obtainMessage();
            message.what = DOWNLOAD_SUCCESS;
            message.obj = ABSOLUTE_FILE_PATH;
            mHandler.sendMessage(message);
            return;
        }

        // A leading slash marks a local filesystem path, which is copied instead of fetched.
        if (downUrl.startsWith("/")){
            boolean copyFile = FileUtils.copy(downUrl, ABSOLUTE_FILE_PATH);
            Log.e(TAG, "文件移动 copyFile = " + copyFile);
            if (copyFile){
                Message message = mHandler.obtainMessage();
                message.what = DOWNLOAD_SUCCESS;
                message.obj = ABSOLUTE_FILE_PATH;
                mHandler.sendMessage(message);
            }else {
                ToastUtil.show(mContext, R.string.toast_save_fail);
            }
            return;
        }

        // Captured now, because the callback runs later and another call may overwrite
        // ABSOLUTE_FILE_PATH first.
        final String savePath = ABSOLUTE_FILE_PATH;
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(downUrl).build();
        // The request runs asynchronously, and each outcome is passed back through mHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAILD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // The whole body is read into memory, decoded and re-saved as PNG at
                        // savePath, and any exception in these steps is reported as a failure.
                        byte[] bytes = response.body().bytes();
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        boolean save = ImageUtils.save(decodeByteArray, savePath, Bitmap.CompressFormat.PNG);
                        Log.e(TAG, "save = " + save);
                        Message message = mHandler.obtainMessage();
                        if (save) {
                            message.what = DOWNLOAD_SUCCESS;
                        } else {
                            message.what = DOWNLOAD_FAILD;
                        }
                        message.obj = savePath;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(DOWNLOAD_FAILD);
                    }
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILD);
                }
            }
        });

    }

}
