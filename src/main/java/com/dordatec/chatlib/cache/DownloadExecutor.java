/*
 * Runs chat-message I/O off the calling thread on one shared, lazily built pool. This covers
 * fetching the attachments of received messages, fetching an avatar image named by each received
 * message, and compressing a video before sending. Every public entry point first assigns the
 * static threadPool from getExecutorService, then submits one Runnable that loops over the whole
 * list, so all messages of a call are handled on a single pool thread. Paths and downloads go
 * through the MsgCacheUtil singleton; its listener callbacks update the message or conversation
 * and persist it through the chat manager. releaseThreadPool shuts the pool down, and the next
 * call builds a fresh one.
 */
package com.dordatec.chatlib.cache;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.iceteck.silicompressorr.OnCompressVideoListener;
import com.iceteck.silicompressorr.SiliCompressor;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.VideoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor {
    /**
     * Shared by all three entry points and set back to null on release; getExecutorService creates
     * a pool only while it is null.
     */
    private static ExecutorService threadPool;

    /**
     * 收到消息后，下载消息中的文件
     * @param context
     * @param emMessageList
     */
    public static void messageReceivedDownloadFile(final Activity context, final List<EMMessage> emMessageList) {
        // A null or empty list returns at once, without creating the pool.
        if (emMessageList == null || emMessageList.isEmpty()) {
            return;
        }
        threadPool = getExecutorService();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 如果是视频、语音、图片、直接下载，文件考虑文件名类似，得分下载后，处理逻辑
                for (EMMessage emMessage : emMessageList) {
                    // Only messages in the RECEIVE direction with a video, voice, image or file
                    // body go on; everything else in the list is skipped.
                    if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                        EMMessage.Type messageType = emMessage.getType();
                        if (messageType == EMMessage.Type.VIDEO || messageType == EMMessage.Type.VOICE
                                || messageType == EMMessage.Type.IMAGE || messageType == EMMessage.Type.FILE) {
                            final EMMessage.Type type = messageType;
                            final String conversationId;
                            String emConversationId = emMessage.conversationId();
                            // For file messages only, every "cardog" substring is removed from the
                            // conversation id. The shortened id is then used both as the folder
                            // name and in the already-received check, so those files land in the
                            // folder of the id without it.
                            if (messageType == EMMessage.Type.FILE && emConversationId.contains("cardog"))
                                emConversationId = emConversationId.replace("cardog", "");
                            conversationId = emConversationId;
                            final String localFilePath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH,"");
                            Log.e("app","接收消息已经设置过了 localPath = " + localFilePath + ";emMessage.conversationId() = " + conversationId);
                            //消息已经接收过了，直接忽略
                            if (!TextUtils.isEmpty(localFilePath) && localFilePath.contains(conversationId))
                                continue;
                            //设置下载中
                            emMessage.setStatus(EMMessage.Status.INPROGRESS);
                            // 下载地址
                            final String downloadUrl;
                            // 下载类型标识
                            final int downloadType;
                            // 文件名称
                            String tempFileName = "";
                            // 文件后缀
                            String tempFileSuffixFromName = "";
                            // Media types keep an empty name, so MsgCacheUtil derives the file
                            // name from the remote URL with a fixed suffix; only files carry their
                            // own name and suffix.
                            if (type == EMMessage.Type.VIDEO) {
                                downloadUrl = ((EMVideoMessageBody) emMessage.getBody()).getRemoteUrl();
                                downloadType = MsgCacheUtil.DOWNLOAD_TYPE_VIDEO;

                            } else if (type == EMMessage.Type.VOICE) {
                                downloadUrl = ((EMVoiceMessageBody) emMessage.getBody()).getRemoteUrl();
                                downloadType = MsgCacheUtil.DOWNLOAD_TYPE_VOICE;

                            } else if (type == EMMessage.Type.IMAGE) {
                                downloadUrl = ((EMImageMessageBody) emMessage.getBody()).getRemoteUrl();
                                downloadType = MsgCacheUtil.DOWNLOAD_TYPE_IMG;

                            } else {
                                EMFileMessageBody emFileMessageBody = (EMFileMessageBody) emMessage.getBody();
                                downloadUrl = emFileMessageBody.getRemoteUrl();
                                tempFileName = emFileMessageBody.getFileName();
                                tempFileSuffixFromName = MsgCacheUtil.getFileSuffixFromName(tempFileName);
                                // Lists the per-conversation folder in external Downloads, which
                                // is created if missing, so a name clash can be found before
                                // downloading.
                                List<File> files = FileUtils.listFilesInDir(MsgCacheUtil.get().getExternalDownloadsPathWithFile(conversationId));
                                int filesSize = files.size();
                                Log.e("app","files的个数 = " + filesSize);
                                //依次比较，是否有相同名称
                                if (filesSize != 0) {
                                    // like counts existing files that are the incoming name or a
                                    // numbered copy of it. Example with incoming "a.pdf" and files
                                    // "a.pdf", "a(1).pdf": at i=0 the name matches exactly, so
                                    // like=1. At i=1, "(1).pdf" is stripped and ".pdf" re-added,
                                    // giving "a.pdf", so like=2.
                                    int like = 0;
                                    String fileNameEx = null;
                                    for (int i = 0; i < filesSize; i++) {
                                        fileNameEx = files.get(i).getName();
                                        Log.e("app","原有的file name = " + fileNameEx);
                                        if (i == 0 || fileNameEx.equals(tempFileName)) {
                                            if (!TextUtils.isEmpty(fileNameEx) && fileNameEx.equals(tempFileName))
                                                ++like;
                                        } else {
                                            if (TextUtils.isEmpty(fileNameEx))
                                                continue;
                                            // The stripped suffix uses the current count, so a
                                            // numbered copy is recognised only when the listing
                                            // reaches it right after its predecessor. The
                                            // existence probe below still skips any numbered name
                                            // that is already taken.
                                            fileNameEx = fileNameEx.replace("(" + (like) + ")." + tempFileSuffixFromName, "") + "." + tempFileSuffixFromName;
                                            Log.e("app","替换后的file name = " + fileNameEx);
                                            if (fileNameEx.equals(tempFileName)) {
                                                ++like;
                                            }
                                        }
                                    }

                                    //替换本地缓存
                                    //文件重名，替换名称
                                    if (like != 0) {
                                        // Continuing the example, "a.pdf" becomes "a", then
                                        // "a(2).pdf" is probed and, being free, becomes the new
                                        // name.
                                        tempFileName = tempFileName.replace("." + tempFileSuffixFromName, "");
                                        // Raises the counter until no sibling file with that
                                        // number exists, so the chosen name never overwrites a
                                        // file already in the folder.
                                        while (new File(files.get(0).getParentFile(), tempFileName + "(" + like + ")." + tempFileSuffixFromName).exists())
                                            ++like;
                                        tempFileName += "(" + (like) + ")." + tempFileSuffixFromName;
                                        Log.e("app","新文件名称fileName = " + tempFileName);
                                        // The renamed body is persisted so the message shows the
                                        // name the file will be saved under.
                                        emFileMessageBody.setFileName(tempFileName);
                                        EMClient.getInstance().chatManager().updateMessage(emMessage);
                                    }
                                }
                                downloadType = MsgCacheUtil.DOWNLOAD_TYPE_FILE;
                            }
                            final String fileName = tempFileName;
                            final String fileSuffixFromName = tempFileSuffixFromName;
                            // download may call back synchronously on this pool thread (file
                            // already cached, or a local copy) or later on the HTTP client's
                            // thread. The captured final locals keep each callback tied to its own
                            // message.
                            MsgCacheUtil.get().download(context, conversationId, downloadUrl, downloadType, fileName, fileSuffixFromName, new MsgCacheUtil.DownloadListener() {
                                @Override
                                public void onDownloadSuccess(String absoluteFilePath) {
                                    emMessage.setStatus(EMMessage.Status.SUCCESS);
                                    if (type == EMMessage.Type.VIDEO) {
                                        // 保存视频帧
                                        String fileName = MsgCacheUtil.get().getFileName(downloadUrl, MsgCacheUtil.DOWNLOAD_TYPE_IMG, fileSuffixFromName);
                                        String filePathToJPG = VideoUtils.getCacheFilePathToJPG(fileName, conversationId);
                                        String localVideoFramePath = emMessage.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, "");
                                        // Frame extraction is skipped when the stored frame path
                                        // already equals the computed one, which avoids decoding
                                        // the video again on repeat deliveries.
                                        if (!localVideoFramePath.equals(filePathToJPG)) {
                                            emMessage.setAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, VideoUtils.getVideoFrame(absoluteFilePath, filePathToJPG));
                                            EMClient.getInstance().chatManager().updateMessage(emMessage);
                                        }
                                    }
                                    // The local path is written and the message persisted only
                                    // when the path changed. This stored path is what the
                                    // already-received check at the top of the loop compares
                                    // against.
                                    if (!absoluteFilePath.equals(emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH,""))) {
                                        emMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, absoluteFilePath);
                                        EMClient.getInstance().chatManager().updateMessage(emMessage);
                                    }
                                }

                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadFailed() {
                                    // A failed download is also recorded as SUCCESS and persisted.
                                    // This takes the message out of the in-progress state while
                                    // leaving its local path unset.
                                    emMessage.setStatus(EMMessage.Status.SUCCESS);
                                    EMClient.getInstance().chatManager().updateMessage(emMessage);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 缓存收到的消息
     * @param context
     * @param emMessageList
     */
    public static void messageReceivedCacheMsg(final Activity context, final List<EMMessage> emMessageList) {
        if (emMessageList == null || emMessageList.isEmpty()) {
            return;
        }
        threadPool = getExecutorService();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 下载收到消息中的头像图片，并设置为会话头像
                for (EMMessage emMessage : emMessageList) {
                    if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                        final String emConversationId = emMessage.conversationId();
                        // The avatar URL comes from the "img" attribute. When that attribute is
                        // absent, the empty URL makes download report failure, which is ignored
                        // here.
                        final String downloadUrl = emMessage.getStringAttribute("img","");
                        int downloadType = MsgCacheUtil.DOWNLOAD_TYPE_IMG;
                        // An empty name makes the file name come from the URL with ".jpg" appended
                        // for the image type; the ".jpg" passed as suffix is only read for file
                        // downloads.
                        MsgCacheUtil.get().download(context, emConversationId, downloadUrl, downloadType, "", ".jpg", new MsgCacheUtil.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String absoluteFilePath) {
                                /*设置头像*/
                                EMConversation emConversation = EMConversationUtils.getLocalAllConversationById(emConversationId);
                                if (emConversation != null) {
                                    String emconversationUserImage = ChatAttsUtils.getEmconversationUserImage(emConversation);
                                    if (!emconversationUserImage.equals(absoluteFilePath)) {
                                        ChatAttsUtils.setEmconversationUserImage(emConversation, absoluteFilePath);
                                    }
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed() {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 耗时操作视频压缩
     * @param context
     * @param srcPath
     * @param chatId
     * @param onCompressVideoListener
     */
    public static void executeVideoCompressor(final Context context, final String srcPath, final String chatId, final OnCompressVideoListener onCompressVideoListener) {
        // An empty source path returns silently without calling either listener method.
        if (TextUtils.isEmpty(srcPath))
            return;
        threadPool = getExecutorService();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("app","压缩前的视频地址 srcPath = " + srcPath);
                Log.e("app","压缩前的视频大小 size = " + FileUtils.getLength(srcPath) / 1024 / 1024 + "MB");
                //需要优化的视频文件
                int outWidth, outHeight;
                try {
                // Any failure from here on is caught below and reported through
                // compressVideoError. This includes a missing width or height, which makes
                // parseInt throw.
                MediaMetadataRetriever mediaMetadataRetriever = VideoUtils.getMediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(srcPath);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int originalWidth = Integer.parseInt(width);
                int originalHeight = Integer.parseInt(height);
                Log.e("app","originalWidth = " + originalWidth + ";originalHeight = " + originalHeight);
                // For landscape input the output is 80% of each dimension, truncated toward zero:
                // 1920x1080 gives outWidth 1536 and outHeight 864.
                if (originalWidth > originalHeight) {
                    outHeight = (int)(originalHeight * 0.8);
                    outWidth = (int)(originalWidth * 0.8);
                } else {
                    outWidth = (int)(originalHeight * 0.8);
                    outHeight = (int)(originalWidth * 0.8);
                }
                    Log.e("app","outWidth = " + outWidth + ";outHeight = " + outHeight);
                    String name = new File(srcPath).getName();
                    // The compressed copy keeps the source file name with a "Com_" prefix, e.g.
                    // "v.mp4" becomes "Com_v.mp4" in the video cache folder of chatId.
                    String comVideoName = "Com_" + name;
                    //压缩后的视频文件已经存在
                    final boolean exists;
                    final String comPath;
                    // Locking the MsgCacheUtil singleton keeps the isExists check and the read of
                    // the global ABSOLUTE_FILE_PATH together, so another thread's lookup cannot
                    // change the path in between. isExists locks the same monitor, which this
                    // thread may re-enter.
                    synchronized (MsgCacheUtil.get()) {
                        exists = MsgCacheUtil.get().isExists(srcPath, chatId, MsgCacheUtil.DOWNLOAD_TYPE_VIDEO, comVideoName, ".mp4");
                        comPath = MsgCacheUtil.ABSOLUTE_FILE_PATH;
                    }
                    Log.e("app","压缩的视频后的路径是否已经存在 exists = " + exists);
                    Log.e("app","视频名称 name = " + name);
                    // The frame name drops ".mp4" and adds the same prefix, so "v.mp4" gives
                    // "Com_v". The frame is taken from the uncompressed source, and only when that
                    // frame file is not already there.
                    if (name.contains(".mp4"))
                        name = name.replace(".mp4", "");
                    name = "Com_" + name;
                    String videoFrameFileName = VideoUtils.getCacheFilePathToJPG(name, chatId);
                    boolean isExists = FileUtils.isFileExists(videoFrameFileName);
                    Log.e("app","压缩的视频后的路径截取的视频帧是否已经存在 exists = " + exists);
                    //保存视频帧
                    if (!isExists) {
                        videoFrameFileName = VideoUtils.getVideoFrame(srcPath, videoFrameFileName);
                    }
                    //文件存在，直接返回，不再压缩
                    if (exists) {
                        Log.e("app","压缩后的视频大小 size = " + FileUtils.getLength(comPath) / 1024 / 1024 + "MB");
                        if (onCompressVideoListener != null) {
                            onCompressVideoListener.compressVideoSuccess(comPath, videoFrameFileName);
                        }
                        return;
                    }
                    // Compresses to comPath at the computed size with 2500000 as the bitrate. The
                    // listener receives the path returned by the compressor rather than comPath.
                    String filePath = SiliCompressor.with(context).compressVideo(srcPath, comPath,  outWidth, outHeight, 2500000);
                    Log.e("app","compressedFilePath = " + filePath);
                    Log.e("app","compressedFilePath size = " + FileUtils.getLength(filePath) / 1024 / 1024 + "MB");
                    if (onCompressVideoListener != null) {
                        onCompressVideoListener.compressVideoSuccess(filePath, videoFrameFileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("app","error = " + e.getMessage());
                    if (onCompressVideoListener != null)
                        onCompressVideoListener.compressVideoError(e.getMessage());
                }
            }
        });
    }


    /**
     * Lazily builds the shared pool: 5 core threads and a queue of 1024 tasks, growing toward 100
     * threads only once that queue is full. Idle threads above the core count end at once because
     * keep-alive is zero. When 100 threads are busy and 1024 tasks wait, AbortPolicy makes execute
     * throw RejectedExecutionException to the caller of the entry point.
     */
    public static ExecutorService getExecutorService() {
        //获取线程池实例
        if (threadPool == null) {
            //生产一个线程的工厂
            ThreadFactory factory = Executors.defaultThreadFactory();
            threadPool = new ThreadPoolExecutor(5,  //核心线程数,
                    100,//线程池所容纳最大线程数
                    0L,TimeUnit.MILLISECONDS,//当前数量超过核心线程数时,回收空闲时间
                    new LinkedBlockingQueue<Runnable>(1024),//待执行队列
                    factory,//线程工厂
                    new ThreadPoolExecutor.AbortPolicy()//队列满时的拒绝策略
            );
        }
        return threadPool;
    }

    public static void releaseThreadPool() {
        if (threadPool != null) {
            // shutdown lets tasks already submitted finish but refuses new ones. The field is
            // therefore cleared, so the next entry point builds a new pool.
            threadPool.shutdown();
            threadPool = null;
        }
        VideoUtils.release();
    }

}
