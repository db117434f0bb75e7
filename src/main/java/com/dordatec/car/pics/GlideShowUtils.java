/*
 * Static helpers that start Glide loads into an ImageView from strings, Bitmaps or resource IDs,
 * with an optional circle crop or GlideRoundTransform corners. Every method except the one taking
 * caller RequestOptions uses DiskCacheStrategy.ALL. The first four methods wrap the load in
 * try/catch and print failures, while the later ones let exceptions propagate to the caller.
 */
package com.dordatec.car.pics;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dordatec.car.R;

public class GlideShowUtils {

    /**
     * 显示圆形图片
     */
    public static void showCircleImage(Context context, ImageView imageView, String str) {
        try {
            // Applies a circle crop, with the default user image as both placeholder and error
            // image. DiskCacheStrategy.ALL keeps both the source data and the cropped result.
            RequestOptions requestOption = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.def_userimg)
                    .error(R.mipmap.def_userimg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(str).apply(requestOption).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示圆形图片
     */
    public static void showCircleImage(Fragment fragment, ImageView imageView, String str) {
        try {
            RequestOptions requestOption = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.def_userimg)
                    .error(R.mipmap.def_userimg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide.with(fragment) ties the request to the fragment's lifecycle.
            Glide.with(fragment).load(str).apply(requestOption).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示普通图片
     */
    public static void showImage(Context context, ImageView imageView, String str) {
        try {
            // No placeholder or error image is set here.
            RequestOptions requestOption = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(str).apply(requestOption).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示普通图片
     */
    public static void showImage(Context context, ImageView imageView, String str, RequestOptions requestOption) {
        try {
            // The caller's options are applied unchanged, including their disk cache choice.
            Glide.with(context).load(str).apply(requestOption).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Bitmap格式图片
     */
    public static void showImageAsBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        RequestOptions requestOption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // There is no try/catch here, unlike the methods above, so exceptions reach the caller.
        Glide.with(context).asBitmap().load(bitmap).apply(requestOption).into(imageView);
    }

    /**
     * 显示Bitmap格式圆角图片
     */
    public static void showImageAsBitmap(Context context, ImageView imageView, Bitmap bitmap, GlideRoundTransform glideRoundTransform) {
        // The GlideRoundTransform's roundCrop runs on the decoded bitmap before display.
        RequestOptions requestOption = new RequestOptions()
                .transform(glideRoundTransform)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(bitmap).apply(requestOption).into(imageView);
    }

    /**
     * 显示Bitmap格式圆角图片
     */
    public static void showImageAsBitmap(Context context, ImageView imageView, String str, GlideRoundTransform glideRoundTransform) {
        RequestOptions requestOption = new RequestOptions()
                .transform(glideRoundTransform)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the string model as a Bitmap so the rounded-corner transformation applies to it.
        Glide.with(context).asBitmap().load(str).apply(requestOption).into(imageView);
    }

    /**
     * 显示Bitmap格式图片
     */
    public static void showImage(Context context, ImageView imageView, int bitmap) {
        RequestOptions requestOption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The int goes to Glide's load(Integer), which treats it as a resource ID, and it is
        // decoded as a Bitmap.
        Glide.with(context).asBitmap().load(bitmap).apply(requestOption).into(imageView);
    }

}
