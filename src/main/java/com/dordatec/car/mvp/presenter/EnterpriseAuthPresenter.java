/*
 * Backs the enterprise certification screen: it fetches the current certification record, uploads
 * one image file, and submits or updates the certification form, each through the shared
 * HttpExecutor. Every request follows the same cycle. The subscription is added to the inherited
 * compositeDisposable and the view shows loading. A reply whose code equals
 * HttpConstant.RESULT_SUCCESS goes to a success callback, any other code sends its message to the
 * matching error callback, and onFinish hides loading. Submit and update build a string map from
 * the same eight inputs but differ in which fields may be left out.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.EcertInfoParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.EnterpriseAuthView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseAuthPresenter extends BaseMvpPresenter<EnterpriseAuthView> {

    /**
     * Receives every loading, result and error callback; set once in the constructor and read by
     * each observer below.
     */
    private EnterpriseAuthView enterpriseAuthView;

    public EnterpriseAuthPresenter(EnterpriseAuthView enterpriseAuthView) {
        this.enterpriseAuthView = enterpriseAuthView;
    }

    public void onRequestGetEcertInfo() {
        Observable<EcertInfoParent> ecertInfos = HttpExecutor.getInstance().geApiService().getEcertInfo();
        HttpExecutor.getInstance().execute(ecertInfos, new HttpResultObserver<EcertInfoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                enterpriseAuthView.onShowLoading();
            }

            @Override
            public void onNext(EcertInfoParent ecertInfoParent) {
                // A reply that arrives but carries any other code still counts as an error here
                // and shows the server's message; loading is hidden in onFinish in both cases.
                if (ecertInfoParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    enterpriseAuthView.onShowData(ecertInfoParent);
                } else {
                    enterpriseAuthView.onShowError(ecertInfoParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                enterpriseAuthView.onHideLoading();
            }
        });
    }

    public void onRequestFileUpload(String filePath) {
        // java.io.File only wraps the path, so a missing file is not detected here; a null
        // filePath throws NullPointerException before any request is made.
        File file = new File(filePath);
        // The file goes as one multipart body with the constant 10 as fileUpload's first argument;
        // results use onShowFile and onShowFileError, kept apart from the form callbacks.
        Observable<FileUploadParent> fileUploadObservable = HttpExecutor.getInstance().geApiService().fileUpload(10, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUploadObservable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                enterpriseAuthView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    enterpriseAuthView.onShowFile(fileUploadParent);
                } else {
                    enterpriseAuthView.onShowFileError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                enterpriseAuthView.onHideLoading();
            }
        });
    }

    /**
     * registerCapital is the picked licence expiry date, sent as licenseExpiryTime.
     */
    public void onRequestSubmitEcertInfo(String legalPersonName, String idNumber,
                                         String idImgFrontUrl, String idImgBackUrl,
                                         String companyName, String licenseImgUrl,
                                         String storeImgUrl, String registerCapital) {
        // The four identity fields are always sent, even when null or empty; only company name,
        // licence image, store image and expiry date are left out when empty.
        Map<String, String> map  = new HashMap<>();
        // HashMap accepts null values, so a null legalPersonName or idNumber is stored under its
        // key rather than dropped.
        map.put("legalPersonName", legalPersonName);
        map.put("idNumber", idNumber);
        map.put("idImgFrontUrl", idImgFrontUrl);
        map.put("idImgBackUrl", idImgBackUrl);
        if (!TextUtils.isEmpty(companyName)) {
            map.put("companyName", companyName);
        }
        if (!TextUtils.isEmpty(licenseImgUrl)) {
            map.put("licenseImgUrl", licenseImgUrl);
        }
        if (!TextUtils.isEmpty(storeImgUrl)) {
            map.put("storeImgUrl", storeImgUrl);
        }
        if (!TextUtils.isEmpty(registerCapital)) {
            // The parameter's value travels under the key licenseExpiryTime, not under a key
            // matching the parameter name.
            map.put("licenseExpiryTime", registerCapital);
        }
        // Results go to onShowSubmitData or onShowSubmitDataError, separate from the fetch and
        // update callbacks, so the view can tell which action answered.
        Observable<BaseBean> submitEcertInfo = HttpExecutor.getInstance().geApiService().putEcertList(map);
        HttpExecutor.getInstance().execute(submitEcertInfo, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                enterpriseAuthView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    enterpriseAuthView.onShowSubmitData(baseBean);
                } else {
                    enterpriseAuthView.onShowSubmitDataError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                enterpriseAuthView.onHideLoading();
            }
        });
    }

    public void onRequestUpdateEcertInfo(String legalPersonName, String idNumber, String idImgFrontUrl,
                                         String idImgBackUrl, String companyName, String licenseImgUrl,
                                         String storeImgUrl, String registerCapital) {
        // Unlike submit, every field here is optional and only non-empty values are sent, so
        // passing empty strings for the rest sends just the changed fields. Example: companyName
        // "Acme" with all other arguments empty gives the map {companyName=Acme}; if every
        // argument is empty, updateEcertList receives an empty map.
        Map<String, String> map  = new HashMap<>();
        if (!TextUtils.isEmpty(legalPersonName)) {
            map.put("legalPersonName", legalPersonName);
        }
        if (!TextUtils.isEmpty(idNumber)) {
            map.put("idNumber", idNumber);
        }
        if (!TextUtils.isEmpty(idImgFrontUrl)) {
            map.put("idImgFrontUrl", idImgFrontUrl);
        }
        if (!TextUtils.isEmpty(idImgBackUrl)) {
            map.put("idImgBackUrl", idImgBackUrl);
        }
        if (!TextUtils.isEmpty(companyName)) {
            map.put("companyName", companyName);
        }
        if (!TextUtils.isEmpty(licenseImgUrl)) {
            map.put("licenseImgUrl", licenseImgUrl);
        }
        if (!TextUtils.isEmpty(storeImgUrl)) {
            map.put("storeImgUrl", storeImgUrl);
        }
        if (!TextUtils.isEmpty(registerCapital)) {
            map.put("licenseExpiryTime", registerCapital);
        }
        // Results come back through the update-specific callbacks onShowUpdateData and
        // onShowUpdateDataError.
        Observable<BaseBean> updateEcertInfo = HttpExecutor.getInstance().geApiService().updateEcertList(map);
        HttpExecutor.getInstance().execute(updateEcertInfo, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                enterpriseAuthView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    enterpriseAuthView.onShowUpdateData(baseBean);
                } else {
                    enterpriseAuthView.onShowUpdateDataError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                enterpriseAuthView.onHideLoading();
            }
        });
    }
}
