/*
 * Declares view callbacks for a phone-binding screen, with UserParent as the main data type and
 * five further results, each paired with a string error callback.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface BindPhoneView extends BaseMvpView<UserParent> {

    void onShowSendCode(VCodeParent vCode);

    void onShowSendCodeError(String erroStr);

    void onShowWechatLogin(LoginParent data);

    void onShowWechatLoginError(String erroStr);

    void onShowUserInfo(UserParent data);

    void onShowUserInfoError(String erroStr);

    void onShowWechatPhoneBind(BaseBean data);

    void onShowWechatPhoneBindError(String erroStr);

    /**
     * Also receives UserParent, the same type as onShowUserInfo and the main data.
     */
    void onShowMap(UserParent data);

    void onShowMapError(String erroStr);
}
