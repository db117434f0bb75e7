/*
 * Publishes an order for a sought car and uploads pictures for it, reporting to a
 * SeekCarSendOrderView. onRequestSendOrder puts the required fields into the request and adds
 * optional fields only when they are non-empty. On a success code it hands the response to
 * proOrder, which builds a JSON object describing the created car for the view.
 * onRequestFileUpload sends one local file as a multipart body and returns the upload result. The
 * two calls are independent and share no state beyond the base presenter's disposables.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CustomerServiceAddCarParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.SeekCarSendOrderView;
import com.dordatec.chatlib.utils.CarInoUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeekCarSendOrderPresenter extends BaseMvpPresenter<SeekCarSendOrderView> {

    private SeekCarSendOrderView seekCarSendOrderView;

    public SeekCarSendOrderPresenter(SeekCarSendOrderView view) {
        seekCarSendOrderView = view;
    }

    /**
     * 发布订单
     * @param carInfoId
     * @param colorInsideId
     * @param colorOutsideId
     * @param deliveryLocation
     * @param deliveryTime
     * @param discountType
     * @param discountValue
     * @param licenseRegion
     * @param memberPrice
     * @param memo
     * @param subscriptPrice
     * @param seekId
     * @param carConfigImgUrl
     * @param regionId
     */
    public void onRequestSendOrder(String carInfoId, String colorInsideId, String colorOutsideId,
                                   String deliveryLocation, String deliveryTime, String discountType,
                                   String discountValue, String licenseRegion, String memberPrice,
                                   String memo, String subscriptPrice, String seekId, String carConfigImgUrl, String regionId) {
        // The default-capacity HashMap grows as needed, since between five and fourteen entries
        // may be added.
        Map<String, String> map = new HashMap<>();
        map.put("carInfoId", carInfoId);
        // TextUtils.isEmpty is true for both null and "", so an optional field that is blank or
        // absent is left out of the request entirely.
        if (!TextUtils.isEmpty(colorInsideId)) {
            map.put("colorInsideId", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutsideId)) {
            map.put("colorOutsideId", colorOutsideId);
        }
        if (!TextUtils.isEmpty(deliveryLocation)) {
            map.put("deliveryLocation", deliveryLocation);
        }
        if (!TextUtils.isEmpty(deliveryTime)) {
            map.put("deliveryTime", deliveryTime);
        }
        // The discount fields, subscriptPrice, seekId and carInfoId are always put, even when null
        // or empty, unlike the optional ones.
        map.put("discountType", discountType);
        map.put("discountValue", discountValue);
        if (!TextUtils.isEmpty(licenseRegion)) {
            map.put("licenseRegion", licenseRegion);
        }
        if (!TextUtils.isEmpty(memberPrice)) {
            map.put("memberPrice", memberPrice);
        }
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }
        map.put("subscriptPrice", subscriptPrice);
        map.put("seekId", seekId);
        if (!TextUtils.isEmpty(carConfigImgUrl)) {
            map.put("carConfigImgUrl", carConfigImgUrl);
        }
        if (!TextUtils.isEmpty(regionId)) {
            map.put("regionId", regionId);
        }
        Observable<CustomerServiceAddCarParent> observable = HttpExecutor.getInstance().geApiService().putAddCustomerServiceCar(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerServiceAddCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                seekCarSendOrderView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull CustomerServiceAddCarParent customerServiceAddCarParent) {
                if (customerServiceAddCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Only a success code reaches proOrder; any other code shows the server's
                    // message and skips building the JSON.
                    proOrder(customerServiceAddCarParent);
                } else {
                    seekCarSendOrderView.onShowError(customerServiceAddCarParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                seekCarSendOrderView.onHideLoading();
            }
        });
    }

    /**
     * Turns the returned car into the JSON object the view displays, adding two order-status
     * fields on top of what CarInoUtils produces.
     */
    private void proOrder(CustomerServiceAddCarParent customerServiceAddCarParent) {
        CarBean carBean = customerServiceAddCarParent.getData();
        try {
            String id = carBean.getCarId();
            BrandVehicleBean brandVehicleBean = carBean.getCarInfo().getBrandVehicle();
            // The car id fills both of the first two arguments and the sell price fills two price
            // slots; the last two arguments are fixed values.
            String appointJSONData = CarInoUtils.carInfoToJson(id,
                    id,
                    brandVehicleBean.getBrandName(),
                    brandVehicleBean.getVehicleName(),
                    carBean.getCarInfo().getCarModel(),
                    carBean.getCarInfo().getCarGuidePrice(),
                    carBean.getSellPrice(),
                    carBean.getMemberPrice(),
                    carBean.getSellPrice(),
                    "3", "2");
            // Re-parsing the generated string gives a mutable JSONObject, so the extra fields can
            // be added; a string that is not valid JSON throws here.
            JSONObject jsonObject = new JSONObject(appointJSONData);
            // createOrderApplyNum is sent empty and createOrderStatus takes a fixed value for
            // every order published through this presenter.
            jsonObject.put("createOrderApplyNum", "");
            jsonObject.put("createOrderStatus", "2");
            seekCarSendOrderView.onShowData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     * @param path
     */
    public void onRequestFileUpload(String path) {
        //创建file文件
        File file = new File(path);
        // The first argument is a fixed number sent with every upload from this screen; the file
        // at path is wrapped by HttpExecutor as a multipart body.
        Observable<FileUploadParent> observable = HttpExecutor.getInstance().geApiService().fileUpload(14,
                HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                seekCarSendOrderView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull FileUploadParent fileUploadParent) {
                // A success hands the whole upload result to the view; otherwise the server's
                // message goes to onShowFileError.
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    seekCarSendOrderView.onShowFile(fileUploadParent);
                } else {
                    seekCarSendOrderView.onShowFileError(fileUploadParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                seekCarSendOrderView.onHideLoading();
            }
        });
    }
}
