/*
 * Declares the order detail screen's callbacks on the refreshable base view typed to
 * OrderDetailParent. It repeats the refund, delete, cancel, complete and share results of the
 * order list with the same types. It adds car images, a phone number, order editing and customer
 * service, each as a success and error pair.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.OrderDetailParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * Every result except onShowCreateFriend has an error method taking only a message string.
 */
public interface OrderDetailView extends BaseRefreshMvpView<OrderDetailParent> {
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
    // 完成交易
    void onShowCompleteOrder(CompleteOrderParent bean);
    /**
     * Pairs with onShowCompleteOrder, which takes CompleteOrderParent.
     */
    void onShowCompleteOrderError(String errorMsg);
    // 图片
    void onShowCarImgList(CarImageParent carImageParent);
    /**
     * Pairs with onShowCarImgList, which takes CarImageParent.
     */
    void onShowCarImgListError(String errorMsg);
    /**
     * Takes a single PhoneNumberBean rather than a parent wrapper.
     */
    void onShowPhoneNumberBean(PhoneNumberBean phoneNumberBean);
    void onShowPhoneNumberBeanError(String errorMsg);
    /**
     * Receives two plain strings, a content value and an order id, instead of a bean.
     */
    void onShowEditOrder(String content, String orderId);
    void onShowEditOrderError(String errorMsg);
    /**
     * Takes a single CustomerService object; its error partner follows.
     */
    void onShowCustomerService(CustomerService customerService);
    void onShowCustomerServiceError(String errorMsg);
}
