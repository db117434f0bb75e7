/*
 * Declares the payment screen's callbacks on the base view typed to WechatPayParent. Pay-type
 * loading has three outcomes, while the bank-pay and file-upload results are each a success and
 * error pair.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AliPayBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PayTypeParent;
import com.dordatec.car.bean.WechatPayParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 支付
 *
 */

public interface PayOrderView extends BaseMvpView<WechatPayParent> {
    /**
     * Reports a failure as a message string, separately from onShowPayTypeNull below.
     */
    void onShowPayTypeError(String errorMsg);
    void onShowPayType(PayTypeParent bean);
    /**
     * Takes no argument and is a separate outcome from both the success and the error methods.
     */
    void onShowPayTypeNull();

    /**
     * Has no error partner here, unlike the bank-pay and upload results.
     */
    void onShowAliPay(AliPayBean bean);

    /**
     * Takes a plain BaseBean, with its error method on the next line.
     */
    void onShowBankPay(BaseBean bean);
    void onShowBankPayError(String errorMsg);

    // 未安装微信
    void onShowUnInstallWechat();

    /**
     * Takes FileUploadParent; failures go to onShowUploadFileError.
     */
    void onShowUploadFile(FileUploadParent fileUploadParent);
    void onShowUploadFileError(String errorMsg);
}
