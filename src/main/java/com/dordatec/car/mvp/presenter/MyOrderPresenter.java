/*
 * Loads and pages the user's orders with time, status and date-range filters, and runs the actions
 * on a single order: cancel, refund, complete, delete, and creating a chat contact with a given
 * user. Each method gets an observable from the API service and runs it through
 * HttpExecutor.execute. The observer registers its subscription in the inherited
 * compositeDisposable and reports to the view passed to the constructor. onRequestList and
 * onRequestMoreList share the inherited offset: the first resets it to 0, and each successful
 * response stores the server's offset for the next load-more call. None of the single-order
 * actions reloads the list.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyOrderView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 我的订单列表
 */
public class MyOrderPresenter extends BaseMvpPresenter<MyOrderView> {

    /**
     * The view that all observers report to; the constructor sets it once.
     */
    private MyOrderView myOrderView;

    public MyOrderPresenter(MyOrderView myOrderView) {
        this.myOrderView = myOrderView;
    }

    /**
     * 获取我的订单列表
     * @param orderTimeType
     * @param status
     * @param startTime
     * @param endTime
     */
    public void onRequestList(String orderTimeType, String status, String startTime, String endTime){
        // Start paging from the first page on every refresh, whatever offset earlier load-more
        // calls left behind.
        offset = 0;
        HashMap<String,String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        // orderTimeType and status are each added only when non-empty, so an omitted filter sends
        // no key.
        if (!TextUtils.isEmpty(orderTimeType)){
            map.put("orderTimeType",orderTimeType);
        }
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        // A custom date range applies only when both ends are non-empty, and it then overwrites
        // orderTimeType with "-1" whatever was passed. For example, orderTimeType "1" with both
        // times set is sent as "-1" plus startRegTime and endRegTime. With only startTime set,
        // neither time key is sent and "1" stays.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            map.put("startRegTime",startTime);
            map.put("endRegTime",endTime);
            map.put("orderTimeType","-1");
        }
        Observable<MyOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .getMyCarOrderList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Only first-page loads show the refresh indicator; onFinish hides it again.
                myOrderView.onShowRefresh();
            }

            @Override
            public void onNext(MyOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<OrderBean> pageBean = bean.getData();
                    // Keep the server's offset for the next load-more. For example, a page
                    // reporting offset 20 makes onRequestMoreList send offset=20. A null page
                    // leaves offset as it was.
                    if (pageBean != null) {
                        MyOrderPresenter.this.offset = pageBean.getOffset();
                    }
                    myOrderView.onShowData(bean);
                } else{
                    myOrderView.onShowError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideRefresh();
            }
        });
    }

    /**
     * 加载更多的列表数据
     * @param orderTimeType
     * @param status
     * @param startTime
     * @param endTime
     */
    public void onRequestMoreList(String orderTimeType,String status,
                                  String startTime, String endTime){
        // Builds the filters with the same rules as onRequestList. Pass the same arguments that
        // refresh used, since the stored offset came from that filtered list.
        HashMap<String,String> map = new HashMap<>(4);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        if (!TextUtils.isEmpty(orderTimeType)){
            map.put("orderTimeType",orderTimeType);
        }
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            map.put("startRegTime",startTime);
            map.put("endRegTime",endTime);
            map.put("orderTimeType","-1");
        }
        Observable<MyOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .getMyCarOrderList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A load-more registers the subscription but shows no indicator.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<OrderBean> pageBean = bean.getData();
                    if (pageBean != null) {
                        // The paging position advances only on a successful response, so a failed
                        // load-more can be repeated with the same offset.
                        MyOrderPresenter.this.offset = pageBean.getOffset();
                    }
                    myOrderView.onShowMoreMyOrderList(bean);
                } else {
                    myOrderView.onShowMoreMyOrderListError(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, transport failures go to the same load-more error
                // callback as a non-success code, but with an empty message instead of the
                // exception text.
                super.onError(e);
                myOrderView.onShowMoreMyOrderListError("");
            }
        });
    }

    /**
     * 请求取消预定的订单
     * @param orderId
     * @param reason
     */
    public void onRequestCancelOrder(String orderId, String reason) {
        // Cancel, refund, complete and delete all follow one pattern. Each shows the loading
        // indicator on subscribe, chooses the success or specific error callback by
        // RESULT_SUCCESS, and hides the indicator in onFinish.
        Observable<CancelOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .cancelOrder(orderId,reason);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CancelOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myOrderView.onShowLoading();
            }

            @Override
            public void onNext(CancelOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myOrderView.onShowCancelOrder(bean);
                } else{
                    myOrderView.onShowCancelOrderError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideLoading();
            }
        });
    }

    /**
     * 请求订单退款
     * @param orderId
     * @param reason
     */
    public void onRequestRefundOrder(String orderId, String reason) {
        // The order id and refund reason are passed to the API unchanged, without checks here.
        Observable<RefundOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .refundOrder(orderId,reason);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<RefundOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myOrderView.onShowLoading();
            }

            @Override
            public void onNext(RefundOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myOrderView.onShowRefundOrder(bean);
                } else{
                    myOrderView.onShowRefundOrderError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideLoading();
            }
        });
    }

    /**
     * 请求完成订单
     * @param orderId
     */
    public void onRequestCompleteOrder(String orderId) {
        // Completing an order only notifies the view; the list and offset are left as they are.
        Observable<CompleteOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .completeOrder(orderId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CompleteOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myOrderView.onShowLoading();
            }

            @Override
            public void onNext(CompleteOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myOrderView.onShowCompleteOrder(bean);
                } else{
                    myOrderView.onShowCompleteOrderError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideLoading();
            }
        });
    }

    /**
     * 请求删除订单
     */
    public void onRequestDeleteOrder(String orderId) {
        // Deleting an order does not reload the list; the view only receives onShowDeleteOrder or
        // onShowDeleteOrderError.
        Observable<DeleteOrderParent> observable = HttpExecutor.getInstance().geApiService()
                .deleteOrder(orderId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<DeleteOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myOrderView.onShowLoading();
            }

            @Override
            public void onNext(DeleteOrderParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myOrderView.onShowDeleteOrder(bean);
                } else{
                    myOrderView.onShowDeleteOrderError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideLoading();
            }
        });
    }

    /**
     * 请求创建好友
     */
    public void onRequestCreateFriend(UserBean orderUser) {
        // The current user's chat account name comes from the stored user bean and the friend's
        // from the order user. Both must be non-null, or this throws before any request starts.
        String userId = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        String friendId = orderUser.getEasemobUsername();
        Observable<Response<String>> observable =
                HttpExecutor.getInstance().geApiService().getCreateFriend(userId, friendId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the other observers in this presenter, this one also runs the base
                // onSubscribe and onNext handling.
                super.onSubscribe(d);
                compositeDisposable.add(d);
                myOrderView.onShowLoading();
            }

            @Override
            public void onNext(Response<String> response) {
                super.onNext(response);
                try {
                    // The plain-text body counts as true only when it reads "true" in any letter
                    // case; anything else, including a null body, is false. Any exception in this
                    // block, including one from the view, leads to a second view call with false.
                    boolean result = Boolean.parseBoolean(response.body());
                    myOrderView.onShowCreateFriend(result,orderUser);
                } catch (Exception e) {
                    e.printStackTrace();
                    myOrderView.onShowCreateFriend(false,orderUser);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myOrderView.onHideLoading();
            }
        });
    }
}
