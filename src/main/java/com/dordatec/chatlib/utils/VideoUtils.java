package com.dordatec.chatlib.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.dordatec.chatlib.cache.MsgCacheUtil;

import java.io.File;

/**
 * First frames of chat videos, kept beside the chat's cached files.
 */
public class VideoUtils {

    /**
     * A single instance for the process, created on demand. getVideoFrame does not use it.
     */
    private static MediaMetadataRetriever mediaMetadataRetriever;

    /**
     * The shared retriever; freed by release().
     */
    public static MediaMetadataRetriever getMediaMetadataRetriever() {
        if (mediaMetadataRetriever == null) {
            mediaMetadataRetriever = new MediaMetadataRetriever();
        }
        return mediaMetadataRetriever;
    }

    public static void release() {
        if (mediaMetadataRetriever != null) {
            // Any exception from release is logged and the field is still cleared, so the next get
            // creates a fresh retriever.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaMetadataRetriever = null;
        }
    }

    /**
     * Path of the JPEG frame for a name in a chat's cache folder (".jpg" added if missing).
     */
    public static String getCacheFilePathToJPG(String name, String chatId) {
        // There is one folder per chat, under the app cache, MsgCacheUtil.ZHAO_CHE_GOU and then
        // chatId. The folder is created if absent.
        String dir = PathUtils.getInternalAppCachePath() + File.separator + MsgCacheUtil.ZHAO_CHE_GOU + File.separator + chatId;
        FileUtils.createOrExistsDir(dir);
        // "abc" becomes "abc.jpg" and "abc.jpg" stays as it is. The check is case-sensitive, so
        // "abc.JPG" becomes "abc.JPG.jpg".
        return dir + File.separator + (name.endsWith(".jpg") ? name : name + ".jpg");
    }

    /**
     * Saves the video's first frame as a JPEG at framePath.
     *
     * @return framePath, or "" when no frame could be read or saved
     */
    public static String getVideoFrame(String videoPath, String framePath) {
        // A private retriever, always released in finally, independent of the shared one.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime(0) returns the sync frame closest to the start.
            Bitmap frame = retriever.getFrameAtTime(0);
            // The last argument asks ImageUtils to recycle the bitmap after saving, so frame must
            // not be used afterwards.
            if (frame != null && ImageUtils.save(frame, framePath, Bitmap.CompressFormat.JPEG, true)) {
                return framePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty string, not null, marks failure.
        return "";
    }
}
