/*
 * Shows a small drop-down menu with two entries: one opens a user search screen and the other
 * opens an address book screen. Either entry closes the popup before it starts the activity.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordatec.car.R;
import com.dordatec.car.ui.findcar.AddressBookActivity;
import com.dordatec.car.ui.findcar.SearchUserActivity;
import com.dordatec.car.view.fonts.TTFTextView;

public class SearchUserPopWindow {
    private Activity activity;
    private final LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;

    private View currentView;

    public SearchUserPopWindow(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Builds and shows a new focusable popup each time it is called, and returns the inflated view
     * so callers can reach its children.
     */
    public View showPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = mLayoutInflater.inflate(R.layout.pop_search_user, null);

        TTFTextView tv_search_user = contentView.findViewById(R.id.tv_search_user);
        TTFTextView tv_address_book = contentView.findViewById(R.id.tv_address_book);

        tv_search_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                // The search screen is started with the fixed argument "1,6", passed through
                // unchanged.
                SearchUserActivity.startSearchUserActivity(activity, "1,6");
            }
        });

        tv_address_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                AddressBookActivity.startAddressBookActivity(activity);
            }
        });


        int x = ScreenUtils.getAppScreenWidth();

        // The popup is 30% of the app screen width. Its x offset is measured from the anchor's
        // left edge and equals screen width minus popup width minus 32 dp. For example, on a 1080
        // px screen at density 3, the offset is 1080 − 324 − 96 = 660 px, so the popup's right
        // edge sits 32 dp inside the screen's right edge when the anchor starts at x = 0.
        int width = (int) (ScreenUtils.getAppScreenWidth() * 0.3D);
        mPopupWindow = new PopupWindow(
                contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 显示
        mPopupWindow.showAsDropDown(currentView, x - width - SizeUtils.dp2px(32), 0);

        return contentView;
    }


}
