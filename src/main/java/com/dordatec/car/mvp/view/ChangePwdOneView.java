/*
 * A view with BaseBean as its main data and a separate VCodeParent code result with its own error
 * string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ChangePwdOneView extends BaseMvpView<BaseBean> {

    void onShowCode(VCodeParent code);

    void onShowCodeError(String erroStr);
}
