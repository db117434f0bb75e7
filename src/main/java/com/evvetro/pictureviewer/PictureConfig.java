package com.evvetro.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the images, the first page, whether a page counter and a save
 * button appear, and the images shown while loading and on failure.
 */
public class PictureConfig implements Serializable {

    /**
     * Package-private so ImagePagerActivity reads them directly. They are set only through
     * Builder.
     */
    ArrayList<String> listData;
    /**
     * Index of the first page shown; it is 0 unless set.
     */
    int position;
    /**
     * null leaves ImageUtil.path as it is.
     */
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    /**
     * Drawable resource ids for the error and placeholder images; both are 0 unless set.
     */
    int errorHolder;
    int placeHolder;

    public static class Builder {
        /**
         * build returns this same object, so calling a setter after build changes a config already
         * handed out.
         */
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> listData) {
            config.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        /**
         * Folder, relative to the public Downloads folder, that saved images go to.
         */
        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            config.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public Builder setErrorHolder(int errorHolder) {
            config.errorHolder = errorHolder;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            config.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
