/*
 * Fetches the current user's profile for the MineView, showing loading while the request runs and
 * hiding it in onFinish. A successful response's data is first cached with
 * SharedPUtils.setUserBean and then passed to the view, so the cache is already updated when the
 * view reacts. Any other body code shows the server's message instead.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MineView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * description: 我的信息
 */
public class MinePresenter extends BaseMvpPresenter<MineView> {

    private MineView mineView;

    public MinePresenter(MineView mineView) {
        this.mineView = mineView;
    }

    public void onRequestUserInfo() {
        Observable<UserParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getUserInfo();
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                mineView.onShowLoading();
            }

            @Override
            public void onNext(UserParent userParent) {
                super.onNext(userParent);
                if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Cached before onShowData, so code the view runs from that callback reads the
                    // new user data from SharedPUtils.
                    SharedPUtils.getInstance().setUserBean(userParent.getData());
                    mineView.onShowData(userParent);
                } else {
                    mineView.onShowError(userParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mineView.onHideLoading();
            }
        });
    }
}
