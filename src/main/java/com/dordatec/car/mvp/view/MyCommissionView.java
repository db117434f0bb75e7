/*
 * Adds a more-data success and error pair that carries the same MyCommissionParent type as the
 * base view.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MyCommissionParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 我的佣金
 *
 */

public interface MyCommissionView extends BaseRefreshMvpView<MyCommissionParent> {
    void onShowMoreData(MyCommissionParent myCommissionParent);

    void onShowMoreDataError(String errorMsg);
}
