/*
 * Shows a full-screen, two-step guide over the activity's window. The first tap on the content
 * swaps its background to the second image, and the next tap dismisses the popup. The count field
 * is never reset, so a second show on the same object closes on its first tap.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordatec.car.R;

/**
 * @Description 找车引导
 */
public class FindCarGuidePop {

    private PopupWindow mPopupWindow;
    private Activity activity;
    private final LayoutInflater mLayoutInflater;

    public FindCarGuidePop(Activity activity) {
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(this.activity);
    }

    public void showPopupWindow() {
        View view = mLayoutInflater.inflate(R.layout.pop_find_car_guide, null);
        RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count 0 means the first image is showing: the tap switches images and sets count
                // to 1. Any tap at count 1 closes the popup.
                if (count == 1) {
                    mPopupWindow.dismiss();
                    return;
                }
                rl_content.setBackgroundResource(R.mipmap.find_car_guide_two);
                count++;
            }
        });
        // Height is the app screen height minus 5 dp; for example, 2000 px at density 3 gives 1985
        // px. Clipping is turned off so the window may extend past the screen edges.
        int pop_height = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(5);
        this.mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, pop_height, true);
        mPopupWindow.setClippingEnabled(false);
        ColorDrawable cd = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        Window window = activity.getWindow();
        // Centred on the activity's decor view instead of an anchor, so it covers the whole
        // window.
        mPopupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    // 已切换的引导页数
    private int count;
}
