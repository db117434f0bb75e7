/*
 * Updates the signed-in user's profile, either the avatar through a two-step upload-then-update
 * chain or the gender through one update call. For the avatar, onRequestFileUpload sends the image
 * as a multipart body and, on a success code, hands the response to changeUserImage, which posts
 * the uploaded file path as "imgUrl". Both update paths store the returned user data through
 * SharedPUtils before notifying the view. The loading indicator shown when the upload starts stays
 * visible across the chain until the second request's onFinish, or the upload's own failure paths,
 * hide it.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ChangeUserInfoView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

public class ChangeUserInfoPresenter extends BaseMvpPresenter<ChangeUserInfoView> {

    private ChangeUserInfoView changeUserInfoView;

    public ChangeUserInfoPresenter(ChangeUserInfoView changeUserInfoView) {
        this.changeUserInfoView = changeUserInfoView;
    }

    public void onRequestFileUpload(String imagePath) {
        File file = new File(imagePath);
        // 6 is a fixed first argument to fileUpload; the other presenters pass 14 and 12 to the
        // same call.
        Observable<FileUploadParent> fileUpload = HttpExecutor.getInstance().geApiService().fileUpload(6, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUpload, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                changeUserInfoView.onShowLoading();
            }

            // This observer has no onFinish that hides loading, so each exit hides it itself: the
            // failure branch here and onError below. Success leaves it showing for
            // changeUserImage.
            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    changeUserImage(fileUploadParent);
                } else {
                    changeUserInfoView.onHideLoading();
                    changeUserInfoView.onShowError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeUserInfoView.onHideLoading();
            }
        });
    }

    private void changeUserImage(FileUploadParent fileUploadParent) {
        // Only the first entry of getData() is used, and an empty list makes get(0) throw
        // IndexOutOfBoundsException. The file path, not the file URL, is what is sent as imgUrl.
        String filePath = fileUploadParent.getData().get(0).getFilePath();
        fileUploadParent.getData().get(0).getFileUrl();
        HashMap<String, String> map = new HashMap<>(1);
        map.put("imgUrl", filePath);
        Observable<UserParent> userInfo = HttpExecutor.getInstance().geApiService().changeUserInfo(map);
        HttpExecutor.getInstance().execute(userInfo, new HttpResultObserver<UserParent>() {

            // No onShowLoading here because the upload already showed it; this request's onFinish
            // is what finally hides it.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UserParent userParent) {
                super.onNext(userParent);
                if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Caches the returned user before notifying the view, so anything that reads
                    // SharedPUtils in the callback already sees the new avatar.
                    SharedPUtils.getInstance().setUserBean(userParent.getData());
                    // The view receives the upload response rather than the UserParent, so it gets
                    // the file data it just uploaded.
                    changeUserInfoView.onShowData(fileUploadParent);
                } else {
                    changeUserInfoView.onShowError(userParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changeUserInfoView.onHideLoading();
            }
        });
    }

    /**
     * Sends a map holding only the "gender" key, as a standalone request with its own loading
     * lifecycle.
     */
    public void changeUserInfo(String gender) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("gender", gender);
        Observable<UserParent> userInfo = HttpExecutor.getInstance().geApiService().changeUserInfo(map);
        HttpExecutor.getInstance().execute(userInfo, new HttpResultObserver<UserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changeUserInfoView.onShowLoading();
            }

            @Override
            public void onNext(UserParent userParent) {
                super.onNext(userParent);
                if (userParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    SharedPUtils.getInstance().setUserBean(userParent.getData());
                    // Unlike the avatar path, the view gets the UserParent itself and has its own
                    // success and error callbacks.
                    changeUserInfoView.onShowChangeUserInfo(userParent);
                } else {
                    changeUserInfoView.onShowChangeUserInfoError(userParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changeUserInfoView.onHideLoading();
            }
        });
    }
}
