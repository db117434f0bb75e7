/*
 * Binds the images and videos of a car-detail section to the cells of a horizontal strip. An item
 * flagged as VIP-only has its cell contents replaced by an upsell panel that opens the payment
 * screen when tapped. A later bind of a normal item into that recycled cell puts the image and
 * video-icon views back before loading media. Videos show a snapshot frame and a play icon; plain
 * images are loaded from their URL.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.ui.activity.PayActivity;

public class CarDetailGridAdapter extends BaseQuickAdapter<CarColorImageBean, BaseViewHolder> {

    public CarDetailGridAdapter() {
        this(R.layout.item_car_detail_grid_img);
    }

    public CarDetailGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CarColorImageBean item) {
        final RelativeLayout rl_grid = helper.getView(R.id.rl_grid);
        // The width comes from the cell's layout params, so it is a fixed layout width when one is
        // set, not a measured size.
        int width = rl_grid.getLayoutParams().width;
        SimpleDraweeView sdv_car_img = helper.getView(R.id.sdv_car_img);
        ImageView iv_video_stop = helper.getView(R.id.iv_video_stop);

        // A non-zero getResBitmapVIP marks the item as locked. The cell is emptied and filled with
        // the tips panel, and the method then returns without loading any media.
        if (item.getResBitmapVIP() != 0) {
            rl_grid.removeAllViews();
            // Inflated with no parent, the panel root gets no layout params from its XML. The null
            // check below then gives it the cell width less 16dp, at full height.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_no_vip_tips, null);
            RelativeLayout rlNoVipTips = inflate.findViewById(R.id.rl_no_vip_tips);
            ViewGroup.LayoutParams contentParams = rlNoVipTips.getLayoutParams();
            if (contentParams == null) {
                contentParams = new ViewGroup.LayoutParams(width - SizeUtils.dp2px(16), ViewGroup.LayoutParams.MATCH_PARENT);
                rlNoVipTips.setLayoutParams(contentParams);
            }
            TextView tv_vip_tips = inflate.findViewById(R.id.tv_vip_tips);
            tv_vip_tips.setText(R.string.update_vip_car_info);
            rl_grid.addView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every argument after the flag is an empty string.
                    PayActivity.startPayActivity(mContext, true, "", "", "", "", "", "", "");
                }
            });
            return;
        }

        // A cell recycled from the upsell panel gets its image and video icon views back.
        if (sdv_car_img.getParent() != rl_grid) {
            rl_grid.removeAllViews();
            rl_grid.addView(sdv_car_img);
            rl_grid.addView(iv_video_stop);
        }

        // A failure while parsing or loading is caught and only printed, which leaves the cell
        // showing whatever it held before.
        try {

            Uri uri;
            if (item.isVideoType()) {
                // Videos load a frame from a snapshot-processing query added to the media URL
                // (t_1000, jpg, fast mode), and the play icon is shown for them.
                uri = Uri.parse(item.getImgUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast");
                iv_video_stop.setVisibility(View.VISIBLE);
            } else {
                uri = Uri.parse(item.getImgUrl());
                iv_video_stop.setVisibility(View.GONE);
            }
            sdv_car_img.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
