/*
 * Declares the address list callbacks on the refreshable base view typed to
 * ReceivingAddressParent. It adds three success and error pairs: more data, delete and set
 * default.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 收货地址
 */

public interface ReceivingAddressView extends BaseRefreshMvpView<ReceivingAddressParent> {
    /**
     * Carries the same type as the base view.
     */
    void onShowMoreData(ReceivingAddressParent receivingAddressParent);

    void onShowMoreDataError(String errorMsg);

    // 删除地址
    void onShowDeleteData(BaseBean bean);
    /**
     * Pairs with onShowDeleteData, which receives a plain BaseBean.
     */
    void onShowDeleteDataError(String errorMsg);
    // 设置默认地址
    void onShowDefaultFlgData(AddressParent bean);
    /**
     * Pairs with onShowDefaultFlgData, which receives AddressParent.
     */
    void onShowDefaultFlgDataError(String errorMsg);
}
