/*
 * Loads the user's paged collection list and cancels a collection through the API service,
 * reporting to a MyCollectView. Paging uses the inherited offset field. onRequestList sets it to
 * 0, and each successful list response replaces it with the server's offset, which
 * onRequestMoreList then sends. Before either list result reaches the view, the collect source of
 * every returned item is flagged as collected. Cancelling is a separate request keyed by source id
 * and type, and it shows the loading indicator rather than the refresh one.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.MyCollectBean;
import com.dordatec.car.bean.MyCollectParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyCollectView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class MyCollectPresenter extends BaseMvpPresenter<MyCollectView> {

    private MyCollectView myCollectView;

    public MyCollectPresenter(MyCollectView myCollectView) {
        this.myCollectView = myCollectView;
    }

    public void onRequestList() {
        // Reset so that a refresh always asks for the first page.
        offset = 0;

        HashMap<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));

        Observable<MyCollectParent> observable = HttpExecutor.getInstance().geApiService().getCollectList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myCollectView.onShowRefresh();
            }

            @Override
            public void onNext(MyCollectParent myCollectParent) {
                if (myCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyCollectBean> pageBean = myCollectParent.getData();
                    if (pageBean != null) {
                        // Stores the server's offset for the next onRequestMoreList; if offset 40
                        // is returned, the next call sends offset=40.
                        offset = pageBean.getOffset();
                        List<MyCollectBean> myCollectBeans = pageBean.getDataList();
                        // A null or empty item list skips the loop, but the view still gets the
                        // response through onShowData.
                        if (myCollectBeans != null && myCollectBeans.size() != 0) {
                            for (MyCollectBean myCollectBean : myCollectBeans) {
                                // Items here come from getCollectList, so each collect source is
                                // marked collected before display. onRequestMoreList repeats the
                                // same marking for later pages.
                                myCollectBean.getCollectSrc().setCollect(true);
                            }
                        }
                    }
                    myCollectView.onShowData(myCollectParent);
                } else {
                    myCollectView.onShowError(myCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myCollectView.onHideRefresh();
            }
        });
    }

    public void onRequestMoreList() {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Not reset; continues from whatever offset the last successful list response stored.
        map.put("offset", String.valueOf(offset));

        Observable<MyCollectParent> observable = HttpExecutor.getInstance().geApiService().getCollectList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MyCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyCollectParent myCollectParent) {
                if (myCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyCollectBean> pageBean = myCollectParent.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                        List<MyCollectBean> myCollectBeans = pageBean.getDataList();
                        if (myCollectBeans != null && myCollectBeans.size() != 0) {
                            for (MyCollectBean myCollectBean : myCollectBeans) {
                                myCollectBean.getCollectSrc().setCollect(true);
                            }
                        }
                    }
                    myCollectView.onShowMoreData(myCollectParent);
                } else {
                    myCollectView.onShowMoreDataError(myCollectParent.getMessage());
                }
            }

            // Request failures go to the same more-data error callback as a non-success code, with
            // the throwable's message.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myCollectView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * srcType is sent as its decimal string, so 2 becomes "2"; srcId is sent as given.
     */
    public void onRequestCancelCollect(String srcId, int srcType) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("srcId", srcId);
        map.put("srcType", String.valueOf(srcType));

        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().cancelCollect(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Cancelling uses the loading indicator, which onFinish hides.
                myCollectView.onShowLoading();
            }

            @Override
            public void onNext(AddCancelCollectParent addCancelCollectParent) {
                // Only reports the outcome; the presenter neither removes the item from a list nor
                // changes offset.
                if (addCancelCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myCollectView.onShowCancelCollect(addCancelCollectParent);
                } else {
                    myCollectView.onShowCancelCollectError(addCancelCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myCollectView.onHideLoading();
            }
        });
    }
}
