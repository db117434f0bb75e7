/*
 * Takes payment for an order, a seek-car deposit or a member recharge by WeChat, Alipay or bank
 * transfer. One of two starters sets the transaction type and extras. initView fills the header
 * and asks the presenter for the brand's payment methods, which onShowPayType reveals and may
 * preselect. The pay button picks one of nine presenter requests from the checked box and the
 * type. WeChat and Alipay orders returned by the presenter are handed to their SDKs and end in
 * showPayResult. A bank transfer needs an uploaded voucher first and closes the screen once the
 * submission is accepted.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dordatec.car.R;
import com.dordatec.car.bean.AliPayBean;
import com.dordatec.car.bean.FileUploadBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PayTypeBean;
import com.dordatec.car.bean.PayTypeParent;
import com.dordatec.car.bean.WechatPayParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.dialog.PayNoticeDialog;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.PayOrderPresenter;
import com.dordatec.car.mvp.view.PayOrderView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.share.wechat.WechatUtils;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.fonts.TTFButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * 支付：订单、求车意向金、会员充值。微信支付的结果由 WXPayEntryActivity 经 EventBus 送回，支付宝的由 PayTask 返回
 */
public class PayActivity extends BaseMvpViewActivity<PayOrderView, PayOrderPresenter> implements PayOrderView {

    /** 会员价，与 PaySuccessActivity 显示的一致 */
    private static final String MEMBER_PRICE = "998.00";

    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_payed)
    TextView tv_payed;
    @BindView(R.id.tv_member_concessional_price)
    TextView tv_member_concessional_price;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rl_wechat_pay;
    @BindView(R.id.cbx_wechat)
    CheckBox cbx_wechat;
    @BindView(R.id.tv_wechat_service_charge)
    TextView tv_wechat_service_charge;
    @BindView(R.id.view_wechat)
    View view_wechat;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rl_ali_pay;
    @BindView(R.id.cbx_ali)
    CheckBox cbx_ali;
    @BindView(R.id.tv_ali_service_charge)
    TextView tv_ali_service_charge;
    @BindView(R.id.view_ali)
    View view_ali;
    @BindView(R.id.rl_bank_pay)
    RelativeLayout rl_bank_pay;
    @BindView(R.id.cbx_bank)
    CheckBox cbx_bank;
    @BindView(R.id.tv_bank_code)
    TextView tv_bank_code;
    @BindView(R.id.ll_bank_pay_img)
    LinearLayout ll_bank_pay_img;
    @BindView(R.id.iv_pay_voucher)
    ImageView iv_pay_voucher;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.tv_again_upload)
    TextView tv_again_upload;
    @BindView(R.id.tv_pay_tips)
    TextView tv_pay_tips;
    @BindView(R.id.btn_pay)
    TTFButton btn_pay;

    /** 交易类型，PayOrderPresenter.PAY_TYPE_* */
    private String payType;
    /**
     * Shown in the header and passed to the success page; for member recharges initView replaces
     * it with MEMBER_PRICE.
     */
    private String payMoney;
    /**
     * Set only by the order starter; the seek-car starter leaves it null.
     */
    private String orderId;
    /**
     * Set only by the seek-car starter.
     */
    private String seekId;
    /**
     * Sent with every presenter request, including the payment type lookup.
     */
    private String brandId;
    /** 转账凭证上传后的 filePath */
    private String payImgUrl;
    /**
     * Created on each WeChat pay tap; until then onShowData has nothing to send through and
     * returns.
     */
    private IWXAPI wxApi;

    /**
     * isMember selects the member or order type; this is the only starter that sends a discount.
     */
    public static void startPayActivity(Context context, boolean isMember, String msgId, String payMoney, String discount,
                                        String orderId, String payExpireTime, String carName, String brandId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payType", isMember ? PayOrderPresenter.PAY_TYPE_MEMBER : PayOrderPresenter.PAY_TYPE_ORDER);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("discount", discount);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payExpireTime", payExpireTime);
        intent.putExtra("carName", carName);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
    }

    /**
     * Always uses the seek-car type, with no orderId or discount extra.
     */
    public static void startPayActivityForSeekCar(Context context, String price, String seekId, String payExpireTime,
                                                  String brandModel, String brandId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payType", PayOrderPresenter.PAY_TYPE_SEEK_CAR);
        intent.putExtra("payMoney", price);
        intent.putExtra("seekId", seekId);
        intent.putExtra("payExpireTime", payExpireTime);
        intent.putExtra("carName", brandModel);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
    }

    @Override
    protected PayOrderPresenter createPresenter() {
        return new PayOrderPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.pay_title);
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        payMoney = intent.getStringExtra("payMoney");
        orderId = intent.getStringExtra("orderId");
        seekId = intent.getStringExtra("seekId");
        brandId = intent.getStringExtra("brandId");
        // Member recharges use the fixed price whatever payMoney was passed, and show no expiry
        // time.
        if (PayOrderPresenter.PAY_TYPE_MEMBER.equals(payType)) {
            payMoney = MEMBER_PRICE;
            tv_payed.setText(R.string.str_member_recharge);
            tvPayTime.setVisibility(View.GONE);
        } else {
            tv_payed.setText(intent.getStringExtra("carName"));
            // The expiry string is inserted as-is into the order_cancel_time2 format.
            tvPayTime.setText(String.format(getString(R.string.order_cancel_time2), intent.getStringExtra("payExpireTime")));
        }
        tvPayMoney.setText(getString(R.string.yuan) + payMoney);
        // The seek-car starter puts no discount extra, so this is null on that path. The discount
        // line stays hidden unless NumberUtil parses the value above zero.
        String discount = intent.getStringExtra("discount");
        if (NumberUtil.getStringToDouble(discount) > 0) {
            tv_member_concessional_price.setVisibility(View.VISIBLE);
            tv_member_concessional_price.setText(String.format(getString(R.string.pay_member_discount),
                    NumberUtil.doubleToTwoDecimal(discount)));
        }
        // Payment rows are made visible only in the response to this request, in onShowPayType.
        mPresenter.requestPayType(brandId, payType);
    }

    @OnClick({R.id.btn_pay, R.id.rl_bank_pay, R.id.iv_pay_voucher, R.id.tv_pay_tips, R.id.tv_again_upload,
            R.id.rl_ali_pay, R.id.rl_wechat_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat_pay:
                // Row taps go through selectPayType so only one method stays checked.
                selectPayType(cbx_wechat);
                break;
            case R.id.rl_ali_pay:
                selectPayType(cbx_ali);
                break;
            case R.id.rl_bank_pay:
                selectPayType(cbx_bank);
                break;
            case R.id.iv_pay_voucher:
            // Tapping the voucher image and tapping the re-upload link both open the picker.
            case R.id.tv_again_upload:
                selectVoucher();
                break;
            case R.id.tv_pay_tips:
                new PayNoticeDialog(this, PayNoticeDialog.NOTICE_PAYMENT_TYPE).show();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /**
     * Gives the three checkboxes radio behaviour: the passed box ends checked and the other two
     * unchecked, and the voucher area is visible only for bank transfer.
     */
    private void selectPayType(CheckBox checkBox) {
        cbx_wechat.setChecked(checkBox == cbx_wechat);
        cbx_ali.setChecked(checkBox == cbx_ali);
        cbx_bank.setChecked(checkBox == cbx_bank);
        ll_bank_pay_img.setVisibility(checkBox == cbx_bank ? View.VISIBLE : View.GONE);
    }

    /**
     * With no box checked, none of the branches runs and the tap does nothing.
     */
    private void pay() {
        boolean isMember = PayOrderPresenter.PAY_TYPE_MEMBER.equals(payType);
        boolean isSeek = PayOrderPresenter.PAY_TYPE_SEEK_CAR.equals(payType);
        if (cbx_wechat.isChecked()) {
            // The instance is stored so onShowData sends the presenter's reply through the same
            // API object.
            wxApi = WechatUtils.initWechat(this);
            if (isMember) {
                mPresenter.requestWechatPayMember(wxApi, brandId, payType);
            } else if (isSeek) {
                mPresenter.requestWechatPayOrderForSeek(wxApi, brandId, seekId, payType);
            } else {
                mPresenter.requestWechatPayOrder(wxApi, brandId, orderId, payType);
            }
        } else if (cbx_ali.isChecked()) {
            if (isMember) {
                mPresenter.requestAliPayMember(brandId, payType);
            } else if (isSeek) {
                mPresenter.requestPayOrderAliPayForSeek(brandId, seekId, payType);
            } else {
                mPresenter.requestPayOrderAliPay(brandId, orderId, payType);
            }
        } else if (cbx_bank.isChecked()) {
            // 对公转账须先上传转账凭证
            if (TextUtils.isEmpty(payImgUrl)) {
                showToast(R.string.pay_voucher_empty);
                return;
            }
            // payImgUrl is the server filePath from onShowUploadFile, not the display URL.
            if (isMember) {
                mPresenter.requestBankMember(brandId, payImgUrl, payType);
            } else if (isSeek) {
                mPresenter.requestPayOrderBankPayForSeek(brandId, seekId, payImgUrl, payType);
            } else {
                mPresenter.requestPayOrderBankPay(brandId, orderId, payImgUrl, payType);
            }
        }
    }

    private void selectVoucher() {
        FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty selection gives a null path, which leads to the same error
                // dialog as an unreadable one.
                String path = result == null || result.isEmpty() ? null : FileSelector.getSinglePath(result.get(0));
                if (TextUtils.isEmpty(path)) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }
                // The uploaded path comes back in onShowUploadFile, or a failure in
                // onShowUploadFileError.
                mPresenter.onRequestFileUpload(path);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 微信支付结果（WXPayEntryActivity 转发）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResp baseResp) {
        // WeChat responses to other commands are ignored.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // ERR_OK counts as paid, ERR_USER_CANCEL as cancelled, and any other code as failure.
        showPayResult(baseResp.errCode == BaseResp.ErrCode.ERR_OK, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /**
     * 支付结果：成功进支付成功页，否则提示取消或失败
     */
    private void showPayResult(boolean paid, boolean cancelled) {
        if (paid) {
            // PaySuccessActivity：0 求车，1 订单，2 会员
            int typePay = PayOrderPresenter.PAY_TYPE_MEMBER.equals(payType) ? 2
                    : PayOrderPresenter.PAY_TYPE_SEEK_CAR.equals(payType) ? 0 : 1;
            // Type codes follow the comment above; for example, a member recharge gives 2 and
            // sends MEMBER_PRICE as the amount.
            PaySuccessActivity.startPaySuccessActivity(this, typePay, payMoney);
            // Finishing removes the pay screen, so going back does not return to it.
            finish();
        } else if (cancelled) {
            showToast(R.string.pay_cancel);
        } else {
            showToast(R.string.pay_fail);
        }
    }

    /**
     * 微信下单成功：把服务器返回的参数交给微信
     */
    @Override
    public void onShowData(WechatPayParent wechatPayParent) {
        WechatPayParent.DataBean data = wechatPayParent.getData();
        // A reply without data, or one arriving before any WeChat tap has created wxApi, is
        // dropped without a message.
        if (data == null || wxApi == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void onShowPayType(PayTypeParent bean) {
        // Codes 1, 2 and 3 map to WeChat, Alipay and bank transfer, and other codes are skipped.
        // Each entry with defaultFlg selects its box, so if several carry it the last one wins;
        // for example, WeChat then bank leaves bank checked.
        for (PayTypeBean payTypeBean : bean.getData()) {
            CheckBox checkBox;
            if (payTypeBean.getPayType() == 1) {
                rl_wechat_pay.setVisibility(View.VISIBLE);
                view_wechat.setVisibility(View.VISIBLE);
                tv_wechat_service_charge.setText(payTypeBean.getMemo());
                checkBox = cbx_wechat;
            } else if (payTypeBean.getPayType() == 2) {
                rl_ali_pay.setVisibility(View.VISIBLE);
                view_ali.setVisibility(View.VISIBLE);
                tv_ali_service_charge.setText(payTypeBean.getMemo());
                checkBox = cbx_ali;
            } else if (payTypeBean.getPayType() == 3) {
                // Unlike the other two, the bank row has no divider view to show.
                rl_bank_pay.setVisibility(View.VISIBLE);
                // Merchant name and memo go on separate lines.
                tv_bank_code.setText(payTypeBean.getMchName() + "\n" + payTypeBean.getMemo());
                checkBox = cbx_bank;
            } else {
                continue;
            }
            if (payTypeBean.isDefaultFlg()) {
                selectPayType(checkBox);
            }
        }
    }

    @Override
    public void onShowPayTypeError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowPayTypeNull() {
        showToast(R.string.pay_type_loading);
    }

    /**
     * 支付宝下单成功：把服务器返回的订单串交给支付宝（PayTask 不能在主线程调用），9000 成功，6001 取消
     */
    @Override
    public void onShowAliPay(AliPayBean bean) {
        String orderInfo = bean.getData();
        // The lambdas keep the activity as this, so PayTask gets the activity and the result is
        // posted back to the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
            // A missing status gives null, which matches neither code and is shown as a failure.
            String status = result.get("resultStatus");
            runOnUiThread(() -> showPayResult("9000".equals(status), "6001".equals(status)));
        }).start();
    }

    /**
     * 转账凭证已提交，等待后台审核
     */
    @Override
    public void onShowBankPay(BaseBean bean) {
        // Bank transfer skips showPayResult: there is no success page, only a toast before
        // closing.
        showToast(R.string.submit_success);
        finish();
    }

    @Override
    public void onShowBankPayError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowUnInstallWechat() {
        showToast(R.string.login_wechat_not_installed);
    }

    @Override
    public void onShowUploadFile(FileUploadParent fileUploadParent) {
        // Only the first uploaded entry is used: its filePath is kept for the bank request and its
        // fileUrl only drives the preview.
        FileUploadBean fileUploadBean = fileUploadParent.getData().get(0);
        payImgUrl = fileUploadBean.getFilePath();
        GlideShowUtils.showImage(this, iv_pay_voucher, fileUploadBean.getFileUrl());
        tv_upload.setVisibility(View.GONE);
        // A second upload replaces payImgUrl, so the latest voucher is the one submitted.
        tv_again_upload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowUploadFileError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }
}
