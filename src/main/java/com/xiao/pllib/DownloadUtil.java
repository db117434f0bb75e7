/*
 * Fetches a file into a fixed subfolder and reports the outcome through a listener. A lazily
 * created singleton holds one OkHttp client. download first calls isExists, which builds the
 * target path from the URL's last segment plus a suffix chosen by message type. A file already at
 * that path is reported as success at once, a URL starting with "/" is copied locally, and
 * anything else is fetched asynchronously and streamed to disk with progress callbacks. The target
 * path lives in the shared static ABSOLUTE_FILE_PATH, so concurrent calls overwrite each other's
 * value.
 */
package com.xiao.pllib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    public static final int DOWNLOAD_TYPE_IMG = 0;
    public static final int DOWNLOAD_TYPE_VOICE = 1;
    public static final int DOWNLOAD_TYPE_VIDEO = 2;
    public static final int DOWNLOAD_TYPE_FILE = 3;
    /**
     * isExists sets this on every download call. The copy, the write and every success callback
     * use the value it had right after that call, so isExists has to run before any of them.
     */
    public static String ABSOLUTE_FILE_PATH;
    /**
     * This is the name of the subfolder placed between the base directory and the file name.
     * Because it is public and non-final, changing it moves where later downloads are saved and
     * looked up.
     */
    public static String ZHAO_CHE_GOU = "DordaTec";

    private static DownloadUtil instance;
    private OkHttpClient okHttpClient;

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two racing threads from each building a client.
     */
    public static DownloadUtil get() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url              下载链接
     * @param downloadPath     下载文件路径
     * @param msgType          下载类型（图片0/语音1/视频2/文件3）
     * @param downloadListener 下载监听
     */
    public void download(Context context, String downloadPath, String url, int msgType,String originalName, final DownloadListener downloadListener) {
        Log.d(TAG, "downUrl = " + url);
        // An empty or null URL fails at once, before any target path is built.
        if (TextUtils.isEmpty(url)){
            downloadListener.onDownloadFailed();
            return;
        }

        // 文件已存在直接返回下载成功的消息
        if (isExists(url, downloadPath, msgType,originalName) && downloadListener != null) {
            downloadListener.onDownloadSuccess(ABSOLUTE_FILE_PATH);
            return;
        }

        // The path is captured now so the asynchronous callbacks write to this call's target even
        // if a later isExists call changes the static field.
        final String filePath = ABSOLUTE_FILE_PATH;
        boolean startsWith = url.startsWith("/");
        Log.d(TAG, "本地 startsWith = " + startsWith);
        // Example: url "/sdcard/a.jpg" with type 0 is copied to "<dir>/DordaTec/a.jpg", and the
        // result is reported synchronously on the calling thread.
        if (startsWith) {
            // 本地文件，直接复制到自己的目录
            boolean copyFile = FileUtils.copy(url, ABSOLUTE_FILE_PATH);
            Log.d(TAG, "文件移动 copyFile = " + copyFile);
            if (copyFile) {
                if (downloadListener != null) {
                    downloadListener.onDownloadSuccess(ABSOLUTE_FILE_PATH);
                }
            } else {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed();
                }
            }
            return;
        }

        Request request = new Request.Builder().url(url).build();
        okHttpClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadFailed();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A non-2xx status fails without writing anything to filePath.
                            if (!response.isSuccessful()) {
                                if (downloadListener != null) {
                                    downloadListener.onDownloadFailed();
                                }
                                return;
                            }
                            InputStream is = response.body().byteStream(); //获取输入流
                            // 写入文件
                            boolean fileFromIS = FileIOUtils.writeFileFromIS(filePath, is, new FileIOUtils.OnProgressUpdateListener() {
                                @Override
                                public void onProgressUpdate(double progress) {
                                    if (downloadListener != null) {
                                        downloadListener.onDownloading((int) progress);
                                    }
                                }
                            });
                            // 文件保存成功
                            if (fileFromIS) {
                                if (downloadListener != null) {
                                    downloadListener.onDownloadSuccess(filePath);
                                }
                            } else {
                                // A failed write deletes the partial file, so a later isExists
                                // call does not treat it as a finished download.
                                FileUtils.delete(filePath);
                                if (downloadListener != null) {
                                    downloadListener.onDownloadFailed();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileUtils.delete(filePath);
                            if (downloadListener != null) {
                                downloadListener.onDownloadFailed();
                            }
                        }

                    }
                });
    }


    /**
     * onDownloadSuccess receives the saved file's path. onDownloading is called only while a
     * network body is being written, never for an existing or locally copied file.
     */
    public interface DownloadListener {
        void onDownloadSuccess(String savePath);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * Builds the target path and reports whether a file is already there. The name is the last URL
     * segment cut at its first dot, plus the type suffix. For example, ".../voice.amr" with type 1
     * gives "voice.mp3", and "a.b.c" with type 3 and originalName "pdf" gives "a.pdf".
     */
    public boolean isExists(String url, String downloadPath, int msgType,String originalName) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.contains(".")){
            fileName = fileName.split("\\.")[0]+getDownloadType(msgType,originalName);
        }else {
            fileName = fileName+getDownloadType(msgType,originalName);
        }

        Log.d(TAG, "fileName = " + fileName);
        // An empty downloadPath falls back to the public Downloads directory. Either way,
        // createOrExistsDir runs only inside the log call and only for the base directory, not for
        // the DordaTec subfolder.
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = PathUtils.getExternalDownloadsPath();
            Log.d(TAG, "externalDownloadsPath = " + downloadPath + ";orExistsDir = " + FileUtils.createOrExistsDir(downloadPath));
        }else {
            Log.d(TAG, "externalDownloadsPath = " + downloadPath + ";orExistsDir = " + FileUtils.createOrExistsDir(downloadPath));
        }
        // Example result: "/storage/emulated/0/Download/DordaTec/voice.mp3".
        ABSOLUTE_FILE_PATH = downloadPath + File.separator + ZHAO_CHE_GOU + File.separator + fileName;
        Log.d(TAG, "ABSOLUTE_FILE_PATH = " + ABSOLUTE_FILE_PATH);
        boolean isFileExists = FileUtils.isFileExists(ABSOLUTE_FILE_PATH);
        Log.d(TAG, "fileExists = " + isFileExists);
        return isFileExists;
    }

    /**
     * For type 3, originalName is used as the extension after a dot. Any value outside 0 to 3 adds
     * no suffix at all.
     */
    private static String getDownloadType(int msgType,String originalName) {
        String type = "";
        if (msgType == DOWNLOAD_TYPE_IMG) {
            type = ".jpg";
        } else if (msgType == DOWNLOAD_TYPE_VOICE) {
            type = ".mp3";
        } else if (msgType == DOWNLOAD_TYPE_VIDEO) {
            type = ".mp4";
        } else if (msgType == DOWNLOAD_TYPE_FILE) {
            type = "." + originalName;
        }
        return type;
    }

}
