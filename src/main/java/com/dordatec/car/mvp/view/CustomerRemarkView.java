package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * description：客户备注
 */

public interface CustomerRemarkView extends BaseMvpView<BaseBean> {
}
