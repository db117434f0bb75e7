/*
 * Loads a paged commission list for a given type through a CommissionModel and reports it to a
 * MyCommissionView. The model performs the request and holds the paging offset. The presenter
 * passes only the type to both list calls, and each successful response writes the server's offset
 * back through setOffset. Subscriptions are registered with the inherited addDisposable, and
 * results are split on RESULT_SUCCESS into data or error callbacks.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MyCommissionBean;
import com.dordatec.car.bean.MyCommissionParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.model.CommissionModel;
import com.dordatec.car.mvp.view.MyCommissionView;

import io.reactivex.disposables.Disposable;

public class MyCommissionPresenter extends BaseMvpPresenter<MyCommissionView> {

    private final MyCommissionView myCommissionView;
    /**
     * Owned by this presenter; both list methods make their request through it and store the
     * returned offset in it.
     */
    private final CommissionModel commissionModel;

    public MyCommissionPresenter(MyCommissionView myCommissionView) {
        this.myCommissionView = myCommissionView;
        commissionModel = new CommissionModel();
    }

    public void onRequestList(String type) {
        commissionModel.getCommissionList(type, new HttpResultObserver<MyCommissionParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // super.onSubscribe runs first, then the disposable is registered through the base
                // class.
                addDisposable(d);
                myCommissionView.onShowRefresh();
            }

            @Override
            public void onNext(MyCommissionParent myCommissionParent) {
                super.onNext(myCommissionParent);
                if (myCommissionParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyCommissionBean> pageBean = myCommissionParent.getData();
                    if (pageBean != null) {
                        int offset = pageBean.getOffset();
                        // A response offset of, say, 10 is stored in the model for the next
                        // getCommissionMoreList call. A null page leaves the model's offset as it
                        // was.
                        commissionModel.setOffset(offset);
                    }
                    myCommissionView.onShowData(myCommissionParent);
                } else {
                    myCommissionView.onShowError(myCommissionParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myCommissionView.onHideRefresh();
            }
        });
    }

    /**
     * Paging continues from the offset stored by the last successful response, whichever type that
     * response came from.
     */
    public void onRequestMoreList(String type) {
        commissionModel.getCommissionMoreList(type, new HttpResultObserver<MyCommissionParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(MyCommissionParent myCommissionParent) {
                super.onNext(myCommissionParent);
                if (myCommissionParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MyCommissionBean> pageBean = myCommissionParent.getData();
                    if (pageBean != null) {
                        int offset = pageBean.getOffset();
                        commissionModel.setOffset(offset);
                    }
                    myCommissionView.onShowMoreData(myCommissionParent);
                } else {
                    myCommissionView.onShowMoreDataError(myCommissionParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the more-data error callback; the first-page request has no
                // onError override here.
                super.onError(e);
                myCommissionView.onShowMoreDataError(e.getMessage());
            }
        });
    }
}
