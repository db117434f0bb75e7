/*
 * Shows call log entries, naming the other party of each call and marking it outgoing or incoming
 * relative to the signed-in user. That user is read from SharedPUtils once, when the adapter is
 * built. Customer-service users also see a remark name for that party, looked up in the customer
 * remark list held statically by FindCarPresenter.
 */
package com.dordatec.car.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CallLogBean;
import com.dordatec.car.bean.CustomerRemarkBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class MyCallLogAdapter extends BaseQuickAdapter<CallLogBean, BaseViewHolder> {

    private UserBean userBean;
    public MyCallLogAdapter() {
        this(R.layout.item_call_log);
    }

    public MyCallLogAdapter(int layoutResId) {
        super(layoutResId);
        userBean = SharedPUtils.getInstance().getUserBean();
    }

    @Override
    protected void convert(BaseViewHolder helper, CallLogBean item) {
        TTFTextView tvName = helper.getView(R.id.tv_name1);
        ImageView ivStatu = helper.getView(R.id.iv_status);
        // A call placed from the current user's own number counts as outgoing and names the peer;
        // otherwise it names the caller with the incoming icon. The remark lookup always uses the
        // id of whoever is named.
        if (item.getPhoneNoUserId().equals(userBean.getUserId())) {
            tvName.setText(item.getPeerNoUserName() + getCustomerRemarkNameByPeer(item.getPeerNoUserId()));
            ivStatu.setImageResource(R.drawable.ic_phone_out_going);
        } else {
            tvName.setText(item.getPhoneNoUserName() + getCustomerRemarkNameByPeer(item.getPhoneNoUserId()));
            ivStatu.setImageResource(R.drawable.ic_phone_incoming);
        }
        helper.setText(R.id.tv_talk_phone, String.format(mContext.getString(R.string.talk_phone), item.getSecretNo()));
        // Status 0 shows talk_status_no inside the talk_status format; any other value shows
        // talk_status_yes.
        helper.setText(R.id.tv_talk_status, item.getCallStatus() == 0 ? String.format(mContext.getString(R.string.talk_status), mContext.getString(R.string.talk_status_no)) :
                String.format(mContext.getString(R.string.talk_status), mContext.getString(R.string.talk_status_yes)));
        helper.setText(R.id.tv_talk_start, String.format(mContext.getString(R.string.talk_start), item.getStartTime()));
        helper.setText(R.id.tv_talk_end, String.format(mContext.getString(R.string.talk_end), item.getReleaseTime()));
        helper.setText(R.id.tv_talk_time, String.format(mContext.getString(R.string.talk_time), item.getTalkTimeSeconds()));

        // The call-again button is reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_call_phone_again);
    }

    private String getCustomerRemarkNameByPeer(String peerUserId) {
        String remark = "";
        int type = userBean.getUserType();
        // remark names are only shown to customer service users
        if (type != 3)
            return remark;
        // A null or empty list yields no remark. Otherwise the first entry whose customer id
        // equals the given id wins, and a found name is wrapped in remark_name so it can be
        // appended straight after the user name.
        if (FindCarPresenter.mCustomerRemarkBeanList != null && !FindCarPresenter.mCustomerRemarkBeanList.isEmpty()) {
            for (CustomerRemarkBean customerRemarkBean : FindCarPresenter.mCustomerRemarkBeanList) {
                if (customerRemarkBean.getCustomerUserId().equals(peerUserId)) {
                    remark = customerRemarkBean.getRemarkNickname();
                    break;
                }
            }

            if (!TextUtils.isEmpty(remark)) {
                remark = String.format(mContext.getString(R.string.remark_name), remark);
            }
        }
        return remark;
    }
}
