/*
 * Handles WeChat login and share callbacks for the app. onCreate and onNewIntent hand the incoming
 * intent to the SDK, which calls back onResp. A login response starts two chained asynchronous
 * HTTP requests. The first trades the auth code for an access token and openid, and the second
 * fetches the user profile and posts it on EventBus as a SocialLogin. A share response posts a
 * ShareBean carrying status 0 or -1. Login and share outcomes end in finish(), and onDestroy
 * releases the SDK handle through WechatUtils.
 */
package com.dordatec.car.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dordatec.car.http.okhttp.OkHttpUtils;
import com.dordatec.car.http.okhttp.OnHttpCompleteListener;
import com.dordatec.car.share.bean.ShareBean;
import com.dordatec.car.share.bean.SocialLogin;
import com.dordatec.car.share.wechat.WechatUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * These values are compared against baseResp.getType(). A response of any other type is only
     * logged, and the activity stays open.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * Assigned in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having
     * run first.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iwxapi = WechatUtils.initWechat(this);
        // handleIntent reads the WeChat payload from the intent and calls onReq or onResp on this
        // handler.
        iwxapi.handleIntent(this.getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        int errCode = baseResp.errCode;
        LogUtils.e("wechat", "errCode = " + errCode + ";type = " + type);

        if (type == RETURN_MSG_TYPE_LOGIN) {
            if (errCode == 0) {
                // The cast relies on login-type responses being SendAuth.Resp. The code is the
                // short-lived authorization code that the token request below exchanges.
                String code = ((SendAuth.Resp) baseResp).code;
                String urlApi = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=%s&grant_type=authorization_code", code);

                // The request is asynchronous, so the activity stays open until requestUserInfo or
                // onError calls finish().
                OkHttpUtils.getRequest(urlApi, new OnHttpCompleteListener() {
                    @Override
                    public void onComplete(String result) {
                        super.onComplete(result);
                        requestUserInfo(result);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        LogUtils.e("wechat", "登录失败: 获取access_token失败 = " + error);
                        finish();
                    }
                });
            } else {
                LogUtils.e("wechat", "登录失败===============");
                finish();
            }
        }

        // Any nonzero errCode, such as a cancel or a denial, is reported as status -1. Either way
        // the activity finishes once the event is posted.
        if (type == RETURN_MSG_TYPE_SHARE) {
            if (errCode == 0) {
                ShareBean shareBean = new ShareBean();
                shareBean.setShareStatus(0);
                EventBus.getDefault().post(shareBean);
            } else {
                ShareBean shareBean = new ShareBean();
                shareBean.setShareStatus(-1);
                EventBus.getDefault().post(shareBean);
                LogUtils.e("wechat", "分享失败===============");
            }
            finish();
        }
    }

    /**
     * Takes the token response body, pulls out access_token and openid, and then requests the user
     * profile with them.
     */
    private void requestUserInfo(String data) {

        String access_token = "";
        String openid = "";

        try {
            // optString returns "" for a missing key. A parse failure also leaves both values as
            // "", so both cases end at the empty check below.
            JSONObject jsonObject = new JSONObject(data);
            access_token = jsonObject.optString("access_token");
            openid = jsonObject.optString("openid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
            LogUtils.e("wechat", "登录失败，token为null 或openid为null ===============");
            finish();
            return;
        }

        OkHttpUtils.getRequest("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid, new OnHttpCompleteListener() {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String userOpenID = jsonObject.optString("openid");
                    String nickname = jsonObject.optString("nickname");
                    // A missing sex field defaults to 1, which maps to "M". Any other value, for
                    // example 2 or 0, becomes "F".
                    int sex = jsonObject.optInt("sex", 1);
                    String headimgurl = jsonObject.optString("headimgurl");
                    String result_sex = sex == 1 ? "M" : "F";

                    SocialLogin socialLogin = new SocialLogin(userOpenID, nickname, result_sex, headimgurl);
                    EventBus.getDefault().post(socialLogin);

                    // Finishes only after the event is posted; on a JSON failure the catch below
                    // logs the error and finishes too.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("wechat", "登录失败: 获取微信用户信息json解析失败 = " + e.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                LogUtils.e("wechat", "登录失败: 获取微信用户信息失败 = " + error);
                finish();
            }
        });
    }

    /**
     * setIntent makes later getIntent calls return the new intent. handleIntent dispatches
     * callbacks again when this instance is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);

        iwxapi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WechatUtils.release(this);
    }
}
