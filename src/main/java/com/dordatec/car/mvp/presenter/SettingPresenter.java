/*
 * Requests app update information from the server and reports the outcome to a single view.
 * requestAppUpdate builds the getAppUpdate call through the shared HttpExecutor and subscribes an
 * observer. That observer shows loading on subscribe and routes the response by its result code to
 * onShowData or onShowError. It hides loading again in onFinish.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AppUpdateParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.base.BaseMvpView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BaseMvpPresenter<BaseMvpView<AppUpdateParent>> {

    /**
     * The view every callback of requestAppUpdate reports to; it is set once in the constructor.
     */
    private BaseMvpView<AppUpdateParent> baseMvpView;

    public SettingPresenter(BaseMvpView<AppUpdateParent> baseMvpView) {
        this.baseMvpView = baseMvpView;
    }

    public void requestAppUpdate() {
        Observable<AppUpdateParent> observable = HttpExecutor.getInstance().geApiService().getAppUpdate();
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AppUpdateParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                compositeDisposable.add(d);
                baseMvpView.onShowLoading();
            }

            @Override
            public void onNext(AppUpdateParent response) {
                // Only a response whose code equals HttpConstant.RESULT_SUCCESS reaches
                // onShowData; any other code passes the server's message to onShowError instead.
                if (response.getCode() == HttpConstant.RESULT_SUCCESS) {
                    baseMvpView.onShowData(response);
                } else {
                    baseMvpView.onShowError(response.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                baseMvpView.onHideLoading();
            }
        });
    }
}
