/*
 * Backs the feedback screen: it uploads picked images and videos as multipart requests and submits
 * the feedback text with the paths of already uploaded files. Uploads hand FileUploadBean lists to
 * the view through onShowImageData or onShowVideoData. onRequestFeedback takes lists of the same
 * bean type and copies each bean's file path into string arrays for putFeedback. Every request
 * adds its subscription to the inherited compositeDisposable, shows loading on subscribe and hides
 * it in onFinish. Non-success codes from all three requests report through the single onShowError
 * callback.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.FileUploadBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.ApiService;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.FeedbackView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class FeedbackPresenter extends BaseMvpPresenter<FeedbackView> {

    private FeedbackView feedbackView;

    public FeedbackPresenter(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    public void onRequestFeedback(String contactInfo, String content, List<FileUploadBean> imageList, List<FileUploadBean> videoList) {
        // Needs a stored user bean; the phone number is read at call time and sent as the contact
        // when the user gave none.
        String userPhone = SharedPUtils.getInstance().getUserBean().getPhone();
        ApiService apiService = HttpExecutor.getInstance().geApiService();
        // The arrays match the list sizes and keep list order, so empty lists send zero-length
        // arrays. Example: two image beans fill image[0] and image[1] from their getFilePath
        // values.
        String image[] = new String[imageList.size()];
        String video[] = new String[videoList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            image[i] = imageList.get(i).getFilePath();
        }
        for (int i = 0; i < videoList.size(); i++) {
            video[i] = videoList.get(i).getFilePath();
        }
        // Only the contact falls back; content is sent exactly as given, even when empty.
        Observable<BaseBean> feedbackMessage = apiService.putFeedback(TextUtils.isEmpty(contactInfo) ? userPhone : contactInfo, content, image, video);
        HttpExecutor.getInstance().execute(feedbackMessage, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                feedbackView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    feedbackView.onShowData(baseBean);
                } else {
                    feedbackView.onShowError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                feedbackView.onHideLoading();
            }
        });
    }

    public void uploadVideo(List<String> fileList) {
        // Each path becomes a File without checking that it exists. An empty list gives an empty
        // array, which is still passed to getMultipartBody and sent.
        File[] file = new File[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            file[i] = new File(fileList.get(i));
        }
        // All files go in one request with the constant 7 as fileUpload's first argument;
        // uploadImage differs only in using 11 and in its success callback.
        Observable<FileUploadParent> fileUploadObservable = HttpExecutor.getInstance().geApiService().fileUpload(7, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUploadObservable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                feedbackView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // The returned list goes to the view without a null or empty check.
                    List<FileUploadBean> videoList = fileUploadParent.getData();
                    feedbackView.onShowVideoData(videoList);
                } else {
                    // Upload failures use the same onShowError as the feedback submit, so one
                    // error path serves all three requests.
                    feedbackView.onShowError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                feedbackView.onHideLoading();
            }
        });
    }

    public void uploadImage(List<String> fileList) {
        File[] file = new File[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            file[i] = new File(fileList.get(i));
        }
        Observable<FileUploadParent> fileUploadObservable = HttpExecutor.getInstance().geApiService().fileUpload(11, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUploadObservable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                feedbackView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    List<FileUploadBean> imageList = fileUploadParent.getData();
                    feedbackView.onShowImageData(imageList);
                } else {
                    feedbackView.onShowError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                feedbackView.onHideLoading();
            }
        });
    }
}
