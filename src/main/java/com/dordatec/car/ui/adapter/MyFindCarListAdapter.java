/*
 * Binds a user's car-seeking requests to rows of item_find_car. Text and button visibility depend
 * on the signed-in user's type and ID and on each request's seekStatus string. The UserBean is
 * read once from SharedPUtils when the adapter is built, and each row compares that user's ID with
 * the requester's ID to decide which actions the viewer gets. convert fills in time, intent money,
 * success rate, car description, a status block and a memo-and-replies box, then registers five
 * child views for the adapter's child-click listener.
 */
package com.dordatec.car.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.ReplySeekBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.utils.DateFormatUtils;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * @desc 顾客店员端-我的求购列表
 */
public class MyFindCarListAdapter extends BaseQuickAdapter<FindCarBean, BaseViewHolder> {

    /**
     * Captured in the constructor, so rows keep using the user stored at that moment even if
     * SharedPUtils later holds another. convert calls getUserType and getUserId on it for every
     * row.
     */
    private UserBean dataBean;

    public MyFindCarListAdapter() {
        this(R.layout.item_find_car);
    }

    public MyFindCarListAdapter(int layoutResId) {
        super(layoutResId);
        dataBean = SharedPUtils.getInstance().getUserBean();
    }

    @Override
    protected void convert(BaseViewHolder holder, FindCarBean item) {
        String status = item.getSeekStatus();//0:未支付，1:待处理，2:已处理，3:已完成，4:已取消，6:待审核 7:待发货
        String regTime = item.getRegTime();
        String customerName = item.getSeekUser().getUserNickName();
        int customerType = dataBean.getUserType();
        String user_id = dataBean.getUserId();
        String seekUserId = item.getSeekUser().getUserId();

        // For user type 3 the row shows the requester's nickname beside the time, and the contact
        // button is relabelled. The button is shown only for requests made by someone else. With
        // setGone(id, true) the view becomes visible, and with false it becomes GONE.
        if (customerType == 3) {
            holder.setText(R.id.tv_find_time, regTime + "  " + customerName);
            //按钮切换
            holder.setText(R.id.tv_contact_service, R.string.contact_customer_user);
            if (user_id.equals(seekUserId)) {
                holder.setGone(R.id.tv_contact_service, false);
            } else {
                holder.setGone(R.id.tv_contact_service, true);
            }

            if (status.equals("3") || status.equals("7")) {//待发货，已完成
                holder.setGone(R.id.tv_send_order, true);
            } else {//隐藏
                holder.setGone(R.id.tv_send_order, false);
            }
        } else {
            // All other user types see only the time, the contact_service label and no send-order
            // button.
            holder.setText(R.id.tv_find_time, regTime);
            holder.setText(R.id.tv_contact_service, R.string.contact_service);
            holder.setGone(R.id.tv_send_order, false);//隐藏发送订单
        }

        //已交意向金
        String intentMoney = NumberUtil.doubleToTwoDecimal(item.getSeekSubscriptPrice());
        // The intent money is formatted by doubleToTwoDecimal and placed into payed_intent_money.
        holder.setText(R.id.tv_intent_money, String.format(mContext.getString(R.string.payed_intent_money), intentMoney));
        //成功率
        double successRate = item.getSeekSuccessRate();
        // A rate of exactly 0 shows success_rate_feedback instead of a percentage. Otherwise a
        // rate of 0.85 is multiplied to 85.0, passed through doubleToTwoDecimal, and given a "%"
        // suffix.
        if (successRate == 0) {
            holder.setText(R.id.tv_success_rate, R.string.success_rate_feedback);
        } else {
            String successRateStr = NumberUtil.doubleToTwoDecimal(successRate * 100);
            successRateStr += "%";
            holder.setText(R.id.tv_success_rate, String.format(mContext.getString(R.string.success_rate), successRateStr));
        }

        BrandVehicleBean brandVehicle = item.getSeekCarInfo().getBrandVehicle();
        //品牌/车型  车型号
        String car_make = "";
        // Brand and vehicle names are joined by a slash, followed by two spaces and carModel. With
        // no BrandVehicleBean, make_model receives an empty string.
        if (brandVehicle != null) {
            car_make = brandVehicle.getBrandName() + "/"
                    + brandVehicle.getVehicleName() + "  "
                    + item.getSeekCarInfo().getCarModel();
        }
        holder.setText(R.id.tv_car_model, String.format(mContext.getString(R.string.make_model), car_make));

        //车辆描述
        String noLimit = mContext.getString(R.string.not_limit);
        // Null or empty colour and licence values fall back to the not_limit text before being
        // passed to car_desc.
        String seekColorOutsideName = TextUtils.isEmpty(item.getSeekColorOutsideName()) ? noLimit : item.getSeekColorOutsideName();
        String seekColorInsideName = TextUtils.isEmpty(item.getSeekColorInsideName()) ? noLimit : item.getSeekColorInsideName();
        String seekLicenseRegion = TextUtils.isEmpty(item.getSeekLicenseRegion()) ? noLimit : item.getSeekLicenseRegion();
        String carDesc = String.format(mContext.getString(R.string.car_desc), seekColorOutsideName, seekColorInsideName, seekLicenseRegion);
        holder.setText(R.id.tv_car_desc, carDesc);

        //求购订单状态 0:未支付，1:待处理，2:已处理，3:已完成，4:已取消（扩展1,已退款），6:待审核 7:待发货
        TTFTextView tvStatus = holder.getView(R.id.tv_status);
        holder.setGone(R.id.ll_status, true);
        // Every branch sets all four action views explicitly, so a reused row keeps no buttons
        // left over from a different status.
        if (status.equals("1")) { //待处理
            tvStatus.setText(R.string.str_order_status2);
            // Only pending requests show the deadline line, and their cancel and pay buttons
            // appear only when the viewer made the request.
            holder.setGone(R.id.tv_cancel_seek, user_id.equals(seekUserId));
            holder.setGone(R.id.tv_order_cancel_time, true);
            // payExpireTime is parsed with TimeUtils.string2Millis and reformatted with
            // DateFormatUtils.getDateFormat6() before being placed into order_cancel_time2.
            long millis = TimeUtils.string2Millis(item.getPayExpireTime());
            String dateStr = TimeUtils.millis2String(millis, DateFormatUtils.getDateFormat6());
            holder.setText(R.id.tv_order_cancel_time, String.format(mContext.getString(R.string.order_cancel_time2), dateStr));//待处理
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, user_id.equals(seekUserId));
        } else if (status.equals("2")) {//已处理
            tvStatus.setText(R.string.finding_car);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        } else if (status.equals("3")) {//已完成
            tvStatus.setText(R.string.completed);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        } else if (status.equals("4")) {//已取消
            tvStatus.setText(R.string.cancelled);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            // The delete icon is offered only on cancelled requests, and only to the requester.
            holder.setGone(R.id.iv_delete_order, user_id.equals(seekUserId));
            holder.setGone(R.id.tv_immediate_payment, false);
        } else if (status.equals("5")) {//已退款
            tvStatus.setText(R.string.completed_refund);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        } else if (status.equals("6")) {//待审核
            tvStatus.setText(R.string.to_audited);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        } else if (status.equals("7")) {//待发货
            tvStatus.setText(R.string.to_send);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        } else {//其他
            // An unknown status hides the whole status area; every bind shows it again first.
            holder.setGone(R.id.ll_status, false);
            holder.setGone(R.id.tv_cancel_seek, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_immediate_payment, false);
        }

        LinearLayout llReplay = holder.getView(R.id.ll_replay);
        TTFTextView tvMemo = holder.getView(R.id.tv_memo);
        TTFTextView tvReplyContent = holder.getView(R.id.tv_reply_content);
        String memo = item.getMemo();
        List<ReplySeekBean> replyList = item.getReplyList();
        // The reply box is hidden only when the memo is empty and the reply list is non-null and
        // empty. A null list with an empty memo still shows the box with the placeholder reply
        // line.
        if (StringUtils.isEmpty(memo) && replyList != null && replyList.size() == 0) {
            llReplay.setVisibility(View.GONE);
        } else {
            llReplay.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(memo)) {
                tvMemo.setVisibility(View.GONE);
            } else {
                tvMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(memo);
            }

            if (replyList != null && replyList.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, size = replyList.size(); i < size; i++) {
                    ReplySeekBean replySeekBean = replyList.get(i);
                    String reply = replySeekBean.getSeekReplyContent();
                    String time = String.format(mContext.getString(R.string.reply_time), replySeekBean.getRegTime());
                    // Each reply adds its reply_time line, a newline and its content, with a
                    // newline between entries but none after the last. For example, two replies
                    // give time1, reply1, time2, reply2 on four lines.
                    if (i == size - 1) {
                        sb.append(time).append("\n").append(reply);
                    } else {
                        sb.append(time).append("\n").append(reply).append("\n");
                    }
                }
                tvReplyContent.setText(sb.toString());
            } else {
                // With no replies, the reply_time format receives the empty string resource in
                // place of a time.
                tvReplyContent.setText(String.format(mContext.getString(R.string.reply_time), mContext.getString(R.string.empty)));
            }
        }

        // These five IDs go to the adapter's child-click listener. Buttons set to GONE stay
        // registered but cannot be tapped.
        holder.addOnClickListener(R.id.tv_immediate_payment);//立即支付
        holder.addOnClickListener(R.id.tv_cancel_seek);//取消
        holder.addOnClickListener(R.id.tv_contact_service);//联系客服
        holder.addOnClickListener(R.id.iv_delete_order);//删除订单
        holder.addOnClickListener(R.id.tv_send_order);//发送给客户
    }
}
