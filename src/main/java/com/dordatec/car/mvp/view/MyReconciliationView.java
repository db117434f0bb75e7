/*
 * Adds a more-data success and error pair that carries the same MyReconciliationParent type as the
 * refreshable base view.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.MyReconciliationParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 我的对账
 *
 */

public interface MyReconciliationView extends BaseRefreshMvpView<MyReconciliationParent> {
    void onShowMoreData(MyReconciliationParent myOrderParent);

    void onShowMoreDataError(String errorMsg);
}
