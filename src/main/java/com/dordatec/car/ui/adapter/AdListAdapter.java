/*
 * Binds advert entries to rows of the item_ad layout, showing each title and loading the cover
 * image from its URL. Loading goes through the drawee view.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.AdListBean;

public class AdListAdapter extends BaseQuickAdapter<AdListBean, BaseViewHolder> {

    public AdListAdapter() {
        this(R.layout.item_ad);
    }

    public AdListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        SimpleDraweeView sdv_img = helper.getView(R.id.sdv_car_img);
        String coverImg = item.getCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {
            sdv_img.setImageURI(Uri.parse(coverImg + "?x-oss-process=image/quality,q_50"));

        }
    }
}
