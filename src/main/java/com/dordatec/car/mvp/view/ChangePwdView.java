/*
 * A view with UserParent as its main data; its send-code result arrives as BaseBean, not as
 * VCodeParent.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ChangePwdView extends BaseMvpView<UserParent> {

    void onShowSendCode(BaseBean data);

    void onShowSendCodeError(String erroStr);
}
