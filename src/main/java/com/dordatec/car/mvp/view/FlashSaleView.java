/*
 * A refreshable view whose main data is PlatformCarParent, with success and string error pairs for
 * further list pages, adding a collect and cancelling a collect. Both collect actions report
 * AddCancelCollectParent.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface FlashSaleView extends BaseRefreshMvpView<PlatformCarParent> {

    void onShowMorePlatformCarList(PlatformCarParent parent);

    void onShowMorePlatformCarListError(String erroStr);

    void onShowAddCollect(AddCancelCollectParent parent);

    void onShowAddCollectError(String erroStr);

    void onShowCancelCollect(AddCancelCollectParent parent);

    void onShowCancelCollectError(String erroStr);
}
