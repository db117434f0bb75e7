/*
 * Sends a new personal profile text to the server and reports the result to an
 * UpdatePersonalProfileView. updatePersonalProfile puts the text under the memo key and sends it
 * through the same changeUserInfo call the nickname presenter uses. The observer shows loading on
 * subscribe and hides it in onFinish. On a success code it passes the returned user data to
 * SharedPUtils before calling onShowData.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.UpdatePersonalProfileView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description：个人简介修改
 */

public class UpdatePersonalProfilePresenter extends BaseMvpPresenter<UpdatePersonalProfileView> {

    private UpdatePersonalProfileView updatePersonalProfileView;

    public UpdatePersonalProfilePresenter(UpdatePersonalProfileView updatePersonalProfileView) {
        this.updatePersonalProfileView = updatePersonalProfileView;
    }

    public void updatePersonalProfile(String signature) {
        HashMap<String, String> params = new HashMap<>(1);
        // The signature argument is sent under the key memo, so the parameter name and the field
        // name sent to the server differ.
        params.put("memo", signature);
        Observable<UserParent> observable = HttpExecutor.getInstance().geApiService().changeUserInfo(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                compositeDisposable.add(d);
                updatePersonalProfileView.onShowLoading();
            }

            @Override
            public void onNext(UserParent o) {
                super.onNext(o);
                // A non-success code leaves the stored user untouched and only passes the server
                // message to onShowError.
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    SharedPUtils.getInstance().setUserBean(o.getData());
                    updatePersonalProfileView.onShowData(o);
                } else {
                    updatePersonalProfileView.onShowError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                updatePersonalProfileView.onHideLoading();
            }
        });
    }
}
