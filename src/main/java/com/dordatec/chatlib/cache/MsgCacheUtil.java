/*
 * Decides where a chat attachment is stored and gets it there. File downloads go to a folder under
 * external Downloads and every other type under the app's internal cache, each with an optional
 * per-conversation subfolder. isExists builds the target path from an explicit name or from the
 * URL, stores it in the static ABSOLUTE_FILE_PATH and reports whether that file exists. download
 * takes that path under the instance lock, then returns it at once, copies a local source, or
 * fetches it over HTTP. Results reach the caller through DownloadListener: synchronously for a
 * cache hit or local copy, and on the HTTP client's thread for network fetches.
 */
package com.dordatec.chatlib.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc   : 消息缓存处理工具类。
 */

public class MsgCacheUtil {

    /** 下载类型 图片 */
    public static final int DOWNLOAD_TYPE_IMG = 0;
    /** 下载类型 语音 */
    public static final int DOWNLOAD_TYPE_VOICE = 1;
    /** 下载类型 视频 */
    public static final int DOWNLOAD_TYPE_VIDEO = 2;
    /** 下载类型 文件 */
    public static final int DOWNLOAD_TYPE_FILE = 3;
    private static final String TAG = "MsgCacheUtil";
    /**
     * Name of the top folder under both storage roots. Because it is a mutable static, changing it
     * moves every path built afterwards.
     */
    public static String ZHAO_CHE_GOU = "DordaTec";
    /**
     * Created on first use of get, with double-checked locking on the class; the private
     * constructor keeps it the only instance.
     */
    private static MsgCacheUtil instance;
    /**
     * 要保存到的文件完整路径，由存储目录 + conversationId + 文件名拼接而成
     * 全局的，每次 isExists 都会改写；download 取其当时的值作为本次下载的路径
     */
    public static String ABSOLUTE_FILE_PATH;
    /**
     * One client serves every download of the singleton, so requests share its connection pool and
     * dispatcher threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static MsgCacheUtil get() {
        if (instance == null) {
            synchronized (MsgCacheUtil.class) {
                if (instance == null) {
                    instance = new MsgCacheUtil();
                }
            }
        }
        return instance;
    }

    private MsgCacheUtil() {
    }


    /**
     * 获取本地存储的文件名称
     * @param downUrl 下载的文件url地址
     * @param downloadType 下载类型
     * @param fileSuffixFromName 从名称得来的后缀
     * @return
     */
    public String getFileName(String downUrl, int downloadType, String fileSuffixFromName) {
        // 例如从 xxx/xxx/a-1-1.mp3 解析出 a-1-1
        String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        if (fileName.contains(".")) {
            // 采用分割的方式，取第一个.之前的部分
            fileName = fileName.split("\\.")[0];
            fileName = fileName + getDownloadType(downloadType, fileSuffixFromName);
        } else {
            // 如果名称没有.分割，则认为是无后缀，所以追加后缀
            fileName = fileName + getDownloadType(downloadType, fileSuffixFromName);
        }
        Log.e(TAG, "fileName = " + fileName);
        return fileName;
    }

    /**
     * 检查文件是否已存在
     * @param downUrl 下载的文件url地址
     * @param conversationId 对话id
     * @param downloadType 下载类型
     * @param name 指定文件的名称，为空，则使用网络文件名称
     * @param fileSuffixFromName 从名称得来的后缀，name不为空，这个参数才有意义
     * @return true 存在；false 不存在
     */
    public synchronized boolean isExists(String downUrl, String conversationId, int downloadType, String name, String fileSuffixFromName) {
        String fileName;
        // 只取名称的最后一段，文件始终保存在当前目录下
        String baseName = TextUtils.isEmpty(name) ? "" : new File(name).getName();
        if (TextUtils.isEmpty(baseName) || ".".equals(baseName) || "..".equals(baseName)) {
            fileName = getFileName(downUrl, downloadType, fileSuffixFromName);
        } else {
            fileName = baseName;
        }
        String currentSavePath = "";
        // Only the file type goes to public Downloads; images, voice and video stay in the
        // internal cache.
        if (downloadType == DOWNLOAD_TYPE_FILE) {
            currentSavePath = PathUtils.getExternalDownloadsPath() + File.separator + ZHAO_CHE_GOU;
            Log.e(TAG, "getExternalDownloadsPath = " + currentSavePath);
        } else {
            currentSavePath = PathUtils.getInternalAppCachePath() + File.separator + ZHAO_CHE_GOU;
            Log.e(TAG, "getInternalAppCachePath = " + currentSavePath);
        }
        //conversationId ，路径分辨
        if (!TextUtils.isEmpty(conversationId)) {
            currentSavePath = currentSavePath + File.separator + conversationId;
            boolean success = FileUtils.createOrExistsDir(currentSavePath);
            Log.e(TAG, "createOrExistsDir = " + success);
        }
        // download and the video compressor read this value back while holding the same lock, so
        // the value they read is the path from their own isExists call.
        ABSOLUTE_FILE_PATH = currentSavePath + File.separator + fileName;
        Log.e(TAG, "ABSOLUTE_FILE_PATH = " + ABSOLUTE_FILE_PATH);
        boolean fileExists = FileUtils.isFileExists(ABSOLUTE_FILE_PATH);
        Log.e(TAG, "isFileExists = " + fileExists);
        return fileExists;
    }

    /**
     * 获取文件路径外部存储
     * @return 默认不存在，需要新建文件夹
     */
    public String getExternalDownloadsPathWithFile(String conversationId) {
        // The path is always under external Downloads, whatever the type. The directory is created
        // if missing, and the path is returned even if creation failed.
        String path = PathUtils.getExternalDownloadsPath() + File.separator + ZHAO_CHE_GOU + File.separator + conversationId;
        Log.e(TAG, "getExternalDownloadsPathWithFile = " + path);
        boolean success = FileUtils.createOrExistsDir(path);
        Log.e(TAG, "文件路径是否存在 createOrExistsDir = " + success);
        return path;
    }

    /**
     * 下载文件
     * @param context 当前上下文
     * @param conversationId 对话id
     * @param downUrl 下载的文件url地址
     * @param downloadType 下载类型
     *      DOWNLOAD_TYPE_IMG 图片 DOWNLOAD_TYPE_VOICE 语音 DOWNLOAD_TYPE_VIDEO 视频 DOWNLOAD_TYPE_FILE 文件
     * @param name 指定文件的名称，为空，则使用网络文件名称
     * @param fileSuffixFromName 从名称得来的后缀，name不为空，这个参数才有意义
     * @param downloadListener 下载回调
     */
    public void download(Context context, String conversationId, final String downUrl, int downloadType, String name, String fileSuffixFromName, DownloadListener downloadListener) {
        Log.e(TAG, "downUrl = " + downUrl);
        if (TextUtils.isEmpty(downUrl)) {
            if (downloadListener != null)
                downloadListener.onDownloadFailed();
            return;
        }
        // 本次下载的文件路径：与 isExists 一起取得，拷贝或下载结束时不再读取全局的 ABSOLUTE_FILE_PATH
        final String absoluteFilePath;
        final boolean exists;
        // The lock is this instance, the same monitor isExists holds, so the check and the read of
        // the global path form one step and parallel downloads each keep their own path.
        synchronized (this) {
            exists = isExists(downUrl, conversationId, downloadType, name, fileSuffixFromName);
            absoluteFilePath = ABSOLUTE_FILE_PATH;
        }
        // A cached file ends the call with success on the calling thread, and no request is made.
        if (exists && downloadListener != null) {
            downloadListener.onDownloadSuccess(absoluteFilePath);
            return;
        }

        // A leading "/" marks a local path, which is copied into the cache location instead of
        // fetched; a failed copy reports failure.
        if (downUrl.startsWith("/")) {
            //文件拷贝
            boolean copyFile = FileUtils.copy(downUrl, absoluteFilePath);
            Log.e(TAG, "文件移动 copyFile = " + copyFile);
            if (copyFile) {
                if (downloadListener != null)
                    downloadListener.onDownloadSuccess(absoluteFilePath);
                return;
            }
            if (downloadListener != null)
                downloadListener.onDownloadFailed();
            return;
        }

        Request request = new Request.Builder()
                .url(downUrl)
                .build();
        // enqueue returns at once, and both callbacks run on the client's background thread, so
        // listener code runs off the calling thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null)
                    downloadListener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx response closes the body and reports failure without writing
                    // anything.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (downloadListener != null)
                            downloadListener.onDownloadFailed();
                        return;
                    }
                    // The whole body is read into memory before writing, so progress reports cover
                    // only the disk write, not the network transfer.
                    byte[] bytes = response.body().bytes();
                    boolean isDownload = FileIOUtils.writeFileFromBytesByStream(absoluteFilePath, bytes, false, new FileIOUtils.OnProgressUpdateListener() {
                        @Override
                        public void onProgressUpdate(double progress) {
                            Log.e(TAG, "文件下载 progress = " + progress);
                            if (downloadListener != null) {
                                downloadListener.onDownloading((int)progress);
                            }
                        }
                    });
                    Log.e(TAG, "文件下载成功 isDownload = " + isDownload);
                    if (isDownload) {
                        if (downloadListener != null)
                            downloadListener.onDownloadSuccess(absoluteFilePath);
                    } else {
                        //转存到带时间戳的新文件
                        String newFilePath = absoluteFilePath.substring(0, absoluteFilePath.lastIndexOf("."))
                                + "_" + System.currentTimeMillis() + absoluteFilePath.substring(absoluteFilePath.lastIndexOf("."));
                        Log.e(TAG, "新的文件路径 newFilePath = " + newFilePath);
                        isDownload = FileIOUtils.writeFileFromBytesByStream(newFilePath, bytes, false, new FileIOUtils.OnProgressUpdateListener() {
                            @Override
                            public void onProgressUpdate(double progress) {
                                Log.e(TAG, "文件下载 progress = " + progress);
                                if (downloadListener != null) {
                                    downloadListener.onDownloading((int)progress);
                                }
                            }
                        });
                        Log.e(TAG, "文件下载成功 isDownload = " + isDownload);
                        if (isDownload) {
                            if (downloadListener != null)
                                downloadListener.onDownloadSuccess(newFilePath);
                        } else {
                            if (downloadListener != null)
                                downloadListener.onDownloadFailed();
                        }

                    }
                } catch (Exception e) {
                    // Any exception while reading or writing, including a failed body read, is
                    // reported as failure instead of reaching the HTTP client.
                    e.printStackTrace();
                    if (downloadListener != null)
                        downloadListener.onDownloadFailed();
                }
            }
        });
    }

    /**
     *  下载类型后缀
     * @param downloadType 下载类型
     * @param fileSuffixFromName 从名称得来的后缀
     * @return 下载类型后缀，例如 DOWNLOAD_TYPE_IMG -> .jpg
     * DOWNLOAD_TYPE_FILE 返回 "." + 从名称得来的后缀，其他类型返回空字符串
     */
    private static String getDownloadType(int downloadType, String fileSuffixFromName) {
        // Unknown types get an empty suffix. A file type whose name has no suffix yields just ".",
        // e.g. "abc.".
        String fileSuffix = "";
        if (downloadType == DOWNLOAD_TYPE_IMG) {
            fileSuffix = ".jpg";
        } else if (downloadType == DOWNLOAD_TYPE_VOICE){
            fileSuffix = ".mp3";
        } else if (downloadType == DOWNLOAD_TYPE_VIDEO){
            fileSuffix = ".mp4";
        } else if (downloadType == DOWNLOAD_TYPE_FILE) {
            fileSuffix = "." + fileSuffixFromName;
        }
        return fileSuffix;
    }

    /**
     * 获取 名称得来的后缀
     * @param fileName 文件名称
     * @return 后缀
     */
    public static String getFileSuffixFromName(String fileName) {
        // Takes the text after the last dot: "report.v2.pdf" gives "pdf", while "README" or an
        // empty name gives "".
        String fileSuffixFromName = !TextUtils.isEmpty(fileName) && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : "";
        Log.e("app","文件后缀 fileSuffixFromName = " + fileSuffixFromName);
        return fileSuffixFromName;
    }

    /**
     * 文件下载回调
     */
    public interface DownloadListener{

        /**
         * 下载成功
         * @param filePath 最后保存的文件完整路径
         */
        void onDownloadSuccess(String filePath);

        /**
         * 下载中
         * @param progress 当前下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

}
