/*
 * Extends the refreshable view typed to MyCollectParent with a cancel-collect result and a
 * more-data result of the base type. Each result comes as a success method plus an error method
 * taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.MyCollectParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 我的收藏
 *
 */

public interface MyCollectView extends BaseRefreshMvpView<MyCollectParent> {
    void onShowCancelCollect(AddCancelCollectParent addCancelCollectParent);
    void onShowCancelCollectError(String errorMsg);

    void onShowMoreData(MyCollectParent myCollectParent);
    void onShowMoreDataError(String errorMsg);
}
