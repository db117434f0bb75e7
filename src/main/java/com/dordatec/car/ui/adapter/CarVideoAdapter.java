/*
 * Binds MediaBean items to grid cells. A cell shows either a video snapshot or, when the item
 * carries a nonzero VIP bitmap resource, an upgrade tip in place of its content. Tapping the tip
 * opens the payment screen. The tip's wording depends on srcSubType: "1" selects the
 * exterior-color text, and any other value selects the interior one.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.ui.activity.PayActivity;

public class CarVideoAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    /**
     * Starts empty rather than null so the equals check in convert works before setSrcSubType is
     * called; it is read on every bind.
     */
    private String srcSubType = "";

    public CarVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSrcSubType(String srcSubType) {
        this.srcSubType = srcSubType;
    }

    public CarVideoAdapter() {
        this(R.layout.item_car_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaBean item) {
        RelativeLayout rl_grid = holder.getView(R.id.rl_grid);
        SimpleDraweeView sdv_car_img = holder.getView(R.id.sdv_car_img);

        if (item.getResBitmapVIP() != 0) {

            // Clearing the cell also detaches the image view held by the holder; the image branch
            // below reattaches it.
            rl_grid.removeAllViews();
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_no_vip_tips, null);
            TextView tv_vip_tips = inflate.findViewById(R.id.tv_vip_tips);
            if (srcSubType.equals("1"))
                tv_vip_tips.setText(R.string.update_vip_car_color_out);
            else
                tv_vip_tips.setText(R.string.update_vip_car_color_int);
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.graycc));
            rl_grid.addView(inflate);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayActivity.startPayActivity(mContext, true, "", "", "", "", "", "", "");

                }
            });
        } else {

            // A recycled row may still hold the upgrade tip; put the image view back in its place.
            if (sdv_car_img.getParent() != rl_grid) {
                rl_grid.removeAllViews();
                rl_grid.addView(sdv_car_img);
            }

            if (!TextUtils.isEmpty(item.getMediaFileUrl())) {
                // Appends an OSS video-processing query that asks for a JPEG frame at 1000 ms in
                // fast mode, so the image view displays a still taken from the video URL.
                sdv_car_img.setImageURI(Uri.parse(item.getMediaFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast"));
            }
        }
    }
}
