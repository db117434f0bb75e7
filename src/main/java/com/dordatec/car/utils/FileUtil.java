package com.dordatec.car.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

/**
 * Folders of the app's cached files, under the app's cache directory.
 */
public class FileUtil {

    /**
     * Downloaded chat files, one sub-folder per conversation.
     */
    public static String DIR_CACHE_MSG;
    /**
     * Both are null until initFileConfig runs.
     */
    private static String dirCacheImage;
    private static String dirSignature;

    /**
     * Sets the folders and creates them; must run before the other members are used.
     */
    public static void initFileConfig() {
        // The external cache is used when available, otherwise the internal one.
        String root = PathUtils.getCachePathExternalFirst();
        DIR_CACHE_MSG = root + "/msg";
        dirCacheImage = root + "/image";
        dirSignature = root + "/signature";
        FileUtils.createOrExistsDir(DIR_CACHE_MSG);
        FileUtils.createOrExistsDir(dirCacheImage);
        FileUtils.createOrExistsDir(dirSignature);
    }

    /**
     * A new JPEG path in the image cache.
     */
    public static String getCacheFilePathToJPG() {
        // Named by the current millisecond, so two calls within the same millisecond get the same
        // path.
        return dirCacheImage + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A new JPEG path for a drawn signature.
     */
    public static String getSignatureFilePathFormCache() {
        return dirSignature + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Where the signed contract at this URL is saved: its file name in the signature folder.
     */
    public static String getDownloadSignatureFilePath(String url) {
        // The same URL file name always gives the same path, so a later download lands where the
        // earlier one was.
        return dirSignature + "/" + FileUtils.getFileName(url);
    }
}
