/*
 * Downloads the attachments of received chat messages (video, voice, image and generic file) into
 * a cache folder for each conversation, on a lazily created pool of five threads. When a download
 * succeeds, the saved path is stored on the message, along with an extracted frame path for
 * videos, and the message is persisted through the chat manager. releaseThreadPool shuts the pool
 * down and clears it, so the next batch creates a fresh pool.
 */
package com.dordatec.car.chat.cache;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.xiao.pllib.DownloadUtil;
import com.dordatec.car.utils.FileUtil;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.VideoUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgDownloadFile {

    /**
     * Shared by all calls; null before the first non-empty batch and again after
     * releaseThreadPool.
     */
    private static ExecutorService threadPool;

    /**
     * The whole batch runs as one pool task, so its messages are handled one after another, while
     * separate batches can run in parallel.
     */
    public static void messageReceivedDownloadFile(List<EMMessage> messages) {
        if(messages == null || messages.isEmpty()){
            return;
        }
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(5);
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (final EMMessage emMessage : messages) {
                    final EMMessage.Type type = emMessage.getType();
                    // Text, location and other message types are skipped without any download.
                    if (type == EMMessage.Type.VIDEO || type == EMMessage.Type.IMAGE || type == EMMessage.Type.VOICE || type == EMMessage.Type.FILE) {
                        final String sessionId = emMessage.conversationId();
                        String url;
                        // download file type: 0 image, 1 voice, 2 video, 3 other file
                        int ftp;
                        // Stays empty for media types and is filled only for generic files.
                        String fileSuffix = "";
                        if (type == EMMessage.Type.VIDEO) {
                            EMVideoMessageBody videoBody = (EMVideoMessageBody) emMessage.getBody();
                            url = videoBody.getRemoteUrl();
                            ftp = 2;
                        } else if (type == EMMessage.Type.VOICE) {
                            EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) emMessage.getBody();
                            url = voiceBody.getRemoteUrl();
                            ftp = 1;
                        } else if (type == EMMessage.Type.IMAGE) {
                            EMImageMessageBody imageBody = (EMImageMessageBody) emMessage.getBody();
                            url = imageBody.getRemoteUrl();
                            ftp = 0;
                        } else {
                            EMFileMessageBody body = (EMFileMessageBody) emMessage.getBody();
                            url = body.getRemoteUrl();
                            ftp = 3;
                            fileSuffix = ToolsUtils.getFileSuffixFromName(body.getFileName());
                            Log.d("chat", "fileSuffixFromName = " + fileSuffix);
                        }
                        // The target is the message cache directory plus the conversation id, so
                        // every attachment from one conversation lands in the same folder.
                        DownloadUtil.get().download(null, FileUtil.DIR_CACHE_MSG + "/" + sessionId, url, ftp, fileSuffix, new DownloadUtil.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String savePath) {
                                // Only acts when the message has no stored local path or the file
                                // it names no longer exists, which keeps an existing cached copy
                                // from being overwritten.
                                if (!FileUtils.isFileExists(emMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, ""))) {
                                    if (type == EMMessage.Type.VIDEO) {
                                        // The frame attribute is set before the file path, so both
                                        // are saved by the single updateMessage call below.
                                        String framePath = FileUtil.getCacheFilePathToJPG();
                                        emMessage.setAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, VideoUtils.getVideoFrame(savePath, framePath));
                                    }
                                    emMessage.setAttribute(Constants.ATTR_LOCAL_FILE_PATH, savePath);
                                    // Persists the new attributes; without this they would only
                                    // live on this in-memory message object.
                                    EMClient.getInstance().chatManager().updateMessage(emMessage);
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

    public static void releaseThreadPool(){
        if(threadPool != null){
            // shutdown still runs tasks already queued but rejects new ones, so the field is
            // cleared to let the next call build a new pool.
            threadPool.shutdown();
            threadPool = null;
        }
    }

}
