/*
 * Declares the callbacks for a find-car list on the refreshable base view typed to
 * MyFindCarParent. Every result except sharing and cancelling has a success method and an error
 * method taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.MyFindCarParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 找车列表
 *
 */

public interface MyFindCarListView extends BaseRefreshMvpView<MyFindCarParent> {
    /**
     * Carries the same MyFindCarParent type as the base view, so the implementer must tell its
     * data apart by which method is called.
     */
    void onShowMoreData(MyFindCarParent myFindCarParent);

    void onShowMoreDataError(String errorMsg);
    // 删除寻车
    void onShowDeleteSeek(BaseBean bean);
    /**
     * Pairs with onShowDeleteSeek, which receives a plain BaseBean rather than a dedicated parent
     * type.
     */
    void onShowDeleteSeekError(String errorMsg);
    // 分享
    void onShowCreateFriend(boolean isFriend, CustomerServiceUserBean customerServiceUserBean);
    // 寻车退款
    void onShowRefundSeek(RefundSeekParent refundSeekParent);
    /**
     * Pairs with onShowRefundSeek, which takes RefundSeekParent.
     */
    void onShowRefundSeekError(String errorMsg);
    // 寻车完成
    void onShowCompleteSeek(CompleteSeekParent bean);
    /**
     * Pairs with onShowCompleteSeek, which takes CompleteSeekParent.
     */
    void onShowCompleteSeekError(String errorMsg);
    // 撤销寻车
    void onShowCancelSeek(BaseBean bean);
}
