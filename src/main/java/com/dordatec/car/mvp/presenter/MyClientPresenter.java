/*
 * Loads a paged customer list and a customer count from the API service and passes the results to
 * a MyClientView. The inherited offset field holds the paging state. onRequestList resets it to 0,
 * and both list requests overwrite it with the offset the server reports, so onRequestMoreList
 * continues from the last successful page and should follow a first load. Every subscription is
 * added to the inherited compositeDisposable. Each response is split on its code: RESULT_SUCCESS
 * goes to a data callback, and any other code sends the server message to an error callback.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MyClientParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserCountParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyClientView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MyClientPresenter extends BaseMvpPresenter<MyClientView> {

    /**
     * View given to the constructor; all results and the refresh and error states of the three
     * requests are reported to it.
     */
    private MyClientView myClientView;

    public MyClientPresenter(MyClientView myClientView) {
        this.myClientView = myClientView;
    }

    public void onRequestList() {
        // A first-page load always starts from offset 0 and drops any position left by earlier
        // more-list calls.
        offset = 0;

        HashMap<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));

        Observable<MyClientParent> observable = HttpExecutor.getInstance().geApiService().getCustomerList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyClientParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // The refresh indicator starts here and is hidden in onFinish; only the first-page
                // request shows it, and onRequestMoreList shows none.
                myClientView.onShowRefresh();
            }

            @Override
            public void onNext(MyClientParent myClientParent) {
                if (myClientParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<UserBean> pageBean = myClientParent.getData();
                    if (pageBean != null) {
                        // The next page starts where the server says this one ended, e.g. a
                        // response with offset 20 makes the next onRequestMoreList send offset=20.
                        // A null page leaves offset unchanged, but the view still receives the
                        // response.
                        offset = pageBean.getOffset();
                    }
                    myClientView.onShowData(myClientParent);
                } else {
                    myClientView.onShowError(myClientParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myClientView.onHideRefresh();
            }
        });
    }

    public void onRequestMoreList() {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Not reset, so repeated calls walk forward from the offset stored by the last successful
        // list response.
        map.put("offset", String.valueOf(offset));

        Observable<MyClientParent> observable = HttpExecutor.getInstance().geApiService().getCustomerList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyClientParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyClientParent myClientParent) {
                if (myClientParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<UserBean> pageBean = myClientParent.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                    }
                    myClientView.onShowMoreData(myClientParent);
                } else {
                    myClientView.onShowMoreDataError(myClientParent.getMessage());
                }
            }

            // Request failures use the same callback as a non-success code and pass the
            // throwable's message, which may be null.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myClientView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * Takes no parameters and leaves the paging state alone; it only forwards the count response
     * or its error message.
     */
    public void onRequestUserListUserCount() {
        Observable<UserCountParent> observable = HttpExecutor.getInstance().geApiService().getUserListUserCount();
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserCountParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UserCountParent userCountParent) {
                if (userCountParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myClientView.onShowUserListUserCount(userCountParent);
                } else {
                    myClientView.onShowUserListUserCountError(userCountParent.getMessage());
                }
            }
        });
    }
}
