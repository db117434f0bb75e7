/*
 * Adds a more-data success and error pair that carries the same MessageCenterParent type as the
 * base view.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MessageCenterParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 消息通知
 *
 */

public interface MessageCenterView extends BaseMvpView<MessageCenterParent> {
    void onShowMoreData(MessageCenterParent messageCenterParent);

    void onShowMoreDataError(String errorMsg);
}
