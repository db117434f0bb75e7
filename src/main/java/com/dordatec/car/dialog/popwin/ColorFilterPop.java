/*
 * Shows a one-column list of car colours dropping down from an anchor view and lets the user pick
 * one. It reports either the chosen colour or a cancel to a listener, and dismisses the popup in
 * both cases. Each showPopupWindow call builds a new view, adapter and PopupWindow, and getAllData
 * reads from that adapter, so a show must come first. The isShowNumber flag is fixed at
 * construction and handed to each new adapter.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.AllColorAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * @Description 全部颜色
 */
public class ColorFilterPop {

    private PopupWindow mPopupWindow;
    private Activity activity;
    private View currentView;
    /**
     * Passed unchanged to AllColorAdapter; the two-argument constructor sets it to true.
     */
    private boolean isShowNumber;
    private AllColorAdapter allColorAdapter;
    private final LayoutInflater mLayoutInflater;
    /**
     * Gets the tapped colour bean, or null when cancel is tapped, so implementations must handle a
     * null bean.
     */
    private OnClickDialogOrFragmentViewListener<CarColorBean> onClickDialogOrFragmentViewListener;

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<CarColorBean> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    public ColorFilterPop(Activity activity, View currentView) {
        this(activity, currentView, true);
    }

    public ColorFilterPop(Activity activity, View currentView, boolean isShowNumber) {
        this.activity = activity;
        this.currentView = currentView;
        this.isShowNumber = isShowNumber;
        mLayoutInflater = LayoutInflater.from(this.activity);
    }

    /**
     * No row is preselected here; the initial marks are whatever the beans in colorList already
     * carry, and taps change those beans in place.
     */
    public void showPopupWindow(List<CarColorBean> colorList) {
        View view = mLayoutInflater.inflate(R.layout.pop_car_color_filter, null);
        TTFTextView tvCancel = view.findViewById(R.id.tv_cancel);

        // At 10 or more colours, the list block is fixed at 60% of screen height and full screen
        // width, so it scrolls; for example, a 1920 px tall screen gives 1152 px.
        if (colorList != null && colorList.size() >= 10) {
            LinearLayout llColor = view.findViewById(R.id.ll_color);
            ViewGroup.LayoutParams layoutParams = llColor.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.6);
            layoutParams.width = ScreenUtils.getScreenWidth();
            llColor.setLayoutParams(layoutParams);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls the listener with a null bean before dismissing, so the caller can
                // tell a cancel from a pick.
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, null);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        RecyclerView rvData = view.findViewById(R.id.recyclerView);
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        allColorAdapter = new AllColorAdapter(isShowNumber);
        allColorAdapter.setEmptyView(R.layout.layout_empty_data, rvData);
        allColorAdapter.setNewData(colorList);
        rvData.setAdapter(allColorAdapter);
        // Set after the adapter is attached; it takes effect for the first tap, since no tap can
        // come before the popup is shown below.
        allColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every row's flag and sets only the tapped one, so after a tap a single
                // colour is marked, then all rows are redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    CarColorBean itemBean = allColorAdapter.getItem(i);
                    if (i != position) { // 将所有的setSelect设为false
                        if (itemBean != null) {
                            itemBean.setSelect(false);
                        }
                    } else { // 点中的位置，设置选中状态
                        if (itemBean != null) {
                            itemBean.setSelect(true);
                        }
                    }
                }
                allColorAdapter.notifyDataSetChanged();
                if (onClickDialogOrFragmentViewListener != null) {
                    // The bean passed on already has select set to true.
                    onClickDialogOrFragmentViewListener.onClickView(view, allColorAdapter.getItem(position));
                }
                // By the time a tap arrives, mPopupWindow holds the window built further down in
                // this call.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // 创建PopupWindow，宽度铺满，高度自适应
        this.mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置显示的位置
        this.mPopupWindow.showAsDropDown(this.currentView, 0, 0);
    }

    /**
     * Needs a prior showPopupWindow; returns the rows of the latest adapter, with their current
     * select flags.
     */
    public List<CarColorBean> getAllData() {
        return allColorAdapter.getData();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }
}
