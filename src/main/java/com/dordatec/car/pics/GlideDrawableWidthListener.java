/*
 * Glide request listener that, once an image loads, switches the ImageView to FIT_XY and sets its
 * height so the image fills the view's content width at its own aspect ratio.
 */
package com.dordatec.car.pics;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideDrawableWidthListener implements RequestListener<Drawable> {

    private ImageView imageView;

    public GlideDrawableWidthListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling, such as an error drawable, to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Scale is the content width over the drawable's width. For example, a 1080 px view with
        // no padding and a 540x300 drawable gives scale 2.0 and height 600. The view must already
        // be laid out: a width of 0 leaves only the vertical padding as the height.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float scale = (float) vw / (float) resource.getIntrinsicWidth();
        int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
        params.height = vh;
        imageView.setLayoutParams(params);
        // Returning false lets Glide still set the drawable on the target.
        return false;
    }
}
