package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 消息转发
 *
 */

public interface MsgForwardView extends BaseMvpView<CustomerRemarkParent> {
}
