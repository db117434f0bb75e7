/*
 * Binds car brands to grid cells that show a logo, a name and a membership tag. Each cell is made
 * square at one fifth of the app's screen width. The box holding the name and tag is sized from
 * the measured sizes of those two views, so the tag can sit partly over the name.
 */
package com.dordatec.car.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class CarBrandFilterAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {

    /**
     * Side length in pixels of each square cell. It is set only by the no-argument constructor.
     */
    private int itemWidth;

    public CarBrandFilterAdapter() {
        this(R.layout.item_grid_brand_filter);
        // For example, a 1080-pixel-wide app screen gives square cells of 216 by 216.
        itemWidth = ScreenUtils.getAppScreenWidth() / 5;
    }

    public CarBrandFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        LinearLayout ll_brand_content = helper.getView(R.id.ll_brand_content);
        ImageView item_iv_brand_img = helper.getView(R.id.item_iv_brand_img);
        TTFTextView item_tv_brand_name = helper.getView(R.id.item_tv_brand_name);
        //会员标签
        ImageView iv_brand_member_tag = helper.getView(R.id.iv_brand_member_tag);
        RelativeLayout rl_txt_tag = helper.getView(R.id.rl_txt_tag);

        ViewGroup.LayoutParams controlParams = ll_brand_content.getLayoutParams();
        controlParams.height = itemWidth;
        controlParams.width = itemWidth;
        ll_brand_content.setLayoutParams(controlParams);

        String brandId = item.getBrandId();
        // A brand id of "0" takes its image from getLogo, and any other or empty id takes it from
        // getBrandLogo.
        if (!TextUtils.isEmpty(brandId) && brandId.equals("0")) {
            GlideShowUtils.showImage(mContext, item_iv_brand_img, item.getLogo());
        } else {
            GlideShowUtils.showImage(mContext, item_iv_brand_img, item.getBrandLogo());
        }
        item_tv_brand_name.setText(item.getBrandName());

        // Service type 1 loads the free icon but leaves the tag hidden. Every other service type
        // shows the VIP member icon.
        if (item.getServiceType() == 1) {
            iv_brand_member_tag.setImageResource(R.mipmap.icon_free);
            iv_brand_member_tag.setVisibility(View.GONE);
        } else {
            iv_brand_member_tag.setImageResource(R.mipmap.icon_vip_member);
            iv_brand_member_tag.setVisibility(View.VISIBLE);
        }
        // The name and the tag are measured with unbounded specs, so their measured sizes are
        // their natural content sizes, not limits set by the parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item_tv_brand_name.measure(spec, spec);
        int textViewWidth = item_tv_brand_name.getMeasuredWidth();
        int textViewHeight = item_tv_brand_name.getMeasuredHeight();

        iv_brand_member_tag.measure(spec, spec);
        int tagWidth = iv_brand_member_tag.getMeasuredWidth();
        int tagHeight = iv_brand_member_tag.getMeasuredHeight();

        ViewGroup.LayoutParams controlParams2 = rl_txt_tag.getLayoutParams();
        // The box is the text size plus part of the tag's size. For a 100 by 40 pixel name and a
        // 30 by 20 pixel tag, the box becomes 124 wide (100 + 24) and 50 tall (40 + 10).
        controlParams2.width = (int) (textViewWidth + tagWidth * 0.8);
        controlParams2.height = (int) (textViewHeight + tagHeight * 0.5);
        rl_txt_tag.setLayoutParams(controlParams2);
    }

}
