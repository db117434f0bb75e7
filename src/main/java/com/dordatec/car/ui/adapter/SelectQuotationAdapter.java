/*
 * Lists brands for choosing a quotation. Each row shows the brand logo loaded by URI into a drawee
 * view, the brand name, and a market price summary.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class SelectQuotationAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {

    public SelectQuotationAdapter() {
        this(R.layout.item_select_quotation);
    }

    public SelectQuotationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        SimpleDraweeView ivChatImg = helper.getView(R.id.iv_chat_img);
        TTFTextView tvName = helper.getView(R.id.tv_name);
        TTFTextView tvMsg = helper.getView(R.id.tv_msg);

        // With no logo URL the image is cleared so a recycled row shows no stale logo.
        if (!TextUtils.isEmpty(item.getBrandLogo())) {
            ivChatImg.setImageURI(Uri.parse(item.getBrandLogo()));
        } else {
            // The cast selects the Uri overload of setImageURI, because a bare null would be
            // ambiguous between overloads.
            ivChatImg.setImageURI((Uri) null);
        }
        tvName.setText(item.getBrandName());
        // The market price summary is shown as given, with no formatting applied here.
        tvMsg.setText(item.getMarketPriceInfo());
    }

}
