/*
 * Fetches one detail record by id through getMarketInfoDetails and forwards it to the view. The
 * request shows loading on subscribe, registers its Disposable with the presenter, passes a code-0
 * response to onShowData or else its message to onShowError, and hides loading in onFinish.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.QuotationsAnalysisDetails;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.QuotationsAnalysisDetailsView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class QuotationsAnalysisDetailsPresenter extends BaseMvpPresenter<QuotationsAnalysisDetailsView> {
    private QuotationsAnalysisDetailsView quotationsAnalysisDetailsView;

    public QuotationsAnalysisDetailsPresenter(QuotationsAnalysisDetailsView quotationsAnalysisDetailsView) {

        this.quotationsAnalysisDetailsView = quotationsAnalysisDetailsView;
    }
    /**
     * 接口请求-获取行情分析详情
     * @param id id
     */
    public void onRequestBrandVehicleList(String id) {
        // The id is passed unchanged to the endpoint; no result is cached, so each call issues a
        // new request.
        Observable<QuotationsAnalysisDetails> observable = HttpExecutor.getInstance().geApiService().getMarketInfoDetails(id);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisDetails>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable to the shared CompositeDisposable lets it be disposed with
                // the presenter's other subscriptions.
                compositeDisposable.add(d);
                quotationsAnalysisDetailsView.onShowLoading();
            }

            @Override
            public void onNext(QuotationsAnalysisDetails quotationsAnalysisDetails) {
                if (0 == quotationsAnalysisDetails.getCode()) {
                    quotationsAnalysisDetailsView.onShowData(quotationsAnalysisDetails);
                } else {
                    quotationsAnalysisDetailsView.onShowError(quotationsAnalysisDetails.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                quotationsAnalysisDetailsView.onHideLoading();
            }
        });
    }
}
