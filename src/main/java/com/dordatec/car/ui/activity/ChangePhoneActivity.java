/*
 * Changes the account phone: the user types a new number, requests a code for it, then submits the
 * number and the code. onClick validates the input and calls the presenter, which answers through
 * the ChangePhoneView callbacks. A sent code starts a countdown that locks the code button. A
 * successful bind writes the number into the locally stored user and closes the screen, and errors
 * become toasts. onDestroy stops any running countdown.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordatec.car.R;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ChangePhonePresenter;
import com.dordatec.car.mvp.view.ChangePhoneView;
import com.dordatec.car.timer.CountDownHelper;
import com.dordatec.car.timer.OnTimerCallBack;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * 更换绑定的手机号：验证码发到新手机号，验证后换绑
 */
public class ChangePhoneActivity extends BaseMvpViewActivity<ChangePhoneView, ChangePhonePresenter> implements ChangePhoneView {

    /**
     * Extra key shared by the starter and initView.
     */
    private static final String PHONE = "phone";

    @BindView(R.id.et_phone)
    TTFEditText etPhone;
    @BindView(R.id.et_code)
    TTFEditText etCode;
    @BindView(R.id.tv_get_verif_code)
    TTFTextView tvGetVerifCode;
    @BindView(R.id.ll_verif_code)
    LinearLayout llVerifCode;

    private CountDownHelper countDownHelper;

    /**
     * @param phone 当前绑定的手机号
     */
    public static void startChangePhoneActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        intent.putExtra(PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_change_phone);
        // The current number only fills the hint, so the field starts empty for the new one.
        etPhone.setHint(getString(R.string.mine_current_phone, getIntent().getStringExtra(PHONE)));
    }

    @OnClick({R.id.tv_get_verif_code, R.id.btn_bind})
    public void onClick(View view) {
        // Both buttons need the phone, so it is checked before the id decides which action runs.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        // Any click that is not the code button is the bind button, which also needs the code.
        if (view.getId() == R.id.tv_get_verif_code) {
            mPresenter.getSendCode(phone);
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_input_verif_code);
            return;
        }
        mPresenter.bindPhone(phone, code);
    }

    private void startTimer() {
        // The button stays unclickable until the callback sees the remaining time reach zero or
        // less.
        tvGetVerifCode.setClickable(false);
        // A fresh helper is made for each sent code; the field keeps the latest one so onDestroy
        // can stop it.
        countDownHelper = new CountDownHelper(this);
        countDownHelper.setOnTimerTaskCallBack(new OnTimerCallBack() {
            @Override
            public void onCallBack(long downTime) {
                if (downTime <= 0) {
                    tvGetVerifCode.setClickable(true);
                    tvGetVerifCode.setText(R.string.login_get_verif_code);
                } else {
                    // The format string takes the remaining time as a long; for example, downTime
                    // 30 fills in 30.
                    tvGetVerifCode.setText(String.format(getString(R.string.forget_second_after), downTime));
                }
            }
        });
        countDownHelper.startTimer();
    }

    @Override
    protected ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent, since only startTimer creates the helper.
        if (countDownHelper != null) {
            countDownHelper.stopTimer();
        }
    }

    @Override
    public void onShowData(VCodeParent vCodeParent) {
        // The response content is not read; reaching this callback is what starts the countdown.
        startTimer();
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }

    @Override
    public void onShowBindPhone(BaseBean data) {
        // 本地保存的用户信息同步新手机号
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        // The saved number is read from the field when the reply arrives, not taken from the
        // request.
        userBean.setPhone(etPhone.getText().toString());
        SharedPUtils.getInstance().setUserBean(userBean);
        showToast(R.string.toast_update_success);
        finish();
    }

    @Override
    public void onShowBindPhoneError(String erroStr) {
        showToast(erroStr);
    }
}
