/*
 * Shows a full-width drop-down popup under an anchor view that lists brands grouped into sections
 * in a three-column grid, and reports the tapped brand to a listener. The constructor stores the
 * anchor and the section list. showPopupWindow then inflates the layout, optionally caps its
 * height from the anchor's window position, wires the adapter and click handler, and finally
 * creates and shows the popup. Tapping a brand cell dismisses the popup before the listener is
 * called. Header rows and rows without a brand are ignored.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.adapter.HomeBrandSection;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.view.HeightCardView;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.car.view.rv.GridSectionAverageGapItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页品牌列表
 */
public class HomeBrandListPop {

    private Activity activity;
    private View currentView;
    private final LayoutInflater mLayoutInflater;

    /**
     * Optional; when it is null, a brand tap still dismisses the popup but nothing is reported.
     */
    private OnClickDialogOrFragmentViewListener<BrandBean> onClickDialogOrFragmentViewListener;
    private List<HomeBrandSection> homeBrandSectionList;

    public HomeBrandListPop(Activity activity, View currentView, List<HomeBrandSection> homeBrandSectionList) {
        this.activity = activity;
        this.currentView = currentView;
        this.homeBrandSectionList = homeBrandSectionList;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<BrandBean> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    /**
     * Assigned only in showPopupWindow, so it is null before the first call, and each call
     * replaces it with a new popup.
     */
    private PopupWindow mPopupWindow;

    /**
     * Gap in pixels, applied to all four sides by the item decoration and also used by the adapter
     * to derive the cell width.
     */
    private static final int GAP_H = 16;

    public View showPopupWindow(int y) {
        View view = mLayoutInflater.inflate(R.layout.pop_select_home_brand, null);
        HeightCardView card_content = view.findViewById(R.id.cardview_content);
        // A y of 0 skips the cap and leaves the card at its layout height; any other value is an
        // extra offset subtracted in getMaxPopHeight.
        if (y != 0) {
            card_content.setMaxHeight(getMaxPopHeight(y));//通过代码设置最大高度
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(GAP_H, GAP_H, GAP_H, GAP_H));
        HomeBrandAdapter brandAdapter = new HomeBrandAdapter();
        // Shown in place of the grid when the section list is empty.
        brandAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        //设置条目点击事件
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are HomeBrandSection rows; headers carry isHeader, content rows carry a
                // BrandBean in t.
                HomeBrandSection section = (HomeBrandSection) adapter.getItem(position);
                if (section.isHeader) {
                    return;
                }
                BrandBean brandBean = section.t;
                if (brandBean == null) {
                    return;
                }
                // Dismissal comes before the callback, so the listener runs with the popup already
                // closed.
                dismissPopupWindow();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(view, brandBean);
                }
            }
        });
        recyclerView.setAdapter(brandAdapter);
        // The list is handed to the adapter as given, after the adapter is attached to the
        // RecyclerView.
        brandAdapter.setNewData(homeBrandSectionList);
        // Created focusable, so the popup takes key focus while shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAsDropDown(currentView, 0, 0);
        return view;
    }

    private int getMaxPopHeight(int offset) {
        int[] location = new int[2];
        currentView.getLocationInWindow(location);
        int y = location[1];
        // The space from the anchor's top down to the navigation bar, minus the offset and the
        // status bar; e.g. screen 2000, anchor y 300, offset 200, nav bar 100, status bar 60 gives
        // 2000-300-200-100-60 = 1340 px.
        return ScreenUtils.getAppScreenHeight() - y - offset - BarUtils.getNavBarHeight() - BarUtils.getStatusBarHeight();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private static class HomeBrandAdapter extends BaseSectionQuickAdapter<HomeBrandSection, BaseViewHolder> {

        /**
         * Fixed cell width shared by every content cell, computed once per adapter.
         */
        private int width;

        public HomeBrandAdapter() {
            this(R.layout.item_home_brand_select_content, R.layout.item_home_brand_select_head, new ArrayList<>());
            // Screen width minus eight gaps, split over three columns; e.g. 1080 px wide gives
            // (1080-128)/3 = 317 px after integer division.
            width = (ScreenUtils.getScreenWidth() - GAP_H * 8) / 3;
        }

        public HomeBrandAdapter(int layoutResId, int sectionHeadResId, List<HomeBrandSection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, HomeBrandSection item) {
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBrandSection item) {
            BrandBean mBrandBean = item.t;
            // Rows without a brand are left unbound.
            if (mBrandBean == null) {
                return;
            }
            LinearLayout contentLayout = helper.getView(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // Only the width is fixed; the height wraps, so the three columns line up at equal
            // widths.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            contentLayout.setLayoutParams(layoutParams);
            TTFTextView tvContent = helper.getView(R.id.tv_content);
            ImageView ivBrandImg = helper.getView(R.id.iv_brand_img);//品牌logo
            // Brand id "0" marks an entry styled by service type: type 1 and type 2 each get their
            // own background, other types set none, and every such entry gets white text and no
            // logo.
            if (mBrandBean.getBrandId().equals("0")) {
                int serviceType = mBrandBean.getServiceType();//服务类型
                if (serviceType == 1) {
                    contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellowfab_corner4));
                } else if (serviceType == 2) {
                    contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellowf17_corner5));
                }
                tvContent.setTextColor(mContext.getResources().getColor(R.color.whiteff));
                ivBrandImg.setVisibility(View.GONE);
            } else {
                // Regular brands use the highlighted background with white text when selected,
                // otherwise grey background with dark text, and always show the logo.
                if (mBrandBean.isSelect()) {
                    contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellowf17_corner5));
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.whiteff));
                } else {
                    contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grayeb_corner4));
                    tvContent.setTextColor(mContext.getResources().getColor(R.color.gray33));
                }
                ivBrandImg.setVisibility(View.VISIBLE);
                //显示品牌logo
                GlideShowUtils.showImage(mContext, ivBrandImg, mBrandBean.getBrandLogo());
            }
            // The name is set for both kinds of entry.
            tvContent.setText(mBrandBean.getBrandName());
        }
    }
}
