/*
 * Shows a drop-down with two choices under an anchor view and reports which one was tapped. The
 * choices are reported as the integer 1 or 2 through an optional listener, and the popup is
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

public class SelectIntentPriceTypePop {
    private final LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;

    private View currentView;

    private OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener;


    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    public SelectIntentPriceTypePop(Activity activity, View currentView) {
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }


    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each call inflates new content and replaces mPopupWindow, which dismissPopupWindow then
     * closes.
     */
    public View showPopupWindow2() {
        // 一个自定义的布局，作为显示的内容
        View contentView = mLayoutInflater.inflate(R.layout.pop_select_intent_price_type, null);
        TTFTextView tv_intent_price = contentView.findViewById(R.id.tv_intent_price);
        TTFTextView tv_intent_point = contentView.findViewById(R.id.tv_intent_point);


        tv_intent_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogOrFragmentViewListener != null) {
                    // The listener gets 1 for the first choice and 2 for the second before the
                    // popup closes, so it can read the state while the popup is still showing.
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

        // The popup width is copied from the anchor, so the anchor must already be laid out;
        // before layout, getWidth returns 0.
        int width = currentView.getWidth();

        mPopupWindow = new PopupWindow(
                contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 显示
        mPopupWindow.showAsDropDown(currentView, 0, 0);

        return contentView;
    }


}
