/*
 * Lets the logged-in user set a new password after confirming a code sent to their stored phone
 * number. initView fills the phone field from the saved user, and a successful code request starts
 * a countdown on the code button. The new-password fields appear only after a code request
 * succeeded and something was typed into the code box. The complete button checks the inputs and
 * sends the password and code to the presenter. On success the new password is saved locally for
 * that phone and the screen closes.
 */
package com.dordatec.car.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordatec.car.R;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.dialog.VeriCodeDialog;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ChangePwdOnePresenter;
import com.dordatec.car.mvp.view.ChangePwdOneView;
import com.dordatec.car.timer.CountDownHelper;
import com.dordatec.car.timer.OnTimerCallBack;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class ChangePasswordOneActivity extends BaseMvpViewActivity<ChangePwdOneView, ChangePwdOnePresenter>
        implements ChangePwdOneView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_verif_code)
    TTFTextView tvGetVerifCode;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_define_pwd)
    EditText etDefinePwd;

    /**
     * Stays null until onShowCode runs. The code watcher uses that null check to keep the password
     * section hidden before any code was sent.
     */
    private CountDownHelper countDownHelper;

    public static void startChangePasswordOneActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordOneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isVisibleLine() {
        return false;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_change_pwd_one;
    }

    @Override
    protected void initView(View view) {
        // Requires a stored user bean; the phone comes from it rather than from typed input.
        String phone = SharedPUtils.getInstance().getUserBean().getPhone();
        etPhone.setText(phone);
        etCode.addTextChangedListener(codeTextWatcher);
    }

    @OnClick({R.id.tv_get_verif_code, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verif_code:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    // An empty field is reported by showing that field's own hint as the toast
                    // text.
                    showToast(etPhone.getHint().toString());
                    return;
                }
                mPresenter.getSendCode(phone);
                break;
            case R.id.btn_complete:
                // Checks run in order: code, password, confirmation, then equality, and the first
                // failure stops the request. For example, "abc" and "abd" pass the empty checks
                // but fail the match.
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast(etCode.getHint().toString());
                    return;
                }
                String pwd = etInputPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showToast(etInputPwd.getHint().toString());
                    return;
                }
                String defPwd = etDefinePwd.getText().toString();
                if (TextUtils.isEmpty(defPwd)) {
                    showToast(etDefinePwd.getHint().toString());
                    return;
                }
                if (!pwd.equals(defPwd)) {
                    showToast(R.string.twice_pwd_not);
                    return;
                }
                // Only the password and code go to the presenter; the phone field is not part of
                // this request.
                mPresenter.onRequestChangePwd(pwd, code);
                break;
        }
    }

    private void startTimer() {
        // The button stays unclickable until downTime drops to zero.
        tvGetVerifCode.setClickable(false);
        countDownHelper = new CountDownHelper(this);
        countDownHelper.setOnTimerTaskCallBack(new OnTimerCallBack() {
            @Override
            public void onCallBack(long downTime) {
                if (downTime <= 0) {
                    tvGetVerifCode.setClickable(true);
                    tvGetVerifCode.setText(R.string.login_get_verif_code);
                } else {
                    String time = String.format(getString(R.string.forget_second_after), downTime);
                    tvGetVerifCode.setText(time);
                }
            }
        });
        countDownHelper.startTimer();
    }

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reveals the password section once a code request succeeded and the code box holds at
            // least one character. Clearing the box later does not hide the section again.
            if (countDownHelper != null && editable != null) {
                if (editable.toString().length() >= 1) {
                    llPwd.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void showErrorCode() {
        VeriCodeDialog dialog = new VeriCodeDialog(this);
        dialog.show();
    }

    @Override
    protected ChangePwdOnePresenter createPresenter() {
        return new ChangePwdOnePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.stopTimer();
        }
    }

    @Override
    public void onShowData(BaseBean baseBean) {
        // The new password is read back from the input field at response time and stored under the
        // saved phone number.
        String phone = SharedPUtils.getInstance().getUserBean().getPhone();
        String pwd = etInputPwd.getText().toString();
        AppSharedPUtils.getInstance().setLoginPwd(phone, pwd);
        showToast(R.string.toast_update_success);
        finish();
    }

    @Override
    public void onShowError(String errorMsg) {
        // Every error from the password request opens the verification-code dialog; errorMsg
        // itself is not shown.
        showErrorCode();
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
    public void onShowCode(VCodeParent vCodeParent) {
        startTimer();
    }

    @Override
    public void onShowCodeError(String errorMsg) {
        // A failed code request shows its message as is.
        showToast(errorMsg);
    }
}
