/*
 * Drives payment screens: it fetches the payment channels configured for a trade type, caches them
 * on success, and looks up in that cache the channel id sent with each WeChat, Alipay or
 * bank-transfer request for orders, car-seeking requests and membership recharge. Each payment
 * method needs the cache filled first; while it is null, the method tells the view, starts
 * requestPayType and returns without paying, so payment must be triggered again once the list
 * arrives. Order and car-seeking payments call the API service directly; membership payments go
 * through RechargeModel. Each request shows loading on subscribe, hides it in onFinish and treats
 * response code 0 as success.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dordatec.car.bean.AliPayBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PayTypeBean;
import com.dordatec.car.bean.PayTypeParent;
import com.dordatec.car.bean.WechatPayParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.model.RechargeModel;
import com.dordatec.car.mvp.view.PayOrderView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单 presenter
 */
public class PayOrderPresenter extends BaseMvpPresenter<PayOrderView> {

    /** 交易类型 1：会员充值 */
    public static final String PAY_TYPE_MEMBER = "1";
    /** 交易类型 2：订单交易 */
    public static final String PAY_TYPE_ORDER = "2";
    /** 交易类型 3：我要求车 */
    public static final String PAY_TYPE_SEEK_CAR = "3";

    /** 充值接口 */
    private final RechargeModel rechargeModel;
    /** 支付类型列表 */
    private PayTypeParent mPayTypeParent;
    /** 支付订单视图 */
    private final PayOrderView payOrderView;

    /**
     * The view is kept in its own final field, and every callback below uses it directly; the
     * constructor is the only place it is set.
     */
    public PayOrderPresenter(PayOrderView payOrderView) {
        this.payOrderView = payOrderView;
        rechargeModel = new RechargeModel();
    }

    /**
     * 接口请求-支付类型(网络请求)
     * @param brandId   品牌id
     * @param type      交易类型：1：会员充值  2：订单交易  3：我要求车
     */
    public void requestPayType(String brandId, String type) {
        // brandId is optional and is omitted when null or empty, while type is always put,
        // normally one of the PAY_TYPE_* values, so the request carries the trade type even
        // without a brand.
        Map<String ,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        }
        map.put("type", type);
        Observable<PayTypeParent> observable = HttpExecutor.getInstance().geApiService().getPayType(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PayTypeParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the presenter's shared CompositeDisposable so it
                // can be disposed together with the presenter's other requests.
                compositeDisposable.add(d);
                payOrderView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull PayTypeParent payTypeParent) {
                super.onNext(payTypeParent);
                // Only a code of 0 fills the cache. On any other code mPayTypeParent keeps its
                // previous value, so if it was null, later payment calls keep falling back to this
                // request.
                if (0 == payTypeParent.getCode()) {
                    mPayTypeParent = payTypeParent;
                    payOrderView.onShowPayType(mPayTypeParent);
                } else {
                    payOrderView.onShowPayTypeError(payTypeParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the indicator shown in onSubscribe; onNext never hides it, so this hook is
                // the one place it is cleared for this request.
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 接口请求-微信支付（订单支付）
     * @param wxApi 微信 api
     * @param brandId   品牌id
     * @param orderId   订单id
     * @param payType 交易类型,1：会员充值 2：支付订单 3:我要求车
     */
    public void requestWechatPayOrder(IWXAPI wxApi, String brandId, String orderId, String payType) {
        // Checked before the cache, so a missing WeChat app stops the flow without starting a
        // channel-list fetch; a null wxApi returns quietly with no view callback.
        if (!isInstallWechat(wxApi)) {
            return;
        }
        // Without the cached channel list no payTypeId can be resolved, so this starts the fetch
        // and abandons the current attempt; brandId and payType are used only for that fetch.
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Channel code 1 selects the WeChat entry; if the list has no such entry, the id is an
        // empty string and the request is still sent.
        String payTypeId = getPayTypeId(mPayTypeParent, 1);
        HashMap<String, String> map = new HashMap<>();
        // getIPAddress(true) asks for an IPv4 address of the device, which is sent as the terminal
        // IP.
        map.put("deviceIp", NetworkUtils.getIPAddress(true));// 终端IP
        map.put("orderId", orderId);// 订单ID
        map.put("payTypeId", payTypeId);
        // The order id travels both as the endpoint argument and in the body map.
        Observable<WechatPayParent> observable = HttpExecutor.getInstance().geApiService().postWechatPayOrder(orderId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<WechatPayParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }
            }
            @Override
            public void onNext(@NonNull WechatPayParent wechatPayParent) {
                // The view receives the whole WeChat response on success; this presenter itself
                // uses wxApi only for the install check.
                if (0 == wechatPayParent.getCode()) {
                    payOrderView.onShowData(wechatPayParent);
                } else {
                    payOrderView.onShowError(wechatPayParent.getMessage());
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 接口请求-支付宝支付（订单支付）
     * @param brandId 品牌ID
     * @param orderId 订单id
     * @param payType 交易类型,1:会员充值 2:订单支付 3:我要求车
     */
    public void requestPayOrderAliPay(String brandId, String orderId, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Code 2 selects the Alipay entry; no app-install check is made for this channel.
        String payTypeId = getPayTypeId(mPayTypeParent, 2);
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceIp", NetworkUtils.getIPAddress(true));
        map.put("orderId", orderId);
        map.put("payTypeId", payTypeId);
        Observable<AliPayBean> observable = HttpExecutor.getInstance().geApiService().postAliPayOrder(orderId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AliPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }
            }

            @Override
            public void onNext(@NonNull AliPayBean aliPayBean) {
                // A code of 0 passes the whole AliPayBean to onShowAliPay; any other code shows
                // its message through onShowError, the same callback the WeChat paths use.
                if (0 == aliPayBean.getCode()) {
                    payOrderView.onShowAliPay(aliPayBean);
                } else {
                    payOrderView.onShowError(aliPayBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 接口请求-求车-微信支付
     * @param wxApi 微信对象
     * @param brandId   品牌id
     * @param seekCarId   求车ID
     * @param payType 交易类型,1:会员充值 2:订单支付 3:我要求车
     */
    public void requestWechatPayOrderForSeek(IWXAPI wxApi, String brandId, String seekCarId, String payType) {
        if (!isInstallWechat(wxApi)) {
            return;
        }
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Same flow as requestWechatPayOrder, but keyed by the car-seeking id: it is sent as
        // "seekId" and the request goes to postWechatPayOrder2.
        String payTypeId = getPayTypeId(mPayTypeParent, 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceIp", NetworkUtils.getIPAddress(true));// 终端IP
        map.put("seekId", seekCarId);// 求车id
        map.put("payTypeId", payTypeId);
        Observable<WechatPayParent> observable = HttpExecutor.getInstance().geApiService().postWechatPayOrder2(seekCarId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<WechatPayParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }
            }

            @Override
            public void onNext(@NonNull WechatPayParent wechatPayParent) {
                if (0 == wechatPayParent.getCode()) {
                    payOrderView.onShowData(wechatPayParent);
                } else {
                    payOrderView.onShowError(wechatPayParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }
    /**
     * 接口请求-我要求车-支付宝支付
     * @param brandId 品牌ID
     * @param seekCarId 求车id
     * @param payType 交易类型,1:会员充值 2:订单支付 3:我要求车
     */
    public void requestPayOrderAliPayForSeek(String brandId, String seekCarId, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Alipay counterpart for car-seeking: the code 2 channel, "seekId" in the map and
        // postAliPayOrder2 as the endpoint.
        String payTypeId = getPayTypeId(mPayTypeParent, 2);
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceIp", NetworkUtils.getIPAddress(true));
        map.put("seekId", seekCarId);
        map.put("payTypeId", payTypeId);
        Observable<AliPayBean> observable = HttpExecutor.getInstance().geApiService().postAliPayOrder2(seekCarId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AliPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }
            }

            @Override
            public void onNext(@NonNull AliPayBean aliPayBean) {
                if (0 == aliPayBean.getCode()) {
                    payOrderView.onShowAliPay(aliPayBean);
                } else {
                    payOrderView.onShowError(aliPayBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }


    /**
     * 充值-微信支付(网络请求)
     * @param wxApi     微信api
     * @param brandId   品牌id
     * @param payType   交易类型,1:会员充值 2:订单支付
     */
    public void requestWechatPayMember(IWXAPI wxApi, String brandId, String payType) {
        if (!isInstallWechat(wxApi)) {
            return;
        }
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Membership recharge passes only the channel id and the observer to RechargeModel; no
        // order id or device IP is supplied from here.
        String payTypeId = getPayTypeId(mPayTypeParent, 1);
        rechargeModel.putRechargeByWechatPay(payTypeId, new HttpResultObserver<WechatPayParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
                payOrderView.onShowLoading();
            }

            @Override
            public void onNext(WechatPayParent wechatPayParent) {
                super.onNext(wechatPayParent);
                if (0 == wechatPayParent.getCode()) {
                    payOrderView.onShowData(wechatPayParent);
                } else {
                    payOrderView.onShowError(wechatPayParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 充值-支付宝支付(网络请求)
     * @param brandId   品牌id
     * @param payType   交易类型,1:会员充值 2:订单支付
     */
    public void requestAliPayMember(String brandId, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Resolves the code 2 channel and leaves the request to RechargeModel. Results reach the
        // same onShowAliPay and onShowError callbacks as order payments, so the view cannot tell
        // them apart by callback.
        String payTypeId = getPayTypeId(mPayTypeParent, 2);
        rechargeModel.putRechargeByAlipay(payTypeId, new HttpResultObserver<AliPayBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
                payOrderView.onShowLoading();
            }

            @Override
            public void onNext(AliPayBean aliPayBean) {
                super.onNext(aliPayBean);
                if (0 == aliPayBean.getCode()) {
                    payOrderView.onShowAliPay(aliPayBean);
                } else {
                    payOrderView.onShowError(aliPayBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 开通会员-银行对公
     * @param brandId   品牌id
     * @param bankId    银行卡Id
     * @param payType   交易类型,1:会员充值 2:订单支付
     */
    public void requestBankMember(String brandId, String bankId, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Code 3 selects the bank-transfer channel; bankId is forwarded unchanged alongside it.
        String payTypeId = getPayTypeId(mPayTypeParent, 3);
        rechargeModel.putRechargeByBankPay(bankId, payTypeId, new HttpResultObserver<BaseBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
                payOrderView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                // Bank payments report through onShowBankPay and onShowBankPayError rather than
                // the shared error callback, so the view can handle a bank failure separately from
                // WeChat or Alipay ones.
                if (0 == baseBean.getCode()) {
                    payOrderView.onShowBankPay(baseBean);
                } else {
                    payOrderView.onShowBankPayError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 接口请求-文件上传
     * @param filePath 文件全路径
     */
    public void onRequestFileUpload(String filePath) {
        // No channel-list guard applies here, because the upload does not depend on
        // mPayTypeParent. The path is wrapped in a File and turned into a multipart body by
        // HttpExecutor.
        File file = new File(filePath);
        Observable<FileUploadParent> observable = HttpExecutor.getInstance().geApiService().fileUpload(1, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                payOrderView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull FileUploadParent fileUploadParent) {
                if (0 == fileUploadParent.getCode()) {
                    // On success the view receives the upload result; the bank-transfer methods'
                    // parameter docs describe payImgUrl as the path such an upload returns.
                    payOrderView.onShowUploadFile(fileUploadParent);
                } else {
                    payOrderView.onShowUploadFileError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }
        });
    }

    /**
     * 接口请求-网银支付
     * @param brandId   品牌id
     * @param orderId   订单ID
     * @param payImgUrl 支付凭证图片上传返回路径
     * @param payType   交易类型,1:会员充值 2:订单交易
     */
    public void requestPayOrderBankPay(String brandId, String orderId, String payImgUrl, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Bank-transfer order payment uses the code 3 channel plus payImgUrl. The order id goes
        // only as the endpoint argument, not into the map.
        String payTypeId = getPayTypeId(mPayTypeParent, 3);
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceIp", NetworkUtils.getIPAddress(true));
        map.put("payImgUrl", payImgUrl);
        map.put("payTypeId", payTypeId);
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().postBankPayOrder(orderId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }

            }
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (0 == baseBean.getCode()) {
                    payOrderView.onShowBankPay(baseBean);
                } else {
                    payOrderView.onShowBankPayError(baseBean.getMessage());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }

        });
    }

    /**
     * 接口请求-我要求车-网银支付
     * @param brandId   品牌id
     * @param seekId   求车ID
     * @param payImgUrl 支付凭证图片上传返回路径
     * @param payType   交易类型,1:会员充值 2:订单支付 3:我要求车
     */
    public void requestPayOrderBankPayForSeek(String brandId, String seekId, String payImgUrl, String payType) {
        if (mPayTypeParent == null) {
            payOrderView.onShowPayTypeNull();
            requestPayType(brandId, payType);
            return;
        }
        // Differs from requestPayOrderBankPay only in using the car-seeking id and the
        // postBankPaySeek endpoint.
        String payTypeId = getPayTypeId(mPayTypeParent, 3);
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceIp", NetworkUtils.getIPAddress(true));
        map.put("payImgUrl", payImgUrl);
        map.put("payTypeId", payTypeId);
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().postBankPaySeek(seekId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (payOrderView != null) {
                    payOrderView.onShowLoading();
                }

            }
            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (0 == baseBean.getCode()) {
                    payOrderView.onShowBankPay(baseBean);
                } else {
                    payOrderView.onShowBankPayError(baseBean.getMessage());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                payOrderView.onHideLoading();
            }

        });
    }

    /**
     * 获取支付类型id
     * @param payTypeParent 支付类型列表
     * @param payType 支付类型 1：微信 2：支付宝  3：网银
     * @return 支付类型id
     */
    private String getPayTypeId(PayTypeParent payTypeParent, int payType) {
        // A linear scan returns the id of the first entry whose channel code equals payType, so
        // with duplicates the earlier entry wins. For example, data [{payType 2, id "a"}, {payType
        // 1, id "b"}] with payType 1 returns "b".
        if (payTypeParent != null) {
            for (PayTypeBean payTypeBean : payTypeParent.getData()) {
                if (payType == payTypeBean.getPayType()) {
                    return payTypeBean.getPayTypeId();
                }
            }
        }
        // Returns an empty string, not null, when the list is null or no entry matches, so callers
        // always put a non-null payTypeId into the request.
        return "";
    }

    /**
     * 检查是否安装微信
     * @return 是否安装微信
     */
    private boolean isInstallWechat(IWXAPI wxApi) {
        // A null API object counts as not installed but, unlike a missing app, triggers no view
        // message, so the caller just returns silently.
        if (wxApi == null) {
            return false;
        }
        // Only a negative result from the WeChat SDK check shows the uninstall prompt; the result
        // is returned either way.
        boolean isInstall = wxApi.isWXAppInstalled();
        if (!isInstall) {
            payOrderView.onShowUnInstallWechat();
        }
        return isInstall;
    }
}
