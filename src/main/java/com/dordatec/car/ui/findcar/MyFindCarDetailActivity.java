/*
 * Shows the detail page of one car-seeking order, whose id arrives as the "seekId" Intent extra.
 * initView reads that id and asks the presenter to load the order, and the presenter answers
 * through onShowData, onShowError and the loading callbacks. onShowData stores the response,
 * switches rows and buttons by the order's status string, then fills in the fields every status
 * shares. The cancel, pay and contact buttons act on that stored response. After a cancel, refund
 * or complete succeeds, the order is requested again, so onShowData redraws the page in place.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.FindCarDetailParent;
import com.dordatec.car.bean.PayRecordBean;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.ReplySeekBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MyFindCarDetailPresenter;
import com.dordatec.car.mvp.view.MyFindCarDetailView;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.utils.DateFormatUtils;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.List;

/**
 * MVP view for the detail screen. The presenter built in createPresenter is reached through
 * mPresenter and reports back through the MyFindCarDetailView callbacks below.
 */
public class MyFindCarDetailActivity extends BaseMvpViewActivity<MyFindCarDetailView, MyFindCarDetailPresenter> implements MyFindCarDetailView {


    /**
     * ButterKnife injects these views from activity_my_find_car_detail. The tv_ fields hold
     * values, and the ll_ rows are shown or hidden as whole lines by onShowData.
     */
    @BindView(R.id.tv_order_status)
    TTFTextView tvOrderStatus;
    @BindView(R.id.tv_cancel_find_car)
    TTFTextView tv_cancel_find_car;
    @BindView(R.id.tv_pay_find_car)
    TTFTextView tv_pay_find_car;
    @BindView(R.id.tv_car_brand)
    TTFTextView tvCarBrand;
    @BindView(R.id.tv_car_val)
    TTFTextView tvCarVal;
    @BindView(R.id.tv_car_model_price)
    TTFTextView tvCarModelPrice;
    @BindView(R.id.tv_buy_price)
    TTFTextView tvBuyPrice;
    @BindView(R.id.tv_subscript_price)
    TTFTextView tvSubscriptPrice;
    @BindView(R.id.tv_order_code)
    TTFTextView tvOrderCode;
    @BindView(R.id.tv_create_time)
    TTFTextView tvCreateTime;
    @BindView(R.id.tv_end_time)
    TTFTextView tvEndTime;
    @BindView(R.id.tv_pay_time)
    TTFTextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TTFTextView tvPayType;
    @BindView(R.id.tv_success_rate)
    TTFTextView tvSuccessRate;
    @BindView(R.id.tv_add_card_address)
    TTFTextView tvAddCardAddress;
    @BindView(R.id.tv_exterior_color)
    TTFTextView tvExteriorColor;
    @BindView(R.id.tv_interior_color)
    TTFTextView tvInteriorColor;
    @BindView(R.id.tv_reply_content)
    TTFTextView tvReplyContent;
    @BindView(R.id.tv_contact_customer)
    TTFTextView tv_contact_customer;
    @BindView(R.id.tv_refund_time)
    TTFTextView tvRefundTime;
    @BindView(R.id.tv_refund_money)
    TTFTextView tvRefundMoney;
    @BindView(R.id.tv_leaving_message)
    TTFTextView tvLeavingMessage;

    @BindView(R.id.tv_remarks_info)
    TTFTextView tvRemarksInfo;

    @BindView(R.id.ll_remarks_info)
    LinearLayout llRemarksInfo;
    @BindView(R.id.ll_refund_time)
    LinearLayout llRefundTime;
    @BindView(R.id.ll_refund_money)
    LinearLayout llRefundMoney;
    @BindView(R.id.ll_replay)
    LinearLayout ll_replay;
    @BindView(R.id.tv_memo)
    TTFTextView tv_memo;
    @BindView(R.id.tv_send_time)
    TTFTextView tv_send_time;
    @BindView(R.id.tv_send_user)
    TTFTextView tv_send_user;
    @BindView(R.id.ll_send_time)
    LinearLayout ll_send_time;
    @BindView(R.id.ll_send_user)
    LinearLayout ll_send_user;
    @BindView(R.id.tv_order_cancel_time)
    TTFTextView tv_order_cancel_time;
    @BindView(R.id.tv_order_cancel_reason)
    TTFTextView tv_order_cancel_reason;
    @BindView(R.id.ll_order_cancel_time)
    LinearLayout ll_order_cancel_time;
    @BindView(R.id.ll_order_cancel_reason)
    LinearLayout ll_order_cancel_reason;
    @BindView(R.id.tv_order_stop_time_desc)
    TTFTextView tv_order_stop_time_desc;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_order_pay_type)
    LinearLayout ll_order_pay_type;


    /**
     * Last response handed to onShowData. It stays null until the first load finishes, so the pay
     * and contact handlers return early on a tap made before that.
     */
    private FindCarDetailParent findCarDetailParent;
    /**
     * Set once in initView from the Intent extra and reused for cancelling and for every reload
     * after a successful action.
     */
    private String seekId;

    /**
     * Launch helper. The extra key "seekId" has to match the key that initView reads.
     */
    public static void startMyFindCarDetailActivity(Context context, String seekId) {
        Intent intent = new Intent(context, MyFindCarDetailActivity.class);
        intent.putExtra("seekId", seekId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_find_car_detail;
    }

    @Override
    protected void initView(View contentView) {

        setTitleCenter(R.string.order_detail);

        seekId = getIntent().getStringExtra("seekId");
        // The load is started at once and its result comes back later through onShowData or
        // onShowError.
        mPresenter.onRequestMyFindCarDetail(seekId);

        // User type 3 starts with the contact button hidden. onShowData sets its text and
        // visibility again once the order is known.
        if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {  //添牌员无权联系用户
            tv_contact_customer.setVisibility(View.GONE);
        } else { //其他
            tv_contact_customer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler for the three buttons, told apart by view id.
     */
    @OnClick({R.id.tv_cancel_find_car, R.id.tv_pay_find_car, R.id.tv_contact_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_find_car:  //取消求车
                // Sends the id taken from the Intent. On success onShowCancelSeek shows a toast
                // and reloads, which redraws the status.
                mPresenter.onRequestCancelSeek(seekId);

                break;
            case R.id.tv_pay_find_car:  //支付
                // A tap before data has loaded, or on a response with no order, is ignored.
                if (findCarDetailParent == null) return;
                FindCarBean findCarBean = findCarDetailParent.getData();
                if (findCarBean == null) return;

                // This local seekId hides the field and comes from the loaded order rather than
                // the Intent.
                String seekId = findCarBean.getSeekId();
                String seekSubscriptPrice = findCarBean.getSeekSubscriptPrice();
                String payExpireTime = findCarBean.getPayExpireTime();

                // Payment needs the deposit from the server. The 0.5% guide-price fallback that
                // onShowData displays is not used here, so an empty deposit only shows an error
                // toast.
                if (TextUtils.isEmpty(seekSubscriptPrice)) {
                    showToast(R.string.str_pay_money_error);
                    return;
                }

                // The catch covers the getSeekCarInfo().getBrandVehicle() chain too, so a missing
                // car info or brand makes the tap only print a stack trace.
                try {
                    PayActivity.startPayActivityForSeekCar(this, seekSubscriptPrice, seekId, payExpireTime,
                            findCarBean.getSeekCarInfo().getBrandVehicle().getBrandMemo(),
                            findCarBean.getSeekCarInfo().getBrandVehicle().getBrandId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_contact_customer://联系客服
                contactService();
                break;
        }
    }


    /**
     * Picks the contact path by user type. Type 3 chats one-to-one with the user who placed the
     * order, and every other type contacts customer service.
     */
    private void contactService() {

        if (findCarDetailParent == null) return;

        FindCarBean findCarBean = findCarDetailParent.getData();
        //如果用户类型是添牌员，开启点对点聊天,否则联系客服
        if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {
            CustomerServiceUserBean customerServiceUserBean = findCarBean.getSeekUser();
            //说明没有创建好友
            if (EMConversationUtils.getLocalAllConversationById(customerServiceUserBean.getEasemobUsername()) == null) {
                mPresenter.onRequestCreateFriend(customerServiceUserBean);
            } else {
                onShowCreateFriend(true, customerServiceUserBean);
            }

        } else {
            // For all other user types, ContactChat is built from the whole order and runs the
            // service-contact request.
            ContactChat contactChat = new ContactChat(this, findCarBean);
            contactChat.requestContact();
        }

    }

    @Override
    public void onShowData(FindCarDetailParent parent) {
        // The parent is stored before the null-data check, but the pay and contact paths check for
        // null data themselves.
        this.findCarDetailParent = parent;
        FindCarBean findCarBean = parent.getData();
        if(findCarBean == null) return;
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();
        // Status is a string compared with equals, so it must not be null. Values "1" to "7" each
        // have a branch, and anything else falls to the last else.
        String status = findCarBean.getSeekStatus();

        // Status "1" is the only branch that can show the pay and cancel buttons, and only to
        // users whose type is not 3. It shows the payment-deadline text instead of any payment,
        // refund, cancel or sending rows.
        if (status.equals("1")) {
            tvOrderStatus.setText(R.string.str_order_status2);
            tv_pay_find_car.setVisibility(userType == 3 ? View.GONE : View.VISIBLE);
            tv_cancel_find_car.setVisibility(userType == 3 ? View.GONE : View.VISIBLE);
            llRefundTime.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);

            // TimeUtils parses payExpireTime with its default pattern and reformats it with
            // DateFormatUtils.getDateFormat6(). The result fills the %s of order_cancel_time2.
            String time = TimeUtils.millis2String(TimeUtils.string2Millis(findCarBean.getPayExpireTime()),
                    DateFormatUtils.getDateFormat6());
            String str = String.format(getString(R.string.order_cancel_time2), time);
            tv_order_stop_time_desc.setText(str);
            tv_order_stop_time_desc.setVisibility(View.VISIBLE);

            ll_order_pay_type.setVisibility(View.GONE);
            ll_pay_time.setVisibility(View.GONE);
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            tvOrderStatus.setText(R.string.finding_car);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            //如果有已支付信息展示
            PayRecordBean payRecord = findCarBean.getPayRecord();
            if (payRecord != null) {
                ll_order_pay_type.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                String payTime = payRecord.getRegTime();
                tvPayTime.setText(payTime);
                String payType = payRecord.getPayTypeName();
                tvPayType.setText(payType);
            } else {
                ll_order_pay_type.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
            }
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            tvOrderStatus.setText(R.string.completed);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            //如果有已支付信息展示
            PayRecordBean payRecord = findCarBean.getPayRecord();
            if (payRecord != null) {
                ll_order_pay_type.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                String payTime = payRecord.getRegTime();
                tvPayTime.setText(payTime);
                String payType = payRecord.getPayTypeName();
                tvPayType.setText(payType);
            } else {
                ll_order_pay_type.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
            }
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            tvOrderStatus.setText(R.string.cancelled);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);

            String cancelTime = findCarBean.getCancelTime();
            if (TextUtils.isEmpty(cancelTime)) { //为空
                ll_order_cancel_time.setVisibility(View.GONE);
            } else {
                ll_order_cancel_time.setVisibility(View.VISIBLE);
                tv_order_cancel_time.setText(cancelTime);
            }
            String cancelReason = findCarBean.getCancelReason();
            if (TextUtils.isEmpty(cancelReason)) { //为空
                ll_order_cancel_reason.setVisibility(View.GONE);
            } else {
                ll_order_cancel_reason.setVisibility(View.VISIBLE);
                tv_order_cancel_reason.setText(cancelReason);
            }

            ll_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("5")) {
            tvOrderStatus.setText(R.string.completed_refund);
            tv_cancel_find_car.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.VISIBLE);
            llRefundMoney.setVisibility(View.VISIBLE);
            tvRefundTime.setText(findCarBean.getRefundTime());
            // The refund amount is shown exactly as the server sends it, followed by the yuan2
            // suffix.
            tvRefundMoney.setText(findCarBean.getRefundPrice() + getString(R.string.yuan2));
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);

            PayRecordBean payRecord = findCarBean.getPayRecord();
            if (payRecord != null) {
                ll_order_pay_type.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                String payTime = payRecord.getRegTime();
                tvPayTime.setText(payTime);
                String payType = payRecord.getPayTypeName();
                tvPayType.setText(payType);
            } else {
                ll_order_pay_type.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
            }
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("6")) {
            tvOrderStatus.setText(R.string.to_audited);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            //如果有已支付信息展示
            PayRecordBean payRecord = findCarBean.getPayRecord();
            if (payRecord != null) {
                ll_order_pay_type.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                String payTime = payRecord.getRegTime();
                tvPayTime.setText(payTime);
                String payType = payRecord.getPayTypeName();
                tvPayType.setText(payType);
            } else {
                ll_order_pay_type.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
            }
            llRefundMoney.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        } else if (status.equals("7")) {
            tvOrderStatus.setText(R.string.to_send);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            //如果有已支付信息展示
            PayRecordBean payRecord = findCarBean.getPayRecord();
            if (payRecord != null) {
                ll_order_pay_type.setVisibility(View.VISIBLE);
                ll_pay_time.setVisibility(View.VISIBLE);
                String payTime = payRecord.getRegTime();
                tvPayTime.setText(payTime);
                String payType = payRecord.getPayTypeName();
                tvPayType.setText(payType);
            } else {
                ll_order_pay_type.setVisibility(View.GONE);
                ll_pay_time.setVisibility(View.GONE);
            }
            llRefundMoney.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            ll_send_time.setVisibility(View.VISIBLE);
            ll_send_user.setVisibility(View.VISIBLE);
            String sendUserName = findCarBean.getSendUserName();
            String sendTime = findCarBean.getSendTime();
            tv_send_user.setText(sendUserName);
            tv_send_time.setText(sendTime);

        } else { //其他状态全部隐藏吧
            tvOrderStatus.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            tv_pay_find_car.setVisibility(View.GONE);
            tv_cancel_find_car.setVisibility(View.GONE);
            ll_pay_time.setVisibility(View.GONE);
            llRefundMoney.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            tv_order_stop_time_desc.setVisibility(View.GONE);
            ll_send_time.setVisibility(View.GONE);
            ll_send_user.setVisibility(View.GONE);
        }

        // The success rate is a fraction, and exactly 0 shows the feedback-empty text. For
        // example, 0.85 becomes 85.0 after multiplying by 100, is formatted by
        // NumberUtil.doubleToTwoDecimal, gets "%" appended, and fills success_rate_empty.
        double fourShouPrice = findCarBean.getSeekSuccessRate();
        //成功率
        if (fourShouPrice == 0) {
            tvSuccessRate.setText(R.string.success_rate_feedback_empty);
        } else {
            String point = NumberUtil.doubleToTwoDecimal(fourShouPrice * 100) + "%";
            tvSuccessRate.setText((String.format(getString(R.string.success_rate_empty), point)));
        }
        //车型

        BrandVehicleBean brandVehicleBean = findCarBean.getSeekCarInfo().getBrandVehicle();
        // Only the brand object is null-checked. getSeekCarInfo() is assumed present here and in
        // the lines below.
        if (brandVehicleBean != null) {
            tvCarBrand.setText(brandVehicleBean.getBrandName());
            tvCarVal.setText(brandVehicleBean.getVehicleName());
        }
        //车型/指导价
        String carModelPrice = findCarBean.getSeekCarInfo().getCarModel() + "/" + NumberUtil.toThou(findCarBean.getSeekCarInfo().getCarGuidePrice()) + getString(R.string.wan);
        tvCarModelPrice.setText(carModelPrice);
        tvExteriorColor.setText(findCarBean.getSeekColorOutsideName());
        tvInteriorColor.setText(findCarBean.getSeekColorInsideName());
        tvEndTime.setText(findCarBean.getSeekDeadlineTime());
        tvAddCardAddress.setText(findCarBean.getSeekLicenseRegion());
        int buyPriceType = findCarBean.getSeekBuyPriceType();
        String buyPrice = findCarBean.getSeekBuyPrice();
        // Price type 1 means a quoted price shown in wan yuan. Any other type is treated as a
        // discount, converted with NumberUtil.toHundred and put into discount_point.
        if (buyPriceType == 1) { //报价
            tvBuyPrice.setText(NumberUtil.toThou(buyPrice) + getString(R.string.tv_wan_yuan));
        } else {
            buyPrice = NumberUtil.toHundred(buyPrice);
            String buyPriceStr = String.format(getString(R.string.discount_point), buyPrice);
            tvBuyPrice.setText(buyPriceStr);
        }
        //订金，如果为空则就是指导价的千分五
        String seekSubscriptPrice = findCarBean.getSeekSubscriptPrice();
        // When no deposit is given, five per thousand of the guide price is shown instead. For
        // example, a guide price of 200000 gives 200000 × 0.005 = 1000 yuan.
        if (TextUtils.isEmpty(seekSubscriptPrice)) {
            //订金
            String carGuidePrice = findCarBean.getSeekCarInfo().getCarGuidePrice();
            tvSubscriptPrice.setText(NumberUtil.multiply(carGuidePrice, "0.005") + getString(R.string.yuan2)); //订金
        } else {
            tvSubscriptPrice.setText(NumberUtil.doubleToTwoDecimal(seekSubscriptPrice) + getString(R.string.yuan2));
        }

        tvOrderCode.setText(findCarBean.getSeekNum());
        tvCreateTime.setText(findCarBean.getRegTime());

        String memo = findCarBean.getMemo();
        List<ReplySeekBean> replyList = findCarBean.getReplyList();
        //如果没备注和没有回复
        if (StringUtils.isEmpty(memo) && replyList != null && replyList.size() == 0) {
            ll_replay.setVisibility(View.GONE);
        } else {
            ll_replay.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(memo)) {
                //备注为空
                tv_memo.setVisibility(View.GONE);
            } else {
                tv_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(memo);
                // A non-empty memo fills both the memo line and the remarks text.
                tvRemarksInfo.setText(memo);
            }

            // With no replies, reply_time is filled with the empty string resource, so the section
            // still shows a placeholder.
            if (replyList == null || replyList.size() == 0) {
                //回复为空
                String replyTime = String.format(getString(R.string.reply_time), getString(R.string.empty));
                tvReplyContent.setText(replyTime);
            } else {
                //逐条追加所有回复
                int replySize = replyList.size();

                // Cleared first because onShowData runs again after every successful action.
                // Without this, each reload would append the replies a second time.
                tvReplyContent.setText("");
                for (int i = 0; i < replySize; i++) {
                    String seekReplyContent = replyList.get(i).getSeekReplyContent();
                    String replyTime = String.format(getString(R.string.reply_time),
                            replyList.get(i).getRegTime());

                    // The newline goes only between entries. Two replies produce
                    // "time1\ncontent1\ntime2\ncontent2" with no trailing newline.
                    if (i == (replySize - 1)) { //最后一次不用换行
                        tvReplyContent.append(replyTime + "\n" + seekReplyContent);
                    } else {
                        tvReplyContent.append(replyTime + "\n" + seekReplyContent + "\n");
                    }
                }
            }
        }

        // For user type 3 the button is relabelled to contact the ordering user and hidden when
        // that user is the logged-in user. The ids are compared with equals, so the order's user
        // id must not be null.
        if (userType == 3) { //如果是添牌员,显示联系用户
            String easeUserId = findCarDetailParent.getData().getSeekUser().getUserId();  //seak返回的用户（可能是求车的也可能是他人求车的）

            String userId = userBean.getUserId();            //登录用户id

            tv_contact_customer.setText(R.string.contact_customer_user); //设置字符串
            if (easeUserId.equals(userId)) { //自己求的车不显示
                tv_contact_customer.setVisibility(View.GONE);
            } else { //非自己求车
                tv_contact_customer.setVisibility(View.VISIBLE);
            }
        } else {  //如果是其他人，都显示联系客服
            tv_contact_customer.setVisibility(View.VISIBLE);
            tv_contact_customer.setText(R.string.contact_service);
        }

    }

    /**
     * Error and loading callbacks hand off to the base activity's toast and loading dialog.
     */
    @Override
    public void onShowError(String error) {
        showToast(error);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    protected MyFindCarDetailPresenter createPresenter() {
        return new MyFindCarDetailPresenter(this);
    }


    /**
     * The refund, complete and cancel success callbacks all show the same toast and reload by
     * seekId, so the page redraws from the new status.
     */
    @Override
    public void onShowRefundSeek(RefundSeekParent parent) {
        showToast(R.string.submit_success);
        mPresenter.onRequestMyFindCarDetail(seekId);
    }

    /**
     * Failed refund, complete and cancel requests only show the server's message and leave the
     * page as it was.
     */
    @Override
    public void onShowRefundSeekError(String error) {
        showToast(error);
    }

    @Override
    public void onShowCompleteSeek(CompleteSeekParent parent) {
        showToast(R.string.submit_success);
        mPresenter.onRequestMyFindCarDetail(seekId);

    }

    @Override
    public void onShowCompleteSeekError(String error) {
        showToast(error);
    }

    @Override
    public void onShowCancelSeek(BaseBean bean) {
        showToast(R.string.submit_success);
        mPresenter.onRequestMyFindCarDetail(seekId);
    }

    /**
     * Opens a one-to-one chat using the peer's chat username, nickname, avatar and user id. When
     * creation fails or no user is given, nothing happens and the user stays on the page.
     */
    @Override
    public void onShowCreateFriend(boolean isSuccess, CustomerServiceUserBean customerServiceUserBean) {
        if (isSuccess && customerServiceUserBean != null) {
            ChatActivity.startChatActivity(this, "", customerServiceUserBean.getEasemobUsername(),
                    customerServiceUserBean.getUserNickName(), customerServiceUserBean.getUserImgUrl(),
                    customerServiceUserBean.getUserId(), 0, "", "");
        }
    }
}
