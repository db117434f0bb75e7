/*
 * Sends recharge requests and passes each Observable to the shared HttpExecutor, which delivers
 * the typed result to the caller's observer. The recharge record list pages with the inherited
 * mOffset: the first-page call resets it to 0, and the "more" call sends it unchanged. Alipay and
 * WeChat payments send only the package id. A bank transfer sends a map instead.
 */
package com.dordatec.car.mvp.model;

import com.blankj.utilcode.util.NetworkUtils;
import com.dordatec.car.bean.AliPayBean;
import com.dordatec.car.bean.PurchaseRecordsParent;
import com.dordatec.car.bean.WechatPayParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class RechargeModel extends BaseModel {

    /**
     * 充值记录
     */
    public void getRechargeList(String mUserId, HttpResultObserver<PurchaseRecordsParent> httpResultObserver) {
        // Starting from 0 makes this the first page of the given user's records; a following
        // "more" call reads this same field.
        mOffset = 0;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(mOffset));
        map.put("userId", mUserId);
        Observable observable = mApiService.getRechargeList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 充值记录 更多
     */
    public void getRechargeMoreList(String mUserId, HttpResultObserver<PurchaseRecordsParent> httpResultObserver) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // The offset is sent as it stands, so this page follows whatever mOffset has been moved to
        // since the first-page call.
        map.put("offset", String.valueOf(mOffset));
        map.put("userId", mUserId);
        Observable observable = mApiService.getRechargeList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 支付宝支付
     */
    public void putRechargeByAlipay(String packageId, HttpResultObserver<AliPayBean> httpResultObserver) {
        // Only the package id travels; the returned AliPayBean is what the caller passes on to the
        // payment step.
        Observable observable = mApiService.putAlipayRechargeList(packageId);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 微信支付
     */
    public void putRechargeByWechatPay(String packageId, HttpResultObserver<WechatPayParent> httpResultObserver) {
        Observable observable = mApiService.putWechatRechargeList(packageId);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 银行卡转账支付
     */
    public void putRechargeByBankPay(String id, String bankId, HttpResultObserver<BaseBean> httpResultObserver) {
        HashMap<String, String> map = new HashMap<>();
        // The blankj NetworkUtils call with true asks for the device's IPv4 address, sent as
        // deviceIp.
        map.put("deviceIp", NetworkUtils.getIPAddress(true));
        // The id argument is sent as payImgUrl and bankId as payTypeId, so callers must pass the
        // uploaded image reference first.
        map.put("payImgUrl", id);
        map.put("payTypeId", bankId);
        Observable observable = mApiService.putBankRechargeList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }
}
