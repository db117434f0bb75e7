/*
 * Shows a dropdown list of saved login phone numbers directly under an anchor view, sized to the
 * anchor's width. showPopupWindow inflates the list, binds it to the nested adapter and opens the
 * window. A row tap passes the row's position to the registered listener and then closes the
 * window. Every dismissal, whether from a row tap or otherwise, clears the selected state of the
 * indicator image passed in. The listener field is read at tap time, so it may be set before or
 * after showing.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;

import java.util.List;

/**
 * 登录的历史手机号选择列表弹窗
 */
public class LoginPhoneListPop {

    private Activity activity;
    private View currentView;
    private ImageView ivSelectStatus;
    private final LayoutInflater mLayoutInflater;

    private OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener;
    private List<String> loginPhoneList;

    public LoginPhoneListPop(Activity activity, View currentView, ImageView ivSelectStatus, List<String> loginPhoneList) {
        this.activity = activity;
        this.currentView = currentView;
        this.ivSelectStatus = ivSelectStatus;
        this.loginPhoneList = loginPhoneList;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    private PopupWindow mPopupWindow;

    public View showPopupWindow() {
        View view = mLayoutInflater.inflate(R.layout.pop_select_login_phone, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LoginPhoneAdapter loginPhoneAdapter = new LoginPhoneAdapter(loginPhoneList);
        //设置条目点击事件
        loginPhoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickDialogOrFragmentViewListener != null) {
                    // The second argument is the row position, which indexes loginPhoneList; the
                    // listener must look the number up itself.
                    onClickDialogOrFragmentViewListener.onClickView(view, position);
                }
                dismissPopupWindow();
            }
        });
        recyclerView.setAdapter(loginPhoneAdapter);
        // Uses the anchor's measured width, which is 0 if the anchor has not been laid out yet.
        int width = currentView.getWidth();
        // The last argument makes the window focusable, so it takes key and touch focus while
        // open.
        mPopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAsDropDown(currentView, 0, 0);
        // Set after showing, but it still runs on every later dismissal, including the one a row
        // tap causes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSelectStatus.setSelected(false);
            }
        });
        return view;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private static class LoginPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LoginPhoneAdapter(List<String> data) {
            super(R.layout.item_login_phone_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String loginPhone) {
            helper.setText(R.id.tv_phone, loginPhone);
            // Hides the divider only on the last row; for example, with three numbers, the row at
            // position 2 (3 - 1) has no line.
            if (getItemCount() - 1 == helper.getAdapterPosition()) {
                helper.setGone(R.id.view_line, true);
            }
        }
    }

}
