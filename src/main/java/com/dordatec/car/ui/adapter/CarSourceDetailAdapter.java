/*
 * Binds each CarSourceVideo to a slide that has a preview image and a play-state icon: the image
 * is loaded from the item's video image URL when that URL is non-empty, and the icon is hidden for
 * type 1 items and shown for every other type.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarSourceVideo;

public class CarSourceDetailAdapter extends BaseQuickAdapter<CarSourceVideo, BaseViewHolder> {

    public CarSourceDetailAdapter() {
        this(R.layout.vp_item_car_img);
    }

    public CarSourceDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarSourceVideo item) {
        SimpleDraweeView sdv_car_img = holder.getView(R.id.sdv_car_img);
        ImageView iv_video_stop = holder.getView(R.id.iv_video_stop);

        // An empty URL sets no image, so a recycled view keeps whatever image it showed for its
        // previous item.
        if (!TextUtils.isEmpty(item.getVideoImg()))
            sdv_car_img.setImageURI(Uri.parse(item.getVideoImg()));

        int type = item.getType();
        // 图片类型
        if(type == 1){
            iv_video_stop.setVisibility(View.GONE);
        }else{ // 视频类型
            iv_video_stop.setVisibility(View.VISIBLE);
        }
    }
}
