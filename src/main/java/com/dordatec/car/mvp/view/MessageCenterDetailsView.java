package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MessageCenterDetailBean;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 消息通知详情
 *
 */

public interface MessageCenterDetailsView extends BaseMvpView<MessageCenterDetailBean> {
}
