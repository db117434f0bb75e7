/*
 * Submits a car order that carries an electronic signature image, using two chained requests.
 * onRequestFileUpload uploads the signature file and, on a success code, passes the first returned
 * file path along with the caller's order fields to onRequestAddCarOrder, which posts the order
 * and reports the result. The loading indicator shown when the upload subscribes stays up through
 * the order request. It is hidden by that request's onFinish, or earlier by the upload's failure
 * branch or onError.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.AddCarOrderParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ElectronicSignatureView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

public class ElectronicSignaturePresenter extends BaseMvpPresenter<ElectronicSignatureView> {

    private ElectronicSignatureView electronicSignatureView;

    public ElectronicSignaturePresenter(ElectronicSignatureView electronicSignatureView) {
        this.electronicSignatureView = electronicSignatureView;
    }

    /**
     * The order fields are not used by the upload; the observer captures them and forwards them
     * only after a successful upload. A failed upload means no order is sent.
     */
    public void onRequestFileUpload(String imgPath, String carId, String memo, String type, String orderApplyNum, String buyerIdImgUrlBack, String buyerIdImgUrlFront, String buyerPhone) {
        File file = new File(imgPath);
        Observable<FileUploadParent> fileUpload = HttpExecutor.getInstance().geApiService().fileUpload(12, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUpload, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                electronicSignatureView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Only the first returned entry is used; an empty data list makes get(0) throw
                    // IndexOutOfBoundsException.
                    String filePath = fileUploadParent.getData().get(0).getFilePath();
                    onRequestAddCarOrder(filePath, carId, memo, type, orderApplyNum, buyerIdImgUrlBack, buyerIdImgUrlFront, buyerPhone);
                } else {
                    // Loading has to be hidden here because this observer has no onFinish override
                    // and the chained order request will not run.
                    electronicSignatureView.onHideLoading();
                    electronicSignatureView.onShowError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                electronicSignatureView.onHideLoading();
            }
        });
    }

    /**
     * carId, signImgUrl and type are always sent; the other five fields are added only when
     * TextUtils.isEmpty is false, meaning neither null nor "".
     */
    private void onRequestAddCarOrder(String filePath, String carId, String memo, String type, String orderApplyNum, String buyerIdImgUrlBack, String buyerIdImgUrlFront, String buyerPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("signImgUrl", filePath);
        if (!TextUtils.isEmpty(memo)) params.put("memo", memo);
        params.put("type", type);
        if (!TextUtils.isEmpty(orderApplyNum)) params.put("orderApplyNum", orderApplyNum);
        // The keys differ from the parameter names: buyerIdImgUrlBack is sent as
        // "buyerIdImgBackUrl" and buyerIdImgUrlFront as "buyerIdImgFrontUrl".
        if (!TextUtils.isEmpty(buyerIdImgUrlBack)) params.put("buyerIdImgBackUrl", buyerIdImgUrlBack);
        if (!TextUtils.isEmpty(buyerIdImgUrlFront)) params.put("buyerIdImgFrontUrl", buyerIdImgUrlFront);
        if (!TextUtils.isEmpty(buyerPhone)) params.put("buyerPhone", buyerPhone);
        Observable<AddCarOrderParent> addCarOrder = HttpExecutor.getInstance().geApiService().addCarOrder(params);
        HttpExecutor.getInstance().execute(addCarOrder, new HttpResultObserver<AddCarOrderParent>() {

            // No onSubscribe override shows loading here, because the upload already showed it;
            // this request's onFinish ends the chain's loading state.
            @Override
            public void onNext(AddCarOrderParent addCarOrderParent) {
                if (addCarOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    electronicSignatureView.onShowData(addCarOrderParent);
                } else {
                    electronicSignatureView.onShowError(addCarOrderParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                electronicSignatureView.onHideLoading();
            }
        });
    }
}
