/*
 * Declares the login screen's callbacks beyond the base view typed to LoginParent. Most results
 * are a success and error pair, with UserParent shared by two results.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface LoginView extends BaseMvpView<LoginParent> {
    /**
     * Takes no argument, so the implementer must act on the call alone.
     */
    void onShowWechatBindPhone();

    void onShowWechatLogin(LoginParent loginParent);

    void onShowWechatLoginError(String errorMsg);

    void onShowSendCode(VCodeParent vCodeParent);

    void onShowSendCodeError(String errorMsg);

    void onShowMap(UserParent userParent);

    void onShowMapError(String errorMsg);

    void onShowUserInfo(UserParent userParent);

    void onShowUserInfoError(String errorMsg);

}
