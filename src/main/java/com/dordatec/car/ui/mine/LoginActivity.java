/*
 * Handles phone login by password or SMS code, and WeChat login, then completes the user's
 * session. The chosen mode is persisted and toggled in onClick; recent phone numbers and
 * per-number passwords come from AppSharedPUtils. Every successful login calls
 * onRequestGetUserInfo, except a WeChat one that opens the bind-phone screen instead.
 * onShowUserInfo then either goes straight to onShowMap or first takes a device location and sends
 * it to onRequestUpdateUserInfo. onShowMap caches the user, logs into chat through EMLogin and
 * opens either the main screen or the invite-code screen.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.dialog.popwin.LoginPhoneListPop;
import com.dordatec.car.http.RetrofitURL;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.map.AMapLocationUtil;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.LoginPresenter;
import com.dordatec.car.mvp.view.LoginView;
import com.dordatec.car.share.LoginUtils;
import com.dordatec.car.share.bean.SocialLogin;
import com.dordatec.car.share.plat.Platform;
import com.dordatec.car.timer.CountDownHelper;
import com.dordatec.car.timer.OnTimerCallBack;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.login.EMLogin;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 登录（密码、验证码、微信）
 */

public class LoginActivity extends BaseMvpViewActivity<LoginView, LoginPresenter>
        implements LoginView {

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    TTFEditText etPhone;
    @BindView(R.id.iv_select_phone)
    ImageView ivSelectPhone;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pwd)
    TTFEditText etPwd;
    @BindView(R.id.ll_verif_code)
    LinearLayout llVerifCode;
    @BindView(R.id.et_code)
    TTFEditText etCode;
    @BindView(R.id.tv_get_verif_code)
    TTFTextView tvGetVerifCode;
    @BindView(R.id.tv_login_type)
    TTFTextView tvLoginType;

    /**
     * True for password mode and false for code mode; it is stored in preferences so the last
     * choice survives restarts.
     */
    private boolean isPwdLogin;
    /**
     * Null until the first WeChat result arrives through onMessageEvent.
     */
    private SocialLogin socialLogin;
    private CountDownHelper countDownHelper;
    private AMapLocationUtil aMapLocationUtil;

    /**
     * 登录失效、被挤下线：之前的页面都关掉
     */
    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Adds no flags, so the caller stays on the back stack, unlike startLoginActivity.
     */
    public static void startLoginActivityFromSplash(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View view) {
        // The mode is read before showLoginType so the matching input row is shown.
        isPwdLogin = AppSharedPUtils.getInstance().getIsPwdLogin();
        showLoginType();
        //登录过的手机号
        List<String> loginPhoneList = AppSharedPUtils.getInstance().getLoginPhoneList();
        // With no saved numbers the dropdown arrow is hidden; otherwise the first saved number and
        // its stored password are filled in.
        if (loginPhoneList.isEmpty()) {
            ivSelectPhone.setVisibility(View.GONE);
        } else {
            setLoginPhone(loginPhoneList.get(0));
        }
    }

    @OnClick({R.id.iv_select_phone, R.id.tv_get_verif_code, R.id.tv_login_type, R.id.btn_login,
            R.id.iv_wechat_login, R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_phone:
                showLoginPhoneList();
                break;
            case R.id.tv_get_verif_code:
                //发送验证码
                getVerifCode();
                break;
            case R.id.tv_login_type:
                // Flipping saves the new mode at once, so the next launch opens in it.
                isPwdLogin = !isPwdLogin;
                AppSharedPUtils.getInstance().setIsPwdLogin(isPwdLogin);
                showLoginType();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_wechat_login:
                // initLogin runs before the install check, and LoginUtils.release in onDestroy is
                // its counterpart.
                LoginUtils.initLogin(this);
                if (!LoginUtils.isAppInstalled(Platform.WECAHT)) {
                    showToast(R.string.login_wechat_not_installed);
                    return;
                }
                //结果由 WXEntryActivity 通过 EventBus 发回 SocialLogin
                LoginUtils.startLogin(this, Platform.WECAHT, null);
                break;
            case R.id.tv_user_agreement:
                WebUrlActivity.startWebUrlActivity(this, RetrofitURL.USER_AGREEMENT, getString(R.string.mine_user_agreement));
                break;
            case R.id.tv_privacy_policy:
                WebUrlActivity.startWebUrlActivity(this, RetrofitURL.USER_PRIVACY, getString(R.string.privacy_policy_agreement2));
                break;
        }
    }

    private void showLoginType() {
        // Exactly one of the password and code rows is shown, and the toggle label names the other
        // mode. For example, password mode shows llPwd, hides llVerifCode and shows the
        // login_by_code text.
        llPwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
        llVerifCode.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
        tvLoginType.setText(isPwdLogin ? R.string.login_by_code : R.string.login_by_pwd);
    }

    private void setLoginPhone(String phone) {
        etPhone.setText(phone);
        // Fills in the password stored for this number for password logins.
        etPwd.setText(AppSharedPUtils.getInstance().getLoginPwd(phone));
    }

    /**
     * 登录过的手机号列表
     */
    private void showLoginPhoneList() {
        // The list is captured as final so the position the popup returns indexes the same list
        // the popup was built from.
        final List<String> loginPhoneList = AppSharedPUtils.getInstance().getLoginPhoneList();
        ivSelectPhone.setSelected(true);
        LoginPhoneListPop loginPhoneListPop = new LoginPhoneListPop(this, llPhone, ivSelectPhone, loginPhoneList);
        loginPhoneListPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<Integer>() {
            @Override
            public void onClickView(View v, Integer position) {
                setLoginPhone(loginPhoneList.get(position));
            }
        });
        loginPhoneListPop.showPopupWindow();
    }

    private void login() {
        // Only emptiness is checked; in password mode the code field is ignored, and in code mode
        // the password field is ignored.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        if (isPwdLogin) {
            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.login_input_pwd);
                return;
            }
            mPresenter.onLogin(phone, pwd);
        } else {
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.login_input_verif_code);
                return;
            }
            mPresenter.loginVerificationCode(phone, code);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        // The countdown does not start here but in onShowSendCode, so a failed send leaves the
        // button clickable.
        mPresenter.getSendCode(phone);
    }

    private void startTimer() {
        // Clicks stay blocked until the callback sees downTime at or below zero.
        tvGetVerifCode.setClickable(false);
        countDownHelper = new CountDownHelper(this);
        countDownHelper.setOnTimerTaskCallBack(new OnTimerCallBack() {
            @Override
            public void onCallBack(long downTime) {
                // These guards skip updates once the activity is finishing or tvGetVerifCode has
                // been cleared by unbind.
                if (isFinishing()) {
                    return;
                }
                if (tvGetVerifCode == null) {
                    return;
                }
                // For example, downTime 5 formats forget_second_after with 5, while downTime 0
                // restores the original label and makes the view clickable again.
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

    /**
     * 微信授权结果（WXEntryActivity）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SocialLogin socialLogin) {
        // Stored before the request so that a later onShowWechatBindPhone can pass the same result
        // on.
        this.socialLogin = socialLogin;
        mPresenter.onWechatLogin(socialLogin.getOpenId());
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are created only when needed, so each is stopped only if it exists.
        if (countDownHelper != null) {
            countDownHelper.stopTimer();
        }
        if (aMapLocationUtil != null) {
            aMapLocationUtil.stopLocation();
        }
        // Pairs with the LoginUtils.initLogin call from the WeChat click.
        LoginUtils.release(this);
    }

    @Override
    public void onShowData(LoginParent loginParent) {
        // The password is saved per phone only after a successful password login, using the field
        // texts as they are at that moment.
        if (isPwdLogin) {
            AppSharedPUtils.getInstance().setLoginPwd(etPhone.getText().toString(), etPwd.getText().toString());
        }
        // Password and code logins both continue here to fetch the profile.
        mPresenter.onRequestGetUserInfo();
    }

    @Override
    public void onShowSendCode(VCodeParent vCodeParent) {
        startTimer();
    }

    @Override
    public void onShowSendCodeError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowWechatBindPhone() {
        // Opens the bind-phone screen with the stored socialLogin, and this activity stays open.
        BindPhoneActivity.startBindPhoneActivity(this, socialLogin);
    }

    @Override
    public void onShowWechatLogin(LoginParent loginParent) {
        // The WeChat path joins the same profile fetch as the phone logins.
        mPresenter.onRequestGetUserInfo();
    }

    @Override
    public void onShowWechatLoginError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowUserInfo(UserParent userParent) {
        String prov = userParent.getData().getLocProvince();
        String city = userParent.getData().getLocCity();
        boolean isHasPermission = PermissionConstant.hasPermission(this, PermissionConstant.LOCATION2);
        // Location is requested only when the profile lacks a province or city and location
        // permission is granted. For example, with the province set, the city empty and permission
        // granted, the location is requested; with the city empty but no permission, the code goes
        // straight to onShowMap.
        if ((!TextUtils.isEmpty(prov) && !TextUtils.isEmpty(city)) ||
                !isHasPermission) {
            onShowMap(userParent);
        } else {
            // This loading indicator is hidden later by onShowMap's callbacks or by
            // onShowMapError.
            setLoadingMessage(getString(R.string.getting_location));
            aMapLocationUtil = new AMapLocationUtil(this);
            aMapLocationUtil.startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Every field is sent as a string, with latitude and longitude converted by
                    // String.valueOf.
                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();
                    String area = aMapLocation.getDistrict();
                    String lat = String.valueOf(aMapLocation.getLatitude());
                    String lng = String.valueOf(aMapLocation.getLongitude());
                    mPresenter.onRequestUpdateUserInfo(province, city, area, lat, lng);
                }
            });
        }
    }

    @Override
    public void onShowUserInfoError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowMap(UserParent userParent) {
        UserBean userBean = userParent.getData();
        // The user is cached before the chat login, so it is stored even if that login fails.
        SharedPUtils.getInstance().setUserBean(userBean);
        //登陆
        EMLogin.loginEm(this, userBean.getEasemobUsername(), new EMLogin.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                hideLoading();
                // With the invite flag set, the login screen finishes after opening the main
                // screen. Without it, the invite-code screen opens and this screen stays
                // underneath.
                if (userBean.isInviteFlg()) {
                    //跳转主页界面
                    MainActivity2.startMainActivity(LoginActivity.this);
                    finish();
                } else {
                    //跳转填写邀请码界面
                    RecommendationCodeActivity.startRecommendationCodeActivity(LoginActivity.this);
                }
            }

            @Override
            public void onError(int code, String error) {
                // A chat login failure shows the generic login_error toast and ignores the code
                // and message.
                hideLoading();
                showToast(getString(R.string.login_error));
            }
        });
    }

    @Override
    public void onShowMapError(String errorMsg) {
        // Hides the loading indicator here, which onShowError does not do.
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void onShowError(String errorMsg) {
        showToast(errorMsg);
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
