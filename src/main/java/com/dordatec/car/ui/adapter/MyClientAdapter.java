/*
 * Binds client user records to list rows: avatar, nickname, optional phone, remaining count,
 * registration and last recharge times, and a member-type label. The purchase-records button is
 * passed on to the adapter's child-click listener.
 */
package com.dordatec.car.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.pics.GlideShowUtils;

public class MyClientAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public MyClientAdapter() {
        this(R.layout.item_my_client);
    }

    public MyClientAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView imageView = helper.getView(R.id.iv_user_img);
        GlideShowUtils.showCircleImage(mContext, imageView, item.getUserImgUrl());
        helper.setText(R.id.tv_username, item.getUserNickName());
        // An empty phone hides the line with GONE and clears its text. A present phone calls
        // setGone with true, which shows the line again on a recycled row.
        if (TextUtils.isEmpty(item.getPhone())) {
            helper.setGone(R.id.tv_user_phone, false);
            helper.setText(R.id.tv_user_phone, "");
        } else {
            helper.setText(R.id.tv_user_phone, item.getPhone());
            helper.setGone(R.id.tv_user_phone, true);
        }
        // getString with arguments formats the resource directly; the remaining count is turned
        // into a string first.
        helper.setText(R.id.tv_remaining_times, mContext.getString(R.string.str_remaining_times, String.valueOf(item.getRemainingCount())));
        helper.setText(R.id.tv_register_times, mContext.getString(R.string.str_register_time, item.getRegTime()));
        helper.setText(R.id.tv_buy_times, mContext.getString(R.string.str_buy_time, item.getLastRechargeTime()));

        // User types 1 to 6 map to their own labels, so 3 gives user_type_customer_service; any
        // other value, including 0, gives user_type_other.
        int type = item.getUserType();
        String userTypeString = "";
        if (type == 1) {
            userTypeString = mContext.getString(R.string.user_type_general);
        } else if (type == 2) {
            userTypeString = mContext.getString(R.string.user_type_admi);
        } else if (type == 3) {
            userTypeString = mContext.getString(R.string.user_type_customer_service);
        } else if (type == 4) {
            userTypeString = mContext.getString(R.string.user_type_sale);
        } else if (type == 5) {
            userTypeString = mContext.getString(R.string.user_type_staff);
        } else if (type == 6) {
            userTypeString = mContext.getString(R.string.user_type_general_member);
        } else {
            userTypeString = mContext.getString(R.string.user_type_other);
        }
        helper.setText(R.id.tv_member_type, mContext.getString(R.string.str_member_type, userTypeString));

        helper.addOnClickListener(R.id.tv_purchase_records);
    }
}
