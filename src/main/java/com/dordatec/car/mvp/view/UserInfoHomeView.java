/*
 * Adds two order-list pairs to the base view typed to UserParent. Both pairs carry MyOrderParent,
 * so the implementer can tell the first list from the more list only by which method is called.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 个人主页
 *
 */

public interface UserInfoHomeView extends BaseMvpView<UserParent> {
    void onShowMyOrderList(MyOrderParent myOrderParent);
    void onShowMyOrderListError(String errorMsg);

    void onShowMoreMyOrderList(MyOrderParent myOrderParent);
    void onShowMoreMyOrderListError(String errorMsg);
}
