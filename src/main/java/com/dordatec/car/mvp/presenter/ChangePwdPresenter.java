/*
 * Requests a verification code for a phone number and reports the result to the bound view.
 * getSendCode builds the sendCode call with type "1" and runs it through HttpExecutor. The
 * observer adds the subscription to the base class's compositeDisposable and shows the loading
 * state on subscribe. It routes the response body to a success or an error callback and hides the
 * loading state in onFinish.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ChangePwdView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 交互
 */

public class ChangePwdPresenter extends BaseMvpPresenter<ChangePwdView> {

    /**
     * Set only by the constructor; every callback below reports to this view.
     */
    private ChangePwdView changePhoneView;

    public ChangePwdPresenter(ChangePwdView changePhoneView) {
        this.changePhoneView = changePhoneView;
    }

    public void getSendCode(String phone) {

        Observable observable = HttpExecutor.getInstance().geApiService()
                .sendCode(phone, "1");

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<VCodeParent>() {


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Putting the Disposable into compositeDisposable groups it with the presenter's
                // other subscriptions, so disposing that container cancels this request.
                compositeDisposable.add(d);
                changePhoneView.onShowLoading();
            }

            @Override
            public void onNext(VCodeParent vCodeParent) {
                super.onNext(vCodeParent);
                // Only a body code equal to RESULT_SUCCESS counts as success; any other code sends
                // the server's message to the view as an error.
                if (vCodeParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    changePhoneView.onShowSendCode(vCodeParent);
                } else {
                    changePhoneView.onShowSendCodeError(vCodeParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changePhoneView.onHideLoading();
            }
        });

    }
}
