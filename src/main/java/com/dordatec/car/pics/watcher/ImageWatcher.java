/*
 * Opens the image pager screen over a list of image addresses. It builds a PictureConfig with a
 * fixed download folder, downloading turned on and shared loading and failure drawables. The two
 * entry points differ only in how the list and start index are given and whether the page number
 * shows.
 */
package com.dordatec.car.pics.watcher;

import android.app.Activity;

import com.evvetro.pictureviewer.ImagePagerActivity;
import com.evvetro.pictureviewer.PictureConfig;
import com.dordatec.car.R;

import java.util.ArrayList;

public class ImageWatcher {

    /**
     * Opens at the given index into imageList with the page number shown; position is passed on as
     * is.
     */
    public static void startImageWatcherShowDown(Activity activity, int position, ArrayList<String> imageList) {
        ImagePagerActivity.startActivity(activity,
                new PictureConfig.Builder()
                        .setListData(imageList)
                        .setPosition(position)
                        .setDownloadPath("DordaTec/download")
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setErrorHolder(R.drawable.load_failed)
                        .setPlacrHolder(R.drawable.loading_anim)
                        .build());
    }

    /**
     * Wraps the single address in a one-item list, so the pager always starts at index 0 and the
     * page number is hidden.
     */
    public static void startImageWatcherShowDown(Activity activity,String image) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        ImagePagerActivity.startActivity(activity,
                new PictureConfig.Builder()
                        .setListData(images)
                        .setPosition(0)
                        .setDownloadPath("DordaTec/download")
                        .setIsShowNumber(false)
                        .needDownload(true)
                        .setErrorHolder(R.drawable.load_failed)
                        .setPlacrHolder(R.drawable.loading_anim)
                        .build());
    }

}
