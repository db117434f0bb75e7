/*
 * Submits an invitation code for the current user and can then set the user's nickname, reporting
 * each step to RecommendationCodeView. getSendCode chains into updateUsername when a nickname is
 * given. It keeps the loading dialog open through both requests, and updateUsername's onFinish
 * hides it.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.RecommendationCodeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class RecommendationCodePresenter extends BaseMvpPresenter<RecommendationCodeView> {

    private RecommendationCodeView recommendationCodeView;

    public RecommendationCodePresenter(RecommendationCodeView recommendationCodeView) {
        this.recommendationCodeView = recommendationCodeView;
    }

    /**
     * 提交推荐码
     */
    public void getSendCode(final String invitationCode, final String nickname) {
        // invitationCode is sent on its own, and nickname is used only after the server answers.
        Observable<UserParent> observable = HttpExecutor.getInstance().geApiService().postInvitationCode(invitationCode);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                recommendationCodeView.onShowLoading();
            }

            @Override
            public void onNext(UserParent result) {
                super.onNext(result);
                switch (result.getCode()) {
                    case HttpConstant.RESULT_SUCCESS:
                    // Code 400006 takes the same path as RESULT_SUCCESS: the view is told the code
                    // succeeded and the nickname step can follow.
                    case 400006:
                        recommendationCodeView.onShowCodeSuccess();
                        // With no nickname there is no second request, so loading is hidden here
                        // and the submission result goes straight to the view.
                        if (TextUtils.isEmpty(nickname)) {
                            recommendationCodeView.onHideLoading();
                            recommendationCodeView.onShowData(result);
                        } else {
                            // Passing false stops updateUsername from showing loading a second
                            // time, since it is still showing from this request.
                            updateUsername(nickname, result, false);
                        }
                        break;
                    default:
                        recommendationCodeView.onHideLoading();
                        recommendationCodeView.onShowError(result.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport failure only hides the loading dialog, and no error callback is
                // invoked.
                recommendationCodeView.onHideLoading();
            }
        });
    }


    /**
     * 修改用户昵称
     */
    public void updateUsername(final String nickName, final UserParent mUserParent, final boolean isShowLoading) {
        HashMap<String, String> parameMap = new HashMap<>(1);
        parameMap.put("nickName", nickName);
        Observable<UserParent> observable = HttpExecutor.getInstance().geApiService().changeUserInfo(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                // The flag controls only showing the dialog. onFinish below always hides it.
                if (isShowLoading) {
                    recommendationCodeView.onShowLoading();
                }
            }

            @Override
            public void onNext(UserParent result) {
                super.onNext(result);
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    recommendationCodeView.onShowNickName(result);
                } else {
                    // On failure the view also receives the UserParent from the invitation code
                    // step, so it still has that user data along with the error message.
                    recommendationCodeView.onShowNickNameError(mUserParent, result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                recommendationCodeView.onHideLoading();
            }
        });
    }
}
