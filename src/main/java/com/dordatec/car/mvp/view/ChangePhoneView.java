/*
 * A view whose main data is VCodeParent, with the phone binding result delivered separately as
 * BaseBean or an error string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ChangePhoneView extends BaseMvpView<VCodeParent> {

    void onShowBindPhone(BaseBean data);

    void onShowBindPhoneError(String erroStr);
}
