/*
 * Sends a cancel request for one order and reports the outcome to a CancelOrderView, showing
 * loading while the request runs.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CancelOrderView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CancelOrderPresenter extends BaseMvpPresenter<CancelOrderView> {
    private CancelOrderView cancelOrderView;

    public CancelOrderPresenter(CancelOrderView cancelOrderView) {
        this.cancelOrderView = cancelOrderView;
    }

    /**
     * Passes the order id and the reason text to cancelOrder. A business code other than
     * RESULT_SUCCESS sends the server message to onShowError, and the indicator shown on subscribe
     * is hidden in onFinish.
     */
    public void onRequestCancelOrder(String id, String cancelReason) {
        Observable<CancelOrderParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .cancelOrder(id, cancelReason);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<CancelOrderParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited compositeDisposable tracks it
                        // with the presenter's other requests.
                        compositeDisposable.add(d);
                        cancelOrderView.onShowLoading();
                    }

                    @Override
                    public void onNext(CancelOrderParent cancelOrderParent) {
                        if (cancelOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            cancelOrderView.onShowData(cancelOrderParent);
                        } else {
                            cancelOrderView.onShowError(cancelOrderParent.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        cancelOrderView.onHideLoading();
                    }
                });
    }

}
