/*
 * Extends the refreshable view typed to MyClientParent with a more-data pair of the same type. It
 * also adds a separate pair that delivers a UserCountParent, each pair ending in an error method
 * that takes a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MyClientParent;
import com.dordatec.car.bean.UserCountParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 我的客户
 *
 */

public interface MyClientView extends BaseRefreshMvpView<MyClientParent> {
    void onShowMoreData(MyClientParent myClientParent);

    void onShowMoreDataError(String errorMsg);

    void onShowUserListUserCount(UserCountParent userCountParent);

    void onShowUserListUserCountError(String errorMsg);
}
