/*
 * Gets a video into a folder under the external Downloads directory and reports the outcome
 * through a listener. The source can be a URL or a local path. download first calls isExists,
 * which builds the target path, stores it in the shared static ABSOLUTE_FILE_PATH and checks
 * whether the file is already there. A found file is reported at once. A source starting with "/"
 * is copied synchronously. Anything else is fetched with OkHttp on a worker thread and streamed to
 * disk with progress callbacks, and a failed write deletes the partial file. One lazily created
 * instance holds the single OkHttpClient.
 */
package com.xiao.pllib.download;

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
    private static final String TAG = DownloadUtil.class.getSimpleName();
    public static final int DOWNLOAD_TYPE_IMG = 0;
    public static final int DOWNLOAD_TYPE_VOICE = 1;
    public static final int DOWNLOAD_TYPE_VIDEO = 2;
    public static final int DOWNLOAD_TYPE_FILE = 3;
    private static DownloadUtil downloadSingleton;
    private final OkHttpClient okHttpClient;
    /**
     * isExists sets this on every call, and download copies it right after. It holds the
     * target of the most recent call, not one per request.
     */
    public static String ABSOLUTE_FILE_PATH;
    /**
     * Folder name under the Downloads directory. It is public and not final, so changing it moves
     * where every later call looks and writes.
     */
    public static String ZHAO_CHE_GOU = "DordaTec";

    /**
     * The inner null check stops two threads that both passed the outer check from building two
     * instances with two clients.
     */
    public static DownloadUtil get() {
        if (downloadSingleton == null) {
            synchronized (DownloadUtil.class) {
                if (downloadSingleton == null)
                    downloadSingleton = new DownloadUtil();
            }
        }
        return downloadSingleton;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public boolean isExists(String downUrl, String dirName) {
        // 不存储 , 判断本地是否存在 --- 本地需要先 copy 到所在的文件夹
        String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        if (!fileName.contains(".mp4")) {
            fileName = fileName + ".mp4";
        }
        Log.e(TAG, "fileName = " + fileName);
        // A non-empty dirName is a folder inside this one.
        String filePath = PathUtils.getExternalDownloadsPath() + File.separator + DownloadUtil.ZHAO_CHE_GOU;
        if (!TextUtils.isEmpty(dirName)) {
            filePath = filePath + File.separator + dirName;
        }
        // Creates the folder before any copy or write, so both have a parent directory to write
        // into.
        boolean orExistsDir = FileUtils.createOrExistsDir(filePath);
        Log.e(TAG, "getExternalDownloadsPath = " + filePath + ";orExistsDir = " + orExistsDir);
        ABSOLUTE_FILE_PATH = filePath + File.separator + fileName;
        Log.e(TAG, "ABSOLUTE_FILE_PATH = " + ABSOLUTE_FILE_PATH);
        boolean fileExists = FileUtils.isFileExists(ABSOLUTE_FILE_PATH);
        Log.e(TAG, "fileExists = " + fileExists);
        return fileExists;
    }

    public void download(String dirName, String downUrl, final DownloadListener downloadListener) {
        Log.e(TAG, "downUrl = " + downUrl);
        if (TextUtils.isEmpty(downUrl)) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailed();
            }
            return;
        }
        // The shortcut needs a listener. With a null listener an existing file is copied or
        // downloaded again over itself.
        if (isExists(downUrl, dirName) && downloadListener != null) {
            // 文件存在
            // 下一步关闭加载框，直接播放视频
            downloadListener.onDownloadSuccess(ABSOLUTE_FILE_PATH);
            return;
        }
        // 本地移动到相对路径的文件夹里面 --- 本地需要先 copy 到所在的文件夹
        boolean startsWithLocal = downUrl.startsWith("/");
        Log.e(TAG, "本地 startsWith = " + startsWithLocal);
        // A local source is copied on the calling thread, and the listener is called on that same
        // thread.
        if (startsWithLocal) {
            // 判断是否是以 绝对路径 开始的
            boolean copyFile = FileUtils.copy(downUrl, ABSOLUTE_FILE_PATH);
            Log.e(TAG, "文件移动 copyFile = " + copyFile);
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

        // Copied into a local because the next call to isExists can overwrite the static field
        // before the async callback runs.
        final String absoluteFilePath = ABSOLUTE_FILE_PATH;
        final Request request = new Request.Builder().url(downUrl).build();
        final Call call = okHttpClient.newCall(request);
        // enqueue delivers both callbacks on an OkHttp worker thread, so the listener methods run
        // off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null)
                    downloadListener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        if (downloadListener != null)
                            downloadListener.onDownloadFailed();
                        return;
                    }
                    InputStream inputStream = response.body().byteStream();
                    // Progress reported by the library is truncated to an int before it reaches
                    // the listener.
                    boolean writeFileFromIS = FileIOUtils.writeFileFromIS(absoluteFilePath, inputStream, new FileIOUtils.OnProgressUpdateListener() {
                        @Override
                        public void onProgressUpdate(double progress) {
                            if (downloadListener != null) {
                                downloadListener.onDownloading((int) progress);
                            }
                        }
                    });
                    if (writeFileFromIS) {
                        if (downloadListener != null)
                            downloadListener.onDownloadSuccess(absoluteFilePath);
                    } else {
                        // Removing the partial file keeps a later isExists call from treating a
                        // broken download as present.
                        FileUtils.delete(absoluteFilePath);
                        if (downloadListener != null)
                            downloadListener.onDownloadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while streaming, including a null body, lands here and removes
                    // whatever was written.
                    FileUtils.delete(absoluteFilePath);
                    if (downloadListener != null)
                        downloadListener.onDownloadFailed();
                }
            }
        });
    }

    public interface DownloadListener {
        /**
         * Receives the absolute path of the local file, both for a fresh download and for one
         * found on disk.
         */
        void onDownloadSuccess(String filePaths);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
