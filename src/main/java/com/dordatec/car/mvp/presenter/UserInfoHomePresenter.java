/*
 * Loads a user's profile and that user's order list, with paging, for a UserInfoHomeView.
 * onRequestUserInfo fetches the profile, with loading shown around the request. onRequestList
 * starts the order list from offset 0, and onRequestMoreList continues from the offset last
 * returned by the server. A load-more call therefore relies on an earlier successful list or
 * load-more response having set that offset. List results and their errors go to separate
 * first-page and more-page view callbacks.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.UserInfoHomeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description：用户首页
 */

public class UserInfoHomePresenter extends BaseMvpPresenter<UserInfoHomeView> {

    /**
     * The view every request in this presenter reports to; it is set once in the constructor.
     */
    private UserInfoHomeView userInfoHomeView;

    public UserInfoHomePresenter(UserInfoHomeView userInfoHomeView) {
        this.userInfoHomeView = userInfoHomeView;
    }

    /**
     * 刷新用户信息
     */
    public void onRequestUserInfo(String userId) {
        Observable<UserParent> observable = HttpExecutor.getInstance().geApiService().getUserInfo(userId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                compositeDisposable.add(d);
                userInfoHomeView.onShowLoading();
            }

            @Override
            public void onNext(UserParent carSourceInfoParent) {
                super.onNext(carSourceInfoParent);
                // Only a success code delivers the profile; any other code passes the server
                // message to onShowError.
                if (carSourceInfoParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    userInfoHomeView.onShowData(carSourceInfoParent);
                } else {
                    userInfoHomeView.onShowError(carSourceInfoParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                userInfoHomeView.onHideLoading();
            }
        });
    }

    /**
     * 刷新订单列表
     */
    public void onRequestList(String userId) {

        // Resetting offset makes this a fresh first page, however far earlier load-more calls
        // went.
        offset = 0;
        HashMap<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));

        Observable<MyOrderParent> observable = HttpExecutor.getInstance().geApiService().getOrderUserList(userId, params);
        // This observer adds its disposable to compositeDisposable but does not toggle
        // loading, unlike the profile request.
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyOrderParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyOrderParent carSourceParent) {
                if (carSourceParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<OrderBean> mData = carSourceParent.getData();
                    // A success response without page data keeps the current offset, so the next
                    // load-more sends the same position again.
                    if (mData != null) {
                        // Takes the offset reported by the server rather than adding PAGE_LIMIT
                        // locally; for example, a returned page with offset 20 makes the next
                        // onRequestMoreList send offset=20.
                        offset = mData.getOffset();
                    }
                    userInfoHomeView.onShowMyOrderList(carSourceParent);
                } else {
                    userInfoHomeView.onShowMyOrderListError(carSourceParent.getMessage());
                }
            }
        });
    }

    /**
     * 获取更多
     */
    public void onRequestMoreList(String userId) {

        HashMap<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Sends the offset stored by the last successful list or load-more response; after
        // onRequestList with no page data it stays 0.
        params.put("offset", String.valueOf(offset));

        Observable<MyOrderParent> observable = HttpExecutor.getInstance().geApiService().getOrderUserList(userId, params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyOrderParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Only registers the subscription; the base onSubscribe is not called and no
                // loading indicator is shown for load-more.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyOrderParent orderParent) {
                if (orderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<OrderBean> mData = orderParent.getData();
                    if (mData != null) {
                        offset = mData.getOffset();
                    }
                    userInfoHomeView.onShowMoreMyOrderList(orderParent);
                } else {
                    userInfoHomeView.onShowMoreMyOrderListError(orderParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures, not only non-success codes, reach
                // onShowMoreMyOrderListError, here without a server message.
                super.onError(e);

                userInfoHomeView.onShowMoreMyOrderListError("");
            }
        });
    }
}
