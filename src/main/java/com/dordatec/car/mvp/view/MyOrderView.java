/*
 * Declares the order-list callbacks on the refreshable base view typed to MyOrderParent. Refund,
 * delete, cancel and complete each have their own result type and an error method taking a message
 * string. Sharing passes a boolean with a UserBean and has no error method.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 我的订单
 *
 */

public interface MyOrderView extends BaseRefreshMvpView<MyOrderParent> {
    // 申请退款
    void onShowRefundOrder(RefundOrderParent bean);
    /**
     * Pairs with onShowRefundOrder, which takes RefundOrderParent.
     */
    void onShowRefundOrderError(String errorMsg);
    // 删除订单
    void onShowDeleteOrder(DeleteOrderParent bean);
    /**
     * Pairs with onShowDeleteOrder, which takes DeleteOrderParent.
     */
    void onShowDeleteOrderError(String errorMsg);
    // 分享
    void onShowCreateFriend(boolean isFriend, UserBean userBean);
    // 取消订单
    void onShowCancelOrder(CancelOrderParent bean);
    /**
     * Pairs with onShowCancelOrder, which takes CancelOrderParent.
     */
    void onShowCancelOrderError(String errorMsg);
    // 我的订单列表数据 加载更多
    void onShowMoreMyOrderList(MyOrderParent myOrderParent);
    /**
     * Pairs with onShowMoreMyOrderList, which carries the same MyOrderParent type as the base
     * view.
     */
    void onShowMoreMyOrderListError(String errorMsg);
    // 完成交易
    void onShowCompleteOrder(CompleteOrderParent bean);
    /**
     * Pairs with onShowCompleteOrder, which takes CompleteOrderParent.
     */
    void onShowCompleteOrderError(String errorMsg);
}
