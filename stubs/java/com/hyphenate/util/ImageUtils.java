// Stand-in for the Hyphenate chat SDK 3.x image helper (the one call the app makes), using
// Android's own thumbnail utilities.
package com.hyphenate.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class ImageUtils {
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        return bitmap == null ? null
                : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
