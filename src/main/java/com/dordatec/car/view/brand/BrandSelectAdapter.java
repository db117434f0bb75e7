/*
 * Binds each BrandBean to one grid cell: the brand name, a logo loaded either from a bundled
 * resource or from a URL through GlideShowUtils, an optional member tag whose box is sized
 * together with the name, and a selection check mark. The member-tag flag is read on every bind,
 * so it has to be set before items are shown, while page is only stored for callers.
 */
package com.dordatec.car.view.brand;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class BrandSelectAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {
    /**
     * 是否显示品牌VIP iv与TTF文字
     */
    private boolean isShowMemberTag;

    public boolean isShowMemberTag() {
        return isShowMemberTag;
    }

    public void setShowMemberTag(boolean showMemberTag) {
        isShowMemberTag = showMemberTag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
    /**
     * Page number this adapter was created for; convert never reads it.
     */
    private int page;


    public BrandSelectAdapter() {
        this(R.layout.item_grid_brand_select);
    }

    private BrandSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        ImageView ivBrandImg = helper.getView(R.id.item_iv_brand_img);
        TTFTextView tvBrandName = helper.getView(R.id.item_tv_brand_name);
        ImageView ivMemberTag = helper.getView(R.id.iv_brand_member_tag);
        RelativeLayout rlTxtTag = helper.getView(R.id.rl_txt_tag);
        //品牌名称
        tvBrandName.setText(item.getBrandName());
        String brandLogoUrl = item.getBrandLogo();
        int logo = item.getLogo();
        // A logo of 0 means there is no bundled resource, so the remote URL is loaded instead.
        if (logo == 0) {
            GlideShowUtils.showImage(mContext, ivBrandImg, brandLogoUrl);
        } else {
            GlideShowUtils.showImage(mContext, ivBrandImg, logo);
        }

        //品牌是否是付费品牌
        if (isShowMemberTag) {
            // The tag can only appear for URL-logo brands whose service type is not 1; type 1 gets
            // the free icon but stays hidden, and a bundled logo hides the tag. Each branch sets
            // visibility explicitly because cells are recycled and would otherwise keep the
            // previous item's state.
            if (logo == 0) {
                ivMemberTag.setVisibility(View.VISIBLE);
                if (item.getServiceType() == 1) {
                    ivMemberTag.setImageResource(R.mipmap.icon_free);
                    ivMemberTag.setVisibility(View.GONE);
                } else {
                    ivMemberTag.setImageResource(R.mipmap.icon_vip_member);
                    ivMemberTag.setVisibility(View.VISIBLE);
                }
            } else {
                ivMemberTag.setVisibility(View.GONE);
            }
            //测量TV的宽高
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tvBrandName.measure(spec, spec);
            int tvBrandNameWidth = tvBrandName.getMeasuredWidth();
            int tvBrandNameHeight = tvBrandName.getMeasuredHeight();

            //测量iv的宽高
            ivMemberTag.measure(spec, spec);
            int ivMemberTagWidth = ivMemberTag.getMeasuredWidth();
            int ivMemberTagHeight = ivMemberTag.getMeasuredHeight();

            //设置RL的宽高
            ViewGroup.LayoutParams layoutParams = rlTxtTag.getLayoutParams();
            // The box lets the tag overlap the name: for a 120x30 px name and a 40x20 px tag it
            // becomes 120 + 32 = 152 px wide and 30 + 10 = 40 px high.
            layoutParams.width = (int) (tvBrandNameWidth + ivMemberTagWidth * 0.8);
            layoutParams.height = (int) (tvBrandNameHeight + ivMemberTagHeight * 0.5);
            rlTxtTag.setLayoutParams(layoutParams);
        } else {
            ivMemberTag.setVisibility(View.GONE);
        }
        // Shows the check mark for whichever brand BrandSelectViewPager last flagged as selected.
        helper.setVisible(R.id.iv_select, item.isViewPagerSelect());
    }
}
