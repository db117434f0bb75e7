/*
 * Declares a second success and error pair that delivers PurchaseRecordsParent outside the base
 * view's own result method.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.PurchaseRecordsParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 会员购买记录
 *
 */

public interface MemberPurchaseRecordsView extends BaseMvpView<PurchaseRecordsParent> {
    void onShowMoreData(PurchaseRecordsParent purchaseRecordsParent);

    void onShowMoreDataError(String errorMsg);
}
