/*
 * Backs the customer-service add-car screen with three independent requests: loading order details
 * for a car, submitting the car order, and uploading an image. Each runs through HttpExecutor with
 * an observer that registers its subscription, shows loading on subscribe, sends success-coded
 * responses and error messages to a view callback pair of its own, and hides loading in onFinish.
 * The upload is not chained into another request here; its result goes straight to the view.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.CustomerServiceAddCarParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CustomerServiceAddCarView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

public class CustomerServiceAddCarPresenter extends BaseMvpPresenter<CustomerServiceAddCarView> {

    private CustomerServiceAddCarView customerServiceAddCarView;

    public CustomerServiceAddCarPresenter(CustomerServiceAddCarView customerServiceAddCarView) {
        this.customerServiceAddCarView = customerServiceAddCarView;
    }

    public void onRequestAddCarOrderDetails(String carInfoId) {
        // carInfoId is forwarded as-is to the detail request.
        Observable<AddOrderDetailParent> carOrderDetail = HttpExecutor.getInstance().geApiService().addCarOrderDetail(carInfoId);
        HttpExecutor.getInstance().execute(carOrderDetail, new HttpResultObserver<AddOrderDetailParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                customerServiceAddCarView.onShowLoading();
            }

            @Override
            public void onNext(AddOrderDetailParent addOrderDetailParent) {
                // A non-success code sends the server's message to the generic onShowError, which
                // this file uses only for the detail request.
                if (addOrderDetailParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    customerServiceAddCarView.onShowData(addOrderDetailParent);
                } else {
                    customerServiceAddCarView.onShowError(addOrderDetailParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                customerServiceAddCarView.onHideLoading();
            }
        });
    }

    /**
     * Builds a form map in which carInfoId, carListId, discountType, discountValue and
     * subscriptPrice are always included. The other nine fields are added only when non-empty.
     */
    public void onRequestSendOrder(String carInfoId, String carListId, String colorInsideId, String colorOutsideId, String deliveryLocation, String deliveryTime, String discountType, String discountValue, String licenseRegion, String memberPrice, String memo, String subscriptPrice, String carConfigImgUrl, String regionId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("carInfoId", carInfoId);
        map.put("carListId", carListId);
        // TextUtils.isEmpty is true for both null and "", so a blank optional field is left out of
        // the map entirely. For example memo "" adds no "memo" key, while discountValue "" is
        // still sent as an empty "discountValue".
        if (!TextUtils.isEmpty(colorInsideId)) map.put("colorInsideId", colorInsideId);
        if (!TextUtils.isEmpty(colorOutsideId)) map.put("colorOutsideId", colorOutsideId);
        if (!TextUtils.isEmpty(deliveryLocation)) map.put("deliveryLocation", deliveryLocation);
        if (!TextUtils.isEmpty(deliveryTime)) map.put("deliveryTime", deliveryTime);
        // Required keys are put unconditionally; HashMap accepts null values, so a null argument
        // is stored under its key as null.
        map.put("discountType", discountType);
        map.put("discountValue", discountValue);
        if (!TextUtils.isEmpty(licenseRegion)) map.put("licenseRegion", licenseRegion);
        if (!TextUtils.isEmpty(memberPrice)) map.put("memberPrice", memberPrice);
        if (!TextUtils.isEmpty(memo)) map.put("memo", memo);
        map.put("subscriptPrice", subscriptPrice);
        if (!TextUtils.isEmpty(carConfigImgUrl)) map.put("carConfigImgUrl", carConfigImgUrl);
        if (!TextUtils.isEmpty(regionId)) map.put("regionId", regionId);

        Observable<CustomerServiceAddCarParent> carOrder = HttpExecutor.getInstance().geApiService().putAddCustomerServiceCar(map);
        HttpExecutor.getInstance().execute(carOrder, new HttpResultObserver<CustomerServiceAddCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                customerServiceAddCarView.onShowLoading();
            }

            @Override
            public void onNext(CustomerServiceAddCarParent customerServiceAddCar) {
                // The order outcome has its own callback pair, onShowSendOrder and
                // onShowSendOrderError, separate from the detail and upload results.
                if (customerServiceAddCar.getCode() == HttpConstant.RESULT_SUCCESS) {
                    customerServiceAddCarView.onShowSendOrder(customerServiceAddCar);
                } else {
                    customerServiceAddCarView.onShowSendOrderError(customerServiceAddCar.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                customerServiceAddCarView.onHideLoading();
            }

        });
    }

    public void onRequestFileUpload(String imagePath) {
        File file = new File(imagePath);
        // 14 is a fixed first argument to fileUpload, differing from the 6 and 12 used by the
        // other presenters.
        Observable<FileUploadParent> fileUpload = HttpExecutor.getInstance().geApiService().fileUpload(14, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(fileUpload, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                customerServiceAddCarView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Upload results go through onShowFile and onShowFileError, so the view can
                    // tell them apart from the detail and order responses.
                    customerServiceAddCarView.onShowFile(fileUploadParent);
                } else {
                    customerServiceAddCarView.onShowFileError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                customerServiceAddCarView.onHideLoading();
            }

        });
    }
}
