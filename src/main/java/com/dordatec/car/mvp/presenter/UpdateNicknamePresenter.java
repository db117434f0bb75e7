/*
 * Sends a nickname change to the server and relays the result to an UpdateNicknameView.
 * updateUsername wraps the new name in a one-entry parameter map for changeUserInfo. It shows
 * loading when the request subscribes and hides it in onFinish. On a success code the returned
 * user data is handed to SharedPUtils before the view is told.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.UpdateNicknameView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description：修改昵称
 */

public class UpdateNicknamePresenter extends BaseMvpPresenter<UpdateNicknameView> {

    private UpdateNicknameView updateNicknameView;

    public UpdateNicknamePresenter(UpdateNicknameView updateNicknameView) {
        this.updateNicknameView = updateNicknameView;
    }

    public void updateUsername(String nickname){

        // Capacity 1 fits the single nickName entry sent to changeUserInfo.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("nickName", nickname);
        Observable<UserParent> observable = HttpExecutor.getInstance().geApiService().changeUserInfo(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                compositeDisposable.add(d);
                updateNicknameView.onShowLoading();
            }

            @Override
            public void onNext(UserParent o) {
                super.onNext(o);
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Runs before onShowData, so whatever setUserBean stores is in place when the
                    // view reacts; a failing code skips both this call and onShowData.
                    SharedPUtils.getInstance().setUserBean(o.getData());
                    updateNicknameView.onShowData(o);
                } else {
                    updateNicknameView.onShowError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                updateNicknameView.onHideLoading();
            }
        });
    }
}
