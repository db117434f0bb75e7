/*
 * Drives the login screen: it sends SMS codes, logs in by SMS code, password or WeChat open id,
 * and fetches or updates the user's profile, reporting each outcome to the LoginView. The three
 * login paths share one pattern: the public method builds a JSON body into the loginParams field,
 * then starts a private request method whose observer checks the HTTP status first and the body
 * code second. On success, the token from the Authorization header is saved through SharedPUtils,
 * together with the refresh token and both expiry times from the body, before the view is told. A
 * server-error status calls the same private method again with loginParams, and loginCount decides
 * both whether loading is shown and when to give up.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.dordatec.car.R;
import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.LoginView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import retrofit2.Response;

public class LoginPresenter extends BaseMvpPresenter<LoginView> {

    private LoginView loginView;
    /**
     * Counts 500 responses across chained retries, so the loading indicator is shown once and
     * hidden once. It is reset to 0 on a successful login and whenever loading is hidden after an
     * error or a give-up.
     */
    private int loginCount = 0;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    // 短信验证码
    public void getSendCode(String phone) {
        // Asks the API to send a code to the given phone; the second argument is always the fixed
        // string "1".
        Observable<VCodeParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .sendCode(phone, "1");
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<VCodeParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                loginView.onShowLoading();
            }

            @Override
            public void onNext(VCodeParent vCodeParent) {
                super.onNext(vCodeParent);
                // A successful HTTP call can still carry a failing body code; only RESULT_SUCCESS
                // reaches onShowSendCode, and any other code shows the server's message.
                if (vCodeParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    loginView.onShowSendCode(vCodeParent);
                } else {
                    loginView.onShowSendCodeError(vCodeParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This request hides loading in onFinish; the login observers below do not
                // override onFinish and instead call hideLoading in each branch that ends an
                // attempt.
                loginView.onHideLoading();
            }
        });
    }

    /**
     * Last JSON body built by a public login method. Retries resend this field rather than their
     * params argument, so it must be set before the private request method first runs.
     */
    private String loginParams;

    // 验证码登录
    public void loginVerificationCode(String phone, String verificationCode) {
        Gson gson = new Gson();
        HashMap<String, String> values = new HashMap<>(2);
        values.put("phone", phone);
        values.put("verificationCode", verificationCode);
        // Produces a JSON object with the string fields phone and verificationCode.
        loginParams = gson.toJson(values);
        login(loginParams);
    }

    private void login(String params) {
        // The result is wrapped in Retrofit's Response so the HTTP status and the Authorization
        // header can be read, not only the parsed body.
        Observable<Response<LoginParent>> observable = HttpExecutor.getInstance()
                .geApiService()
                .login(HttpExecutor.getInstance().getRequestBody(params));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<LoginParent>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Only an attempt started with loginCount at 0 shows loading, so the chained
                // retries do not show it again.
                if (loginCount == 0) {
                    loginView.onShowLoading();
                }
            }

            @Override
            public void onNext(Response<LoginParent> response) {
                int code = response.code();
                // A successful HTTP status still needs a non-null body with code RESULT_SUCCESS; a
                // null body is reported with the connection_error string resource.
                if (code == HttpConstant.RESPONSE_SUCCESS) {
                    LoginParent parent = response.body();
                    if (parent == null) {
                        hideLoading();
                        loginView.onShowError(Utils.getApp().getString(R.string.connection_error));
                    } else if (parent.getCode() != HttpConstant.RESULT_SUCCESS) {
                        hideLoading();
                        loginView.onShowError(parent.getMessage());
                    } else {
                        // Reset on success so the next login starts with a fresh retry budget and
                        // shows loading again.
                        loginCount = 0;
                        // The access token comes from the response header, while the refresh token
                        // and both expiry times come from the body.
                        String token = response.headers().get("Authorization");
                        String refreshToken = parent.getRefreshToken();
                        long refreshTokenTime = parent.getRefreshTokenExpireTime();
                        long tokenTime = parent.getTokenExpireTime();
                        SharedPUtils.getInstance().setRefreshToken(refreshToken);
                        SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenTime);
                        SharedPUtils.getInstance().setToken(token);
                        SharedPUtils.getInstance().setTokenTime(tokenTime);
                        loginView.onShowData(parent);
                    }
                } else if (code == HttpConstant.RESPONSE_SERVER_ERROR) {
                    // Trace: the first failure sees 0, raises it to 1 and retries; the second sees
                    // 1, raises it to 2 and retries; the third sees 2 > 1 and gives up. So each
                    // login sends at most three requests.
                    if (loginCount > 1) {
                        hideLoading();
                        loginView.onShowError(response.message());
                    } else {
                        loginCount ++;
                        login(loginParams);
                    }
                    // The increment runs before the retry call is made, so the retry's onSubscribe
                    // sees the raised count. So only the first attempt shows loading.
                } else {
                    // Any other HTTP status ends the attempt at once with the response's status
                    // message and is not retried.
                    hideLoading();
                    loginView.onShowError(response.message());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is not retried; it hides loading, resets the count and shows
                // an empty error message.
                super.onError(e);
                hideLoading();
                loginView.onShowError("");
            }
        });
    }

    /**
     * Hides loading and resets the count, so the next login attempt shows loading and retries
     * again.
     */
    private void hideLoading() {
        loginCount = 0;
        loginView.onHideLoading();
    }

    // 密码登录
    public void onLogin(String phone, String pass) {
        // Same body shape as the SMS login, but with the field password instead of
        // verificationCode.
        Gson gson = new Gson();
        HashMap<String, String> values = new HashMap<>(2);
        values.put("phone", phone);
        values.put("password", pass);
        loginParams = gson.toJson(values);
        pwdLogin(loginParams);
    }

    /**
     * Same flow as login against the pwdlogin endpoint; its retries call pwdLogin again with
     * loginParams.
     */
    private void pwdLogin(String params) {
        Observable<Response<LoginParent>> observable = HttpExecutor.getInstance()
                .geApiService()
                .pwdlogin(HttpExecutor.getInstance().getRequestBody(params));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<LoginParent>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (loginCount == 0) {
                    loginView.onShowLoading();
                }
            }

            @Override
            public void onNext(Response<LoginParent> response) {
                int code = response.code();
                if (code == HttpConstant.RESPONSE_SUCCESS) {
                    LoginParent parent = response.body();
                    if (parent == null) {
                        hideLoading();
                        loginView.onShowError(Utils.getApp().getString(R.string.connection_error));
                    } else if (parent.getCode() != HttpConstant.RESULT_SUCCESS) {
                        hideLoading();
                        loginView.onShowError(parent.getMessage());
                    } else {
                        loginCount = 0;
                        String token = response.headers().get("Authorization");
                        String refreshToken = parent.getRefreshToken();
                        long refreshTokenTime = parent.getRefreshTokenExpireTime();
                        long tokenTime = parent.getTokenExpireTime();
                        SharedPUtils.getInstance().setRefreshToken(refreshToken);
                        SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenTime);
                        SharedPUtils.getInstance().setToken(token);
                        SharedPUtils.getInstance().setTokenTime(tokenTime);
                        loginView.onShowData(parent);
                    }
                } else if (code == HttpConstant.RESPONSE_SERVER_ERROR) {
                    if (loginCount > 1) {
                        hideLoading();
                        loginView.onShowError(response.message());
                    } else {
                        loginCount ++;
                        pwdLogin(loginParams);
                    }
                } else {
                    hideLoading();
                    loginView.onShowError(response.message());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                loginView.onShowError("");
            }
        });
    }

    // 微信登录
    public void onWechatLogin(String openId) {
        Gson gson = new Gson();
        HashMap<String, String> values = new HashMap<>(1);
        values.put("openId", openId);
        loginParams = gson.toJson(values);
        wechatLogin(loginParams);
    }

    /**
     * Same flow as the other logins, but every outcome goes to a WeChat-specific view callback
     * except transport errors, which still go to onShowError.
     */
    private void wechatLogin(String params) {
        Observable<Response<LoginParent>> observable = HttpExecutor.getInstance()
                .geApiService()
                .wechatLogin(HttpExecutor.getInstance().getRequestBody(params));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<LoginParent>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (loginCount == 0) {
                    loginView.onShowLoading();
                }
            }

            @Override
            public void onNext(Response<LoginParent> response) {
                int code = response.code();
                if (code == HttpConstant.RESPONSE_SUCCESS) {
                    LoginParent parent = response.body();
                    if (parent == null) {
                        hideLoading();
                        loginView.onShowWechatLoginError(Utils.getApp().getString(R.string.connection_error));
                    } else if (parent.getCode() == 100004) {
                        hideLoading();
                        loginView.onShowWechatBindPhone();
                    } else if (parent.getCode() != HttpConstant.RESULT_SUCCESS) {
                        hideLoading();
                        loginView.onShowWechatLoginError(parent.getMessage());
                    } else {
                        loginCount = 0;
                        String token = response.headers().get("Authorization");
                        String refreshToken = parent.getRefreshToken();
                        long refreshTokenTime = parent.getRefreshTokenExpireTime();
                        long tokenTime = parent.getTokenExpireTime();
                        SharedPUtils.getInstance().setRefreshToken(refreshToken);
                        SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenTime);
                        SharedPUtils.getInstance().setToken(token);
                        SharedPUtils.getInstance().setTokenTime(tokenTime);
                        loginView.onShowWechatLogin(parent);
                    }
                } else if (code == HttpConstant.RESPONSE_SERVER_ERROR) {
                    if (loginCount > 1) {
                        hideLoading();
                        loginView.onShowWechatLoginError(response.message());
                    } else {
                        loginCount ++;
                        wechatLogin(loginParams);
                    }
                } else {
                    hideLoading();
                    loginView.onShowWechatLoginError(response.message());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                loginView.onShowError("");
            }
        });
    }

    /**
     * Never shows loading itself. On a failing code or a transport error it calls hideLoading,
     * which ends any loading still on screen and zeroes loginCount; success leaves loading
     * untouched.
     */
    public void onRequestGetUserInfo() {
        Observable<UserParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getUserInfo();
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UserParent userParent) {
                super.onNext(userParent);
                if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    loginView.onShowUserInfo(userParent);
                } else {
                    // Also resets loginCount to 0.
                    hideLoading();
                    loginView.onShowUserInfoError(userParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    /**
     * Only non-empty arguments are sent, because TextUtils.isEmpty treats null and "" alike: with
     * province "A", city null and the rest empty, the map holds only province. If every argument
     * is empty, an empty map is sent.
     */
    public void onRequestUpdateUserInfo(String province, String city, String county, String latitude, String longitude) {
        //putValues
        HashMap<String, String> params = new HashMap<>(5);
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(county)) {
            params.put("county", county);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }

        // Request
        Observable<UserParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .changeUserInfo(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UserParent userParent) {
                super.onNext(userParent);
                if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    loginView.onShowMap(userParent);
                } else {
                    loginView.onShowMapError(userParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport failure is reported with an empty message; this request neither
                // shows nor hides loading.
                loginView.onShowMapError("");
            }
        });
    }
}
