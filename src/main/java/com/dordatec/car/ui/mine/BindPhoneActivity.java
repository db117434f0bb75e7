/*
 * Lets a user who arrived with a SocialLogin attach a phone number, then carries the login through
 * to the next screen. A code request goes to the presenter, and only its success starts a
 * countdown on the code button. The bind request sends phone, code and the SocialLogin, and each
 * success callback starts the next presenter call: onWechatLogin with the open id, then the
 * user-info request. onShowUserInfo either goes straight to onShowMap or first obtains a location
 * and sends it to the presenter. onShowMap stores the user, logs in to chat and picks the next
 * screen; the countdown and location helpers are fields so onDestroy can stop them.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.map.AMapLocationUtil;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.BindPhonePresenter;
import com.dordatec.car.mvp.view.BindPhoneView;
import com.dordatec.car.share.bean.SocialLogin;
import com.dordatec.car.timer.CountDownHelper;
import com.dordatec.car.timer.OnTimerCallBack;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.login.EMLogin;

/**
 * @Description 绑定手机号码
 */

public class BindPhoneActivity extends BaseMvpViewActivity<BindPhoneView, BindPhonePresenter>
        implements BindPhoneView {

    /**
     * Intent extra key that startBindPhoneActivity writes and initView reads back, so both must
     * use this constant.
     */
    public static final String SOCIAL_LOGIN = "SocialLogin";

    @BindView(R.id.et_phone)
    TTFEditText etPhone;
    @BindView(R.id.et_code)
    TTFEditText etCode;
    @BindView(R.id.tv_get_verif_code)
    TTFTextView tvGetVerifCode;
    @BindView(R.id.ll_verif_code)
    LinearLayout llVerifCode;

    /**
     * Read from the launch intent in initView and needed later by bindPhone and
     * onShowWechatPhoneBind, so the activity should be started through startBindPhoneActivity.
     */
    private SocialLogin socialLogin;
    /**
     * Created anew by each startTimer call; onDestroy stops the current one.
     */
    private CountDownHelper countDownHelper;
    /**
     * Created only when onShowUserInfo has to look up the location; otherwise it stays null and
     * onDestroy skips it.
     */
    private AMapLocationUtil aMapLocationUtil;

    public static void startBindPhoneActivity(Activity activity, SocialLogin socialLogin) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        // SocialLogin is stored as a Parcelable so that initView can read it back with
        // getParcelableExtra.
        intent.putExtra(SOCIAL_LOGIN, socialLogin);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isVisibleLine() {
        return false;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        socialLogin = intent.getParcelableExtra(SOCIAL_LOGIN);
    }

    @OnClick({R.id.tv_get_verif_code, R.id.btn_bind})
    public void onClick(View view) {
        // Both ids are bound to this method; any other id falls through without action.
        switch (view.getId()) {
            case R.id.tv_get_verif_code:
                //发送验证码
                getVerifCode();
                break;
            case R.id.btn_bind:
                bindPhone();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Only emptiness is checked before the request. The phone is checked before the code, so
        // an empty phone shows only the phone prompt.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_input_phone);
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.login_input_verif_code);
            return;
        }
        mPresenter.bindPhone(phone, code, socialLogin);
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
        // The countdown is not started here but in onShowSendCode, so a failed request leaves the
        // button clickable.
        mPresenter.getSendCode(phone);
    }

    private void startTimer() {
        // Disabling clicks during the countdown prevents a second code request. The callback
        // re-enables the button when downTime reaches zero.
        tvGetVerifCode.setClickable(false);
        countDownHelper = new CountDownHelper(this);
        countDownHelper.setOnTimerTaskCallBack(new OnTimerCallBack() {
            @Override
            public void onCallBack(long downTime) {
                // The timer can still tick while the activity is closing or after its views were
                // unbound, so both guards skip the update in those cases.
                if (isFinishing()) {
                    return;
                }
                if (tvGetVerifCode == null) {
                    return;
                }
                if (downTime <= 0) {
                    tvGetVerifCode.setClickable(true);
                    tvGetVerifCode.setText(R.string.login_get_verif_code);
                } else {
                    // The remaining count is substituted into the resource string; for example,
                    // downTime 45 puts 45 into R.string.forget_second_after.
                    String time = String.format(getString(R.string.forget_second_after), downTime);
                    tvGetVerifCode.setText(time);
                }
            }
        });
        countDownHelper.startTimer();
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping both helpers keeps timer ticks and location updates from reaching a destroyed
        // activity.
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.stopTimer();
        }
        if (aMapLocationUtil != null) {
            aMapLocationUtil.stopLocation();
        }
    }

    @Override
    public void onShowData(UserParent userParent) {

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
    public void onShowWechatPhoneBind(BaseBean baseBean) {
        // Second step of the chain: once the phone is bound, log in again with the open id of the
        // SocialLogin passed at launch.
        mPresenter.onWechatLogin(socialLogin.getOpenId());

    }

    @Override
    public void onShowWechatPhoneBindError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowWechatLogin(LoginParent loginParent) {
        // Third step: ask the presenter for the user's profile.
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
        // If province and city are both set, the location lookup is skipped. If either is empty
        // and location permission is granted, a lookup starts. Without permission the stored
        // values are used as they are, even when empty.
        if ((!TextUtils.isEmpty(prov) && !TextUtils.isEmpty(city)) ||
                !isHasPermission) {
            onShowMap(userParent);
        } else {
            // This loading message stays visible while waiting for the location fix; onShowMap's
            // callbacks and onShowMapError hide it.
            setLoadingMessage(getString(R.string.getting_location));
            aMapLocationUtil = new AMapLocationUtil(this);
            aMapLocationUtil.startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The fix's province, city, district and coordinates go to the presenter as
                    // strings; String.valueOf turns a latitude of 31.23 into "31.23".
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
        // The user is stored before the chat login, so it is saved even if that login fails.
        SharedPUtils.getInstance().setUserBean(userBean);
        //登陆
        EMLogin.loginEm(this, userBean.getEasemobUsername(), new EMLogin.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                hideLoading();
                // Invited users go to the main screen and this activity finishes. Others go to the
                // code entry screen, and this activity stays on the back stack.
                if (userBean.isInviteFlg()) {
                    //跳转主页界面
                    MainActivity2.startMainActivity(BindPhoneActivity.this);
                    finish();
                } else {
                    //跳转填写邀请码界面
                    RecommendationCodeActivity.startRecommendationCodeActivity(BindPhoneActivity.this);
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                showToast(getString(R.string.login_error));
            }
        });
    }

    @Override
    public void onShowMapError(String errorMsg) {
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
