/*
 * Loads the user's reconciliation records page by page, with no filters. onRequestList resets the
 * inherited offset to 0 and shows the refresh indicator, while onRequestMoreList sends the current
 * offset without any indicator. Both store the offset reported by a successful response and
 * register their subscriptions in the inherited compositeDisposable. A load-more therefore relies
 * on an earlier successful refresh to start from the right position.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MyReconciliationBean;
import com.dordatec.car.bean.MyReconciliationParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyReconciliationView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 我的对账信息
 */
public class MyReconciliationPresenter extends BaseMvpPresenter<MyReconciliationView> {

    /**
     * The view that both list observers report to; the constructor sets it once.
     */
    private MyReconciliationView myReconciliationView;

    public MyReconciliationPresenter(MyReconciliationView myReconciliationView) {
        this.myReconciliationView = myReconciliationView;
    }

    /**
     * 请求对账列表
     */
    public void onRequestList(){
        // A refresh always asks for the first page, discarding any position reached by load-more
        // calls.
        offset = 0;
        HashMap<String,String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));

        Observable<MyReconciliationParent> observable = HttpExecutor.getInstance().geApiService()
                .getReconciliationList(map);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<MyReconciliationParent>(){
            @Override
            public void onSubscribe(Disposable d) {
                // The refresh indicator is shown only for first-page loads and hidden in onFinish.
                compositeDisposable.add(d);
                myReconciliationView.onShowRefresh();
            }

            @Override
            public void onNext(MyReconciliationParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyReconciliationBean> pageBean = bean.getData();
                    if (pageBean != null) {
                        // Save the server's offset for the next load-more. For example, a page
                        // reporting offset 20 makes onRequestMoreList send offset=20. A null page
                        // leaves offset unchanged.
                        MyReconciliationPresenter.this.offset = pageBean.getOffset();
                    }
                    myReconciliationView.onShowData(bean);
                } else {
                    myReconciliationView.onShowError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myReconciliationView.onHideRefresh();
            }
        });
    }

    /**
     * 请求更多对账列表
     */
    public void onRequestMoreList(){
        // No reset here: the offset comes from the last successful response of either method.
        HashMap<String,String> map = new HashMap<>(2);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));

        Observable<MyReconciliationParent> observable = HttpExecutor.getInstance().geApiService()
                .getReconciliationList(map);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<MyReconciliationParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyReconciliationParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyReconciliationBean> pageBean = bean.getData();
                    if (pageBean != null) {
                        // The offset advances only on success, so a failed load-more retries the
                        // same position.
                        MyReconciliationPresenter.this.offset = pageBean.getOffset();
                    }
                    myReconciliationView.onShowMoreData(bean);
                } else {
                    myReconciliationView.onShowMoreDataError(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myReconciliationView.onShowMoreDataError(e.getMessage());
            }
        });
    }
}
