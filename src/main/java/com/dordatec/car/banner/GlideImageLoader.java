/*
 * Supplies banner image views as Fresco SimpleDraweeViews and loads each banner item by parsing
 * its path as a URI. createImageView builds the view with a default hierarchy and adds corner
 * rounding only for a nonzero radius. displayImage then sets the URI on that view, so each path
 * must be a String.
 */
package com.dordatec.car.banner;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    public static final int RADIUS_THIRTY=30;

    /**
     * Stays 0 with the no-argument constructor, which leaves corners square.
     */
    private int radius;

    public GlideImageLoader(){}
    public GlideImageLoader(int radius){
        this.radius=radius;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setImageURI(Uri.parse((String)path));
    }

    @Override
    public ImageView createImageView(Context context,Object path) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();
        if(radius!=0){
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(radius);
            hierarchy.setRoundingParams(roundingParams);
        }


        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }
}
