/*
 * Shows a drop-down for choosing a discount amount type, with two options under an anchor view.
 * The options are reported as the integer 1 or 2 through an optional listener, and the popup is
 * dismissed after every tap. The popup matches the anchor's width.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.view.fonts.TTFTextView;

// 优惠金额类型选择弹窗
public class SelectPreferentialAmountPop {
    private final LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;
    private View currentView;


    private OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener;

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    public SelectPreferentialAmountPop(Activity activity, View currentView) {
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * This null check lets the handlers run safely even if the popup field was never assigned.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each call inflates new content and creates a new focusable popup that replaces the field.
     * The inflated view is returned to the caller.
     */
    public View showPopupWindow2() {
        // 一个自定义的布局，作为显示的内容
        View contentView = mLayoutInflater.inflate(R.layout.pop_select_preferential_amount_type, null);
        TTFTextView tv_intent_price = contentView.findViewById(R.id.tv_intent_price);
        TTFTextView tv_intent_point = contentView.findViewById(R.id.tv_intent_point);


        tv_intent_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets 1 for the first option and 2 for the second, and is called
                // before the popup closes.
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, 1);
                }
                dismissPopupWindow();
            }
        });
        tv_intent_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, 2);
                }
                dismissPopupWindow();
            }
        });

        // The popup takes the anchor's current width, which is 0 if the anchor has not been laid
        // out yet.
        int width = currentView.getWidth();

        mPopupWindow = new PopupWindow(
                contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 显示
        mPopupWindow.showAsDropDown(currentView, 0, 0);

        return contentView;
    }


}
