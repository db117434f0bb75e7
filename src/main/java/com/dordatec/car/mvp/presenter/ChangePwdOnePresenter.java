/*
 * Drives the change-password screen's two network calls: sending a verification code to a phone
 * number, and submitting a new password together with that code. Each method builds a request
 * Observable from the shared HttpExecutor's API service and runs it with an anonymous
 * HttpResultObserver. That observer registers the subscription in the inherited
 * compositeDisposable, shows loading on subscribe, routes the response by its result code and
 * hides loading in onFinish.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ChangePwdOneView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChangePwdOnePresenter extends BaseMvpPresenter<ChangePwdOneView> {

    /**
     * View reference set once in the constructor and used by every callback below to report
     * loading, results and errors.
     */
    private ChangePwdOneView changePwdOneView;

    public ChangePwdOnePresenter(ChangePwdOneView changePwdOneView) {
        this.changePwdOneView = changePwdOneView;
    }

    public void getSendCode(String phone) {
        // The second argument is always the fixed "2"; only the phone number varies between calls.
        Observable<VCodeParent> thirdLogin = HttpExecutor.getInstance().geApiService().sendCode(phone,"2");
        HttpExecutor.getInstance().execute(thirdLogin, new HttpResultObserver<VCodeParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription in the inherited compositeDisposable so it is held
                // with the presenter's other requests instead of being dropped.
                compositeDisposable.add(d);
                changePwdOneView.onShowLoading();
            }

            @Override
            public void onNext(VCodeParent vCodeParent) {
                super.onNext(vCodeParent);
                // A delivered response can still be a failure: only a code equal to
                // HttpConstant.RESULT_SUCCESS counts, and any other code passes the server's
                // message to onShowCodeError.
                if (vCodeParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    changePwdOneView.onShowCode(vCodeParent);
                } else {
                    changePwdOneView.onShowCodeError(vCodeParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changePwdOneView.onHideLoading();
            }

        });
    }

    public void onRequestChangePwd(String code, String conFirmPwd) {
        // code and conFirmPwd are forwarded unchanged; nothing here checks them for emptiness
        // before the request is sent.
        Observable<BaseBean> changePwdBean = HttpExecutor.getInstance().geApiService().changePwd(code, conFirmPwd);
        HttpExecutor.getInstance().execute(changePwdBean, new HttpResultObserver<BaseBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changePwdOneView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean bean) {
                super.onNext(bean);
                // Same success test as getSendCode, but the outcome goes to onShowData or
                // onShowError, so the view can tell a password result from a code result.
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    changePwdOneView.onShowData(bean);
                } else {
                    changePwdOneView.onShowError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changePwdOneView.onHideLoading();
            }

        });
    }
}
