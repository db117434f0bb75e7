/*
 * Drives the phone-binding screen: it requests a verification code, binds a phone number to a
 * WeChat social account, logs in by WeChat openId, and then loads or updates the user profile,
 * reporting each outcome to the BindPhoneView. Every request goes through the HttpExecutor
 * singleton, and its subscription is added to the inherited compositeDisposable. The login path
 * keeps state across calls: loginParams holds the JSON body so that a retry resends it unchanged,
 * and loginCount counts server-error retries and decides whether the loading indicator is shown or
 * hidden. Each response handler treats a business code equal to HttpConstant.RESULT_SUCCESS as
 * success and otherwise passes the server message to an error callback.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.dordatec.car.R;
import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.BindPhoneView;
import com.dordatec.car.share.bean.SocialLogin;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class BindPhonePresenter extends BaseMvpPresenter<BindPhoneView> {
    private BindPhoneView bindPhoneView;

    /**
     * JSON body built by onWechatLogin. The server-error retry in wechatLogin reads this field
     * instead of its argument, so it must be set before any login request runs.
     */
    private String loginParams;
    /**
     * Number of server-error responses seen in the current login attempt. A value of 0 also marks
     * the first try, which gates both showing the loading indicator and hideLoading.
     */
    private int loginCount = 0;

    public BindPhonePresenter(BindPhoneView bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
    }

    /**
     * Asks the server to send a verification code to phone. Loading is shown on subscribe and
     * hidden in onFinish, and the result is split into success or error on the response's business
     * code.
     */
    public void getSendCode(String phone) {
        Observable<VCodeParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .sendCode(phone, "3");
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<VCodeParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                        bindPhoneView.onShowLoading();
                    }

                    @Override
                    public void onNext(VCodeParent vCodeParent) {
                        super.onNext(vCodeParent);
                        if (vCodeParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            bindPhoneView.onShowSendCode(vCodeParent);
                        } else {
                            bindPhoneView.onShowSendCodeError(vCodeParent.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        bindPhoneView.onHideLoading();
                    }
                });
    }

    /**
     * The avatar URL, nickname and openId come from socialLogin and are joined with the phone, the
     * fixed type "1" and the entered code, then sent as one parameter map to wechatPhoneBind.
     */
    public void bindPhone(String phone, String code, SocialLogin socialLogin) {
        Map<String, String> params = new HashMap<>();
        params.put("imgUrl", socialLogin.getHeadimgurl());
        params.put("nickName", socialLogin.getNickname());
        params.put("openId", socialLogin.getOpenId());
        params.put("phone", phone);
        params.put("type", "1");
        params.put("verificationCode", code);
        Observable<BaseBean> observable = HttpExecutor.getInstance()
                .geApiService()
                .wechatPhoneBind(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                        bindPhoneView.onShowLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                            bindPhoneView.onShowWechatPhoneBind(baseBean);
                        } else {
                            bindPhoneView.onShowWechatPhoneBindError(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        bindPhoneView.onHideLoading();
                    }
                });
    }

    /**
     * Starts a fresh login attempt. Gson serializes the openId into a one-key JSON object such as
     * {"openId":"abc"}, the result is kept for retries, and the retry counter is reset before the
     * first request.
     */
    public void onWechatLogin(String openId) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("openId", openId);
        loginParams = gson.toJson(params);
        loginCount = 0;
        wechatLogin(loginParams);
    }


    /**
     * Branches first on the HTTP status of the raw Retrofit Response and then on the business code
     * in its body. Tokens are stored only when both succeed.
     */
    private void wechatLogin(String jsonParams) {
        Observable<Response<LoginParent>> observable = HttpExecutor.getInstance()
                .geApiService()
                .wechatLogin(HttpExecutor.getInstance().getRequestBody(jsonParams));
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<Response<LoginParent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // Only the first request of an attempt shows loading, so a retry does not
                        // show the indicator again.
                        if (loginCount == 0) {
                            bindPhoneView.onShowLoading();
                        }
                    }

                    @Override
                    public void onNext(Response<LoginParent> response) {
                        int code = response.code();
                        if (code == HttpConstant.RESPONSE_SUCCESS) {
                            LoginParent loginParent = response.body();
                            // A success status with no body is reported with the app's
                            // connection_error string instead of being treated as a login.
                            if (loginParent == null) {
                                bindPhoneView.onHideLoading();
                                bindPhoneView.onShowWechatLoginError(Utils.getApp().getString(R.string.connection_error));
                                return;
                            }
                            if (loginParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                                // Resetting the counter to 0 lets hideLoading act on later
                                // failures of onRequestGetUserInfo.
                                loginCount = 0;

                                // 200, 请求成功
                                // 保存token, refreshToken, expire, refreshExpire
                                String token = response.headers().get("Authorization");
                                String refreshToken = loginParent.getRefreshToken();
                                long refreshExpire = loginParent.getRefreshTokenExpireTime();
                                long tokenExpire = loginParent.getTokenExpireTime();

                                // The access token is read from the Authorization response header,
                                // while the refresh token and both expiry times come from the
                                // body. All four are written to SharedPUtils before the view is
                                // told that the login succeeded.
                                SharedPUtils.getInstance().setRefreshToken(refreshToken);
                                SharedPUtils.getInstance().setRefreshTokenTime(refreshExpire);
                                SharedPUtils.getInstance().setToken(token);
                                SharedPUtils.getInstance().setTokenTime(tokenExpire);

                                // Loading is not hidden on this path. In this presenter, only
                                // hideLoading, called from the failure paths of
                                // onRequestGetUserInfo, hides it later.
                                bindPhoneView.onShowWechatLogin(loginParent);
                            } else {
                                bindPhoneView.onHideLoading();
                                bindPhoneView.onShowWechatLoginError(loginParent.getMessage());
                            }
                        } else if (code == HttpConstant.RESPONSE_SERVER_ERROR) {
                            // Worked retry trace: a server error at count 0 retries and the count
                            // becomes 1, and a second one at count 1 retries and the count becomes
                            // 2. A third at count 2 shows response.message() and the count becomes
                            // 3, so an attempt sends at most three requests.
                            if (loginCount > 1) {
                                bindPhoneView.onHideLoading();

                                String msg = response.message();
                                bindPhoneView.onShowWechatLoginError(msg);
                            } else {
                                wechatLogin(loginParams);
                            }

                            loginCount++;
                        } else {
                            // Any other HTTP status ends the attempt at once, without a retry, and
                            // shows the status message from the response.
                            bindPhoneView.onHideLoading();

                            String msg = response.message();
                            bindPhoneView.onShowWechatLoginError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindPhoneView.onHideLoading();

                        // A thrown error hides loading and goes to the generic onShowError, not to
                        // onShowWechatLoginError.
                        bindPhoneView.onShowError("");
                    }
                });
    }

    /**
     * Acts only when loginCount is 0, which is outside a login attempt or after one has succeeded.
     * After an attempt that ended in repeated server errors the counter is nonzero, and this call
     * does nothing.
     */
    private void hideLoading() {
        if (loginCount == 0) {
            bindPhoneView.onHideLoading();
        }
    }

    /**
     * Shows no loading indicator of its own. On success the indicator is left as it is, and on
     * failure it is hidden only through hideLoading. A thrown error reaches the view only as that
     * hide, with no error callback.
     */
    public void onRequestGetUserInfo() {
        Observable<UserParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getUserInfo();
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<UserParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserParent userParent) {
                        super.onNext(userParent);
                        if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            bindPhoneView.onShowUserInfo(userParent);
                        } else {
                            hideLoading();
                            bindPhoneView.onShowUserInfoError(userParent.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }
                });
    }

    public void onRequestUpdateUserInfo(String province,
                                        String city,
                                        String county,
                                        String lat,
                                        String lng) {
        // Only non-empty values are sent, so a blank field is left out rather than cleared. For
        // example, province "P" with an empty city sends just {"province":"P"}. The lat and lng
        // values are sent under the keys latitude and longitude.
        HashMap<String, String> params = new HashMap<>(5);
        if (!TextUtils.isEmpty(province)) params.put("province", province);
        if (!TextUtils.isEmpty(city)) params.put("city", city);
        if (!TextUtils.isEmpty(county)) params.put("county", county);
        if (!TextUtils.isEmpty(lat)) params.put("latitude", lat);
        if (!TextUtils.isEmpty(lng)) params.put("longitude", lng);

        Observable<UserParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .changeUserInfo(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<UserParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(UserParent userParent) {
                        super.onNext(userParent);
                        if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            bindPhoneView.onShowMap(userParent);
                        } else {
                            bindPhoneView.onShowMapError(userParent.getMessage());
                        }
                    }

                    // A thrown error is reported through onShowMapError with no server message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindPhoneView.onShowMapError("");
                    }
                });

    }
}
