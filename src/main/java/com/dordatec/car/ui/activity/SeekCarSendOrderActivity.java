/*
 * Turns a seek-car request into an order sent by customer service, then forwards the result to the
 * requesting user over Hyphenate chat. The request arrives as FindCarBean JSON and is parsed once
 * in initView. initView fills the car, price and subscription fields from it and attaches watchers
 * that recompute the transaction price, member price and amount-to-pay text as the user types.
 * showSendOrder validates the inputs and passes them to the presenter. The presenter reports back
 * through onShowFile for the configuration-sheet upload and onShowData for the sent order;
 * onShowData sends the returned JSON as a chat message and opens ChatActivity on success.
 * selectIntentPriceType, configurationSheetPathUrl and regionId are shared state, set by the
 * pop-up, upload and area callbacks and read when the order is sent.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dordatec.car.R;
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.dialog.SelectCarAddressDialogFragment;
import com.dordatec.car.dialog.popwin.SelectPreferentialAmountPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SeekCarSendOrderPresenter;
import com.dordatec.car.mvp.view.SeekCarSendOrderView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.TextViewUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.DecimalInputTextWatcher;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

import org.json.JSONObject;

/**
 * 客服- 添加车源 - 发单界面
 */
public class SeekCarSendOrderActivity extends BaseMvpViewActivity<SeekCarSendOrderView, SeekCarSendOrderPresenter> implements SeekCarSendOrderView, SelectCarAddressDialogFragment.OnSelectCarAddressDialogFragmentListener {

    /**
     * Server file path taken from the first upload result in onShowFile; it is null until an
     * upload succeeds and is passed unchanged to onRequestSendOrder.
     */
    private String configurationSheetPathUrl;

    /**
     * The extra must be FindCarBean JSON, because initView parses it with GsonUtils and reads its
     * seek car info, colours and prices straight away.
     */
    public static void startSeekCarCustomerServiceSendOrderActivity(Activity activity, String seekCarJson) {
        Intent intent = new Intent(activity, SeekCarSendOrderActivity.class);
        intent.putExtra("seekCarJson", seekCarJson);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_yuan_or_point)
    TTFTextView tv_yuan_or_point;
    @BindView(R.id.tv_car_brand_desc)
    TTFTextView tv_car_brand_desc;
    @BindView(R.id.tv_car_vehicle_desc)
    TTFTextView tv_car_vehicle_desc;
    @BindView(R.id.tv_car_model_desc)
    TTFTextView tv_car_model_desc;
    @BindView(R.id.tv_guidance_price_yuan)
    TTFTextView tv_guidance_price_yuan;
    @BindView(R.id.tv_intent_price_yuan)
    TTFTextView tv_intent_price_yuan;
    @BindView(R.id.tv_intent_yuan)
    TTFTextView tv_intent_yuan;
    @BindView(R.id.tv_car_exterior_color)
    TTFTextView tv_car_exterior_color;
    @BindView(R.id.tv_car_interior_color)
    TTFTextView tv_car_interior_color;
    @BindView(R.id.et_guide_price)
    TTFEditText et_guide_price;
    @BindView(R.id.et_intent_price)
    TTFEditText et_intent_price;
    @BindView(R.id.ll_select_preferential_amount)
    LinearLayout ll_select_preferential_amount;
    @BindView(R.id.et_intent)
    TTFEditText et_intent;
    @BindView(R.id.et_discount_price)
    TTFEditText et_discount_price;
    @BindView(R.id.et_transaction_price)
    TTFEditText et_transaction_price;
    // 定金
    @BindView(R.id.et_deposit)
    TTFEditText et_deposit;
    // 待支付尾款等
    @BindView(R.id.tv_pay_money_yuan)
    TextView tv_pay_money_yuan;

    /**
     * Parsed once in initView; it supplies every id, colour, guide price, subscription price and
     * the chat recipient used later on this screen.
     */
    private FindCarBean findCarBean;
    @BindView(R.id.iv_select_preferential_amount)
    ImageView iv_select_preferential_amount;
    /**
     * Decides how et_discount_price is read: 1 means an amount in yuan, 2 means points from 0 to
     * 100, which are turned into a rate by multiplying by 0.01. It is sent to the presenter as the
     * string "1" or "2".
     */
    private int selectIntentPriceType = 1;//折扣金额：1，积分：2
    @BindView(R.id.tv_select_preferential_amount)
    TTFTextView tv_select_preferential_amount;
    @BindView(R.id.et_pick_car_address)
    TTFEditText et_pick_car_address;
    @BindView(R.id.et_pick_car_time)
    TTFEditText et_pick_car_time;
    @BindView(R.id.tv_select_car_area)
    TTFTextView tv_select_car_area;
    @BindView(R.id.et_add_card_address_desc)
    TTFEditText et_add_card_address_desc;
    @BindView(R.id.et_member_price)
    TTFEditText et_member_price;
    @BindView(R.id.et_remarks)
    TTFEditText et_remarks;
    @BindView(R.id.iv_upload_configuration_sheet)
    ImageView iv_upload_configuration_sheet;
    @BindView(R.id.tv_upload_configuration_sheet)
    TTFTextView tv_upload_configuration_sheet;
    @BindView(R.id.tv_send_order)
    TTFTextView tv_send_order;
    /**
     * Region id of the most specific area chosen in onSelectCarAddress; it stays null if no area
     * is picked.
     */
    private String regionId;

    @Override
    protected void initView(View view) {
        // 折扣金额
        et_discount_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Each time the discount text changes, this callback recomputes the transaction price.
        // Empty text is treated as "0", so clearing the field resets the transaction price to the
        // guide price.
        DecimalInputTextWatcher decimalInputTextWatcher = new DecimalInputTextWatcher(et_discount_price, 15, 2);
        decimalInputTextWatcher.setOnEditContentCallBack(new DecimalInputTextWatcher.OnEditContentCallBack() {
            @Override
            public void onEditContent(String s) {
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                String carGuidePrice = et_guide_price.getText().toString();
                // In amount mode a discount above the guide price only shows a toast and leaves
                // the old transaction price. Example: guide 200000.00 and discount 5000 give a
                // transaction price of 195000.00 and a member price of 194500.00.
                if (selectIntentPriceType == 1) {
                    // 折扣金额
                    if (NumberUtil.getStringToDouble(s) > NumberUtil.getStringToDouble(carGuidePrice)) {
                        showToast(R.string.discount_cannot_guide);
                    } else {
                        showTransactionPrice(carGuidePrice, s);
                    }
                } else {
                    // 积分为100减所输入
                    if (NumberUtil.getStringToDouble(s) > 100) {
                        showToast(R.string.discount_cannot_100);
                        return;
                    }

                    // The points value becomes a rate before pricing. Example: 5 points becomes
                    // 0.05, so a guide price of 200000 gives a discount of 10000 and a transaction
                    // price of 190000.
                    showTransactionPrice(carGuidePrice, NumberUtil.multiplyWithFour(s, "0.01"));
                }
            }
        });
        et_discount_price.addTextChangedListener(decimalInputTextWatcher);
        // 会员价格
        et_member_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The member price is filled in by showMemberPrice, but the user can still edit it, and
        // the text is sent as it stands.
        DecimalInputTextWatcher decimalInputTextWatcher6 = new DecimalInputTextWatcher(et_member_price, 15, 2);
        et_member_price.addTextChangedListener(decimalInputTextWatcher6);
        // 定金
        et_deposit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher decimalInputTextWatcher5 = new DecimalInputTextWatcher(et_deposit, 15, 2);
        decimalInputTextWatcher5.setOnEditContentCallBack(new DecimalInputTextWatcher.OnEditContentCallBack() {
            @Override
            public void onEditContent(String s) {
                // An empty deposit returns early, so clearing the field leaves the last
                // amount-to-pay text on screen.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                setShowPayMoney(s);
            }
        });
        et_deposit.addTextChangedListener(decimalInputTextWatcher5);

        // 成交价格
        et_transaction_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher decimalInputTextWatcher4 = new DecimalInputTextWatcher(et_transaction_price, 15, 2);
        et_transaction_price.addTextChangedListener(decimalInputTextWatcher4);

        // Everything below reads from findCarBean, so this parse has to come before the fields are
        // filled.
        findCarBean = GsonUtils.fromJson(getIntent().getStringExtra("seekCarJson"), FindCarBean.class);
        CarInfoBean seekCarInfo = findCarBean.getSeekCarInfo();
        // 品牌
        BrandVehicleBean brandVehicle = seekCarInfo.getBrandVehicle();
        tv_car_brand_desc.setText(brandVehicle.getBrandName());
        // Gray text marks the prefilled, read-only values; the chosen area later switches to
        // gray33 instead.
        setTextGray99(tv_car_brand_desc);
        TextViewUtils.drawableTextCancel(tv_car_brand_desc);
        // 车系
        tv_car_vehicle_desc.setText(brandVehicle.getVehicleName());
        setTextGray99(tv_car_vehicle_desc);
        // 车型
        tv_car_model_desc.setText(seekCarInfo.getCarModel());
        setTextGray99(tv_car_model_desc);
        // 外观
        tv_car_exterior_color.setText(findCarBean.getSeekColorOutsideName());
        setTextGray99(tv_car_exterior_color);
        TextViewUtils.drawableTextCancel(tv_car_exterior_color);
        // 内饰
        tv_car_interior_color.setText(findCarBean.getSeekColorInsideName());
        setTextGray99(tv_car_interior_color);
        // 指导价格
        String carGuidePrice = seekCarInfo.getCarGuidePrice();
        // Double.parseDouble throws if the guide price is null or not numeric, so the seek car
        // info must carry a numeric guide price.
        String doubleToTwoDecimal1 = NumberUtil.doubleToTwoDecimal(Double.parseDouble(carGuidePrice));
        et_guide_price.setText(doubleToTwoDecimal1);
        setTextGray99(et_guide_price);
        setTextGray99(tv_guidance_price_yuan);
        // 认购费用
        String carPigeonPrice = NumberUtil.doubleToTwoDecimal(findCarBean.getSeekSubscriptPrice());
        et_intent_price.setText(carPigeonPrice);
        setTextGray99(et_intent_price);
        setTextGray99(tv_intent_price_yuan);
        // 买车定金
        String seekBuyPrice = findCarBean.getSeekBuyPrice();
        String twoDecimal = NumberUtil.doubleToTwoDecimal(seekBuyPrice);
        et_intent.setText(twoDecimal);
        setTextGray99(et_intent);
        setTextGray99(tv_intent_yuan);

        // Called with a deposit of 0, this shows either the subscription-only text or nothing,
        // depending on the subscription price.
        setShowPayMoney("0");
    }

    private void setTextGray99(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.gray99));
    }

    @Override
    protected boolean isVisibleLine() {
        return false;
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_customer_service_add_caractivity;
    }

    /**
     * Routes each bound view's clicks to its handler; the back icon just closes the screen.
     */
    @OnClick({R.id.iv_back, R.id.rl_upload_configuration_sheet, R.id.rl_select_car_area, R.id.tv_send_order, R.id.iv_select_preferential_amount})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_upload_configuration_sheet: // 上传配置单
                showUploadConfigurationSheet();
                break;
            case R.id.rl_select_car_area: // 选择车源区域
                showSelectCarAddress();
                break;
            case R.id.tv_send_order: // 发单
                showSendOrder();
                break;
            case R.id.iv_select_preferential_amount: // 优惠金额，意向积分
                showSelectPreferentialAmount();
                break;
        }
    }

    private void showSelectCarAddress() {
        // The chosen area comes back through onSelectCarAddress, which this activity implements as
        // the dialog's listener interface.
        SelectCarAddressDialogFragment selectCarAddressDialogFragment = SelectCarAddressDialogFragment.newInstance("", "");
        selectCarAddressDialogFragment.show(getSupportFragmentManager(), SelectCarAddressDialogFragment.class.getSimpleName());
    }

    private void showUploadConfigurationSheet() {
        // Picks a single image. An empty result or an unreadable path shows an error dialog.
        // Otherwise the hint text is hidden and the presenter uploads the file, reporting back
        // through onShowFile or onShowFileError.
        FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null || result.size() == 0) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }

                LocalMedia localMedia = result.get(0);
                String path = FileSelector.getSinglePath(localMedia);
                if (TextUtils.isEmpty(path)) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                } else {
                    tv_upload_configuration_sheet.setVisibility(View.GONE);
                    mPresenter.onRequestFileUpload(path);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showSelectPreferentialAmount() {
        // The listener is set after the pop-up is shown, and the chosen type is applied only when
        // the user clicks an option.
        SelectPreferentialAmountPop selectPreferentialAmountPop = new SelectPreferentialAmountPop(this, ll_select_preferential_amount);
        selectPreferentialAmountPop.showPopupWindow2();
        selectPreferentialAmountPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<Integer>(){
            @Override
            public void onClickView(View view, Integer type1) {
                selectIntentPriceType = type1;
                if (selectIntentPriceType == 1) {
                    // 折扣金额
                    tv_select_preferential_amount.setText(R.string.preferential_amount);
                    tv_yuan_or_point.setText(R.string.tv_yuan);
                } else {
                    tv_select_preferential_amount.setText(R.string.intent_point);
                    tv_yuan_or_point.setText(R.string.point);
                }
                // Clears any discount already entered so that an amount typed in one mode is never
                // read as points in the other.
                if (!TextUtils.isEmpty(et_discount_price.getText().toString())) {
                    et_discount_price.setText("");
                }
            }
        });
    }

    /**
     * Builds the amount-to-pay text from the deposit and the subscription price. If both are 0 the
     * text is empty. If only the subscription is non-zero, the subscription-only text is shown. If
     * only the deposit is non-zero, the deposit plus the yuan unit is shown. If the deposit is
     * less than the subscription, a toast appears and the subscription-only text is shown.
     * Otherwise the remainder is shown, for example a deposit of 5000 and a subscription of 1000
     * give 4000 and 1000.
     */
    private void setShowPayMoney(String deposit) {
        String seekSubscriptPrice = findCarBean.getSeekSubscriptPrice();
        double dDeposit = NumberUtil.getStringToDouble(deposit);
        double dCarPigeonPrice = NumberUtil.getStringToDouble(seekSubscriptPrice);
        if (dDeposit == 0) {
            if (dCarPigeonPrice == 0) {
                tv_pay_money_yuan.setText("");
            } else {
                // The raw subscription string is formatted here, not the two-decimal text shown in
                // et_intent_price.
                String dCarPigeonPriceStr = String.format(getString(R.string.pay_amount_intent), seekSubscriptPrice);
                tv_pay_money_yuan.setText(dCarPigeonPriceStr);
            }
        } else {
            if (dCarPigeonPrice == 0) {
                String s1 = deposit + getString(R.string.tv_yuan);
                tv_pay_money_yuan.setText(s1);
            } else if (NumberUtil.getStringToDouble(deposit) < NumberUtil.getStringToDouble(seekSubscriptPrice)) {
                showToast(R.string.deposit_less_intent);
                String dCarPigeonPriceStr = String.format(getString(R.string.pay_amount_intent), seekSubscriptPrice);
                tv_pay_money_yuan.setText(dCarPigeonPriceStr);
            } else {
                String lastPay = NumberUtil.subtractToString(deposit, seekSubscriptPrice);
                String dCarPigeonPriceStr = String.format(getString(R.string.pay_amount_intent_amount), lastPay, seekSubscriptPrice);
                tv_pay_money_yuan.setText(dCarPigeonPriceStr);
            }
        }
    }

    /**
     * Validates in a fixed order and returns after the first failing toast: the discount limit,
     * then a non-empty deposit, then a deposit no less than the subscription. Only when all three
     * pass is the presenter called.
     */
    private void showSendOrder() {
        if (null == findCarBean) {
            return;
        }
        // 车源对应的车辆信息Id
        String carId = findCarBean.getSeekCarInfo().getCarInfoId();
        // 指导价
        String carGuidePrice = et_guide_price.getText().toString();

        // In amount mode this raw text is sent as it is, even when empty; in points mode it is
        // replaced by the 0.01 rate below.
        String carDiscountPrice = et_discount_price.getText().toString();
        // 折扣金额
        if (selectIntentPriceType == 1) {
            if (NumberUtil.getStringToDouble(carDiscountPrice) > NumberUtil.getStringToDouble(carGuidePrice)) {
                showToast(R.string.discount_cannot_guide);
                return;
            }
        } else {
            // 积分为100减所输入
            if (NumberUtil.getStringToDouble(carDiscountPrice) > 100) {
                showToast(R.string.discount_cannot_100);
                return;
            }

            carDiscountPrice = NumberUtil.multiplyWithFour(carDiscountPrice, "0.01");
        }

        // 内饰id
        String carInsideId = findCarBean.getSeekColorInsideId();
        // 外观id
        String carOutsideId = findCarBean.getSeekColorOutsideId();
        // 到店取卡地址
        String shopFetchCardAddress = et_pick_car_address.getText().toString();
        // 到店取卡日期
        String shopFetchCardTime = et_pick_car_time.getText().toString();
        // 到店取卡地址描述
        String shopFetchCardDesc = et_add_card_address_desc.getText().toString();
        // 会员价格
        String memberPrice = et_member_price.getText().toString();
        //     定金
        String deposit = et_deposit.getText().toString();
        if (TextUtils.isEmpty(deposit)) {
            showToast(R.string.pls_input_deposit);
            return;
        }
        //   待认购费
        String dCarPigeonPriceStr = findCarBean.getSeekSubscriptPrice();
        // The comparison is skipped when the subscription price is empty, so any non-empty deposit
        // passes.
        if (!TextUtils.isEmpty(dCarPigeonPriceStr) && NumberUtil.getStringToDouble(deposit) < NumberUtil.getStringToDouble(dCarPigeonPriceStr)) {
            showToast(R.string.deposit_less_intent);
            return;
        }
        // 备注
        String tvRemarks = et_remarks.getText().toString();
        //   车源Id	string
        String seekId = findCarBean.getSeekId();

        // configurationSheetPathUrl and regionId are passed as they are, so they are null when no
        // upload succeeded or no area was chosen.
        mPresenter.onRequestSendOrder(carId, carInsideId, carOutsideId, shopFetchCardAddress, shopFetchCardTime, String.valueOf(selectIntentPriceType), carDiscountPrice, shopFetchCardDesc, memberPrice, tvRemarks, deposit, seekId, configurationSheetPathUrl, regionId);
    }

    //        	    成交价格（成本价）	String	        指导价-折后金额/折扣
    private void showTransactionPrice(String guidePrice, String price) {
        String totalPrice ;
        double number = NumberUtil.getStringToDouble(price);
        if (selectIntentPriceType == 1) {
            // 折后
            if (number != 0) {
                totalPrice = NumberUtil.subtractToString(guidePrice, price);
            } else {
                totalPrice = guidePrice;
            }
        } else {
            // 折扣
            if (number != 0) {
                String preferentialPrice = NumberUtil.multiply(guidePrice, price);
                totalPrice = NumberUtil.subtractToString(guidePrice, preferentialPrice);
            } else {
                totalPrice = guidePrice;
            }
        }

        et_transaction_price.setText(totalPrice);
        showMemberPrice(totalPrice);
    }

    /**
     * The member price is the transaction price minus 500. Example: 190000 gives 189500, while
     * anything below 500, such as 300, clears the field instead of going negative.
     */
    private void showMemberPrice(String totalPrice) {
        //   会员价	String	        销售价格-500
        if (NumberUtil.getStringToDouble(totalPrice) < 500) {
            et_member_price.setText("");
            return;
        }
        String memberPrice = NumberUtil.subtractToString(totalPrice, String.valueOf(500));
        et_member_price.setText(memberPrice);
    }

    /**
     * Called with the presenter's order result. Returns if no request was parsed. The sender's
     * details come from the stored UserBean and the receiver's from the seek user, and all of them
     * are attached as message attributes.
     */
    @Override
    public void onShowData(JSONObject data) {
        if (null == findCarBean) {
            return;
        }
        CustomerServiceUserBean sendSeekUser = findCarBean.getSeekUser();
        String receiverHx = sendSeekUser.getEasemobUsername();// 接收方. 环信 ID
        String receiverImg = sendSeekUser.getUserImgUrl();// 接收方头像
        String receiverName = sendSeekUser.getUserNickName();// 接收方名称
        String chatUserId = sendSeekUser.getUserId();// 接收方 user_id
        // 发送方
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        String fromName = userBean.getUserNickName();
        String user_id = userBean.getUserId();
        String unick = userBean.getEasemobUsername();// 发送者. 环信 ID
        String img = userBean.getUserImgUrl();

        // 发送 自定义消息.
        // 创建 car_info_json的信息.
        String messageJson = data.toString();
        // The result JSON is both the text body and the car_info_json attribute, so the receiving
        // chat can rebuild the car card from either.
        final EMMessage message = EMMessage.createTxtSendMessage(messageJson, receiverHx);
        message.setAttribute("car_info_json", messageJson);
        // message中extra属性对象
        message.setAttribute("name", fromName);// 发送方名称.
        message.setAttribute("user_id", user_id);// 发送方 userId
        message.setAttribute("unick", unick);// 发送方 环信ID
        message.setAttribute("img", img);// 发送方头像
        message.setAttribute("other_name", receiverName);// 接收方名称
        message.setAttribute("other_img", receiverImg);// 接收方头像
        message.setChatType(EMMessage.ChatType.Chat);               //设置为单聊消息
        //发送消息
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {  //消息发送成功
                LogUtils.e("chat", "发送成功---------------------");
                // The callback work is moved onto the UI thread with runOnUiThread before it
                // changes the message status or any views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message.setStatus(EMMessage.Status.SUCCESS);

                        // After a 500 ms delay posted on a view, the chat with the receiver opens
                        // and the send button's label changes.
                        tv_car_brand_desc.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatActivity.startChatActivity(SeekCarSendOrderActivity.this, "", receiverHx,
                                        receiverName, receiverImg, chatUserId, 0, "", "");
                                tv_send_order.setText(R.string.to_send);
                            }
                        }, 500);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {  //消息发送失败
                // On failure the error is only logged and the message marked FAIL; the user stays
                // on this screen with no toast.
                LogUtils.e("chat", "发送失败：code=" + code + ";error=" + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message.setStatus(EMMessage.Status.FAIL);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) { //消息发送进度

            }
        });
        //调用发送消息的方法
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Shows the presenter's error text unchanged.
     */
    @Override
    public void onShowError(String errMsg) {
        showToast(errMsg);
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
    protected SeekCarSendOrderPresenter createPresenter() {
        return new SeekCarSendOrderPresenter(this);
    }

    @Override
    public void onShowFile(FileUploadParent data) {
        showToast(R.string.uploading_success);
        // 可用于显示图片
        String fileUrl = data.getData().get(0).getFileUrl();
        configurationSheetPathUrl = data.getData().get(0).getFilePath();
        tv_upload_configuration_sheet.setVisibility(View.GONE);
        GlideShowUtils.showImage(this, iv_upload_configuration_sheet, fileUrl);
    }

    @Override
    public void onShowFileError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onSelectCarAddress(AreaBean provinceBean, AreaBean cityBean, AreaBean countyBean) {
        if (null != countyBean) {
            regionId = countyBean.getRegionId();
            String tvArea = countyBean.getRegionName();
            tv_select_car_area.setText(tvArea);
            tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
        } else if (null != cityBean) {
            regionId = cityBean.getRegionId();
            String tvArea = cityBean.getRegionName();
            tv_select_car_area.setText(tvArea);
            tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
        } else {
            regionId = provinceBean.getRegionId();
            String tvArea = provinceBean.getRegionName();
            tv_select_car_area.setText(tvArea);
            tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
        }

    }
}
