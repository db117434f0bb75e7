/*
 * Declares the callbacks for a platform car search on the base view typed to PlatformCarParent.
 * Adding and cancelling a collect both deliver AddCancelCollectParent, so only the method called
 * tells the two apart.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 平台车源
 *
 */

public interface SearchCarView extends BaseMvpView<PlatformCarParent> {
    void onShowCancelCollect(AddCancelCollectParent addCancelCollectParent);

    void onShowCancelCollectError(String errorMsg);

    void onShowAddCollect(AddCancelCollectParent addCancelCollectParent);

    void onShowAddCollectError(String errorMsg);

    /**
     * Carries the same type as the base view; its error method follows.
     */
    void onShowMorePlatformCarList(PlatformCarParent platformCarParent);

    void onShowMorePlatformCarListError(String errorMsg);
}
