/*
 * A two-step phone change: first ask the server for a verification code for a number, then send
 * the number together with that code. Both calls let the superclass observer callbacks run first,
 * keep the subscription in compositeDisposable and show the loading indicator until onFinish. A
 * result code of RESULT_SUCCESS goes to the step's show method, and any other code sends the
 * server message to its error method.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ChangePhoneView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChangePhonePresenter extends BaseMvpPresenter<ChangePhoneView> {

    private ChangePhoneView changePhoneView;

    public ChangePhonePresenter(ChangePhoneView changePhoneView) {
        this.changePhoneView = changePhoneView;
    }

    /**
     * Nothing here checks the number's format, so whatever the caller passes is sent along with
     * the fixed second argument.
     */
    public void getSendCode(String phone) {
        Observable<VCodeParent> observable = HttpExecutor.getInstance().geApiService().sendCode(phone, "4");

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<VCodeParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changePhoneView.onShowLoading();
            }

            @Override
            public void onNext(VCodeParent vCodeParent) {
                super.onNext(vCodeParent);
                if (vCodeParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    changePhoneView.onShowData(vCodeParent);
                }else {
                    changePhoneView.onShowError(vCodeParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changePhoneView.onHideLoading();
            }
        });
    }

    /**
     * The presenter does not check that getSendCode ran first; the server decides whether the code
     * matches the phone. A success reaches onShowBindPhone and a failure reaches
     * onShowBindPhoneError.
     */
    public void bindPhone(String phone, String code) {
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().changePhone(phone, code);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changePhoneView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS){
                    changePhoneView.onShowBindPhone(baseBean);
                }else {
                    changePhoneView.onShowBindPhoneError(baseBean.getMessage());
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
