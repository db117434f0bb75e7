/*
 * Shows each car brand as a logo loaded by Glide plus the brand name.
 */
package com.dordatec.car.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;

public class SelectCarBrandAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {

    public SelectCarBrandAdapter() {
        this(R.layout.item_select_car_brand);
    }

    public SelectCarBrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        ImageView imageView = helper.getView(R.id.iv_car_img);
        // DiskCacheStrategy.ALL keeps both the source image and the transformed result on disk, so
        // logos that scroll back into view can load from cache.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getBrandLogo()).apply(options).into(imageView);
        // setText requires iv_car_name to be a TextView in the layout.
        helper.setText(R.id.iv_car_name, item.getBrandName());
    }
}
