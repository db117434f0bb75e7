/*
 * Drives the add-car-order screen: each request method builds an Observable from the API service
 * and runs it through HttpExecutor with an anonymous HttpResultObserver. Each observer adds its
 * Disposable to the inherited compositeDisposable so the presenter can cancel in-flight calls. A
 * response counts as success only when its body code equals RESULT_SUCCESS; otherwise the server
 * message goes to the view's matching error method. Customer-service lookup and phone lookup are
 * chained: with exactly one agent, the loading shown by the first request is ended by the phone
 * request.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.ContractOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.AddCarOrderView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AddCarOrderPresenter extends BaseMvpPresenter<AddCarOrderView> {

    /**
     * The view given to the constructor; every callback below calls it directly.
     */
    private AddCarOrderView addCarOrderView;

    public AddCarOrderPresenter(AddCarOrderView addCarOrderView) {
        this.addCarOrderView = addCarOrderView;
    }

    /**
     * 下单 详情
     */
    public void onRequestAddCarOrderDetails(String carId) {
        Observable observable = HttpExecutor.getInstance().geApiService().addCarOrderDetail(carId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddOrderDetailParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable lets the presenter cancel this request when its
                // container is cleared, instead of calling the view later.
                compositeDisposable.add(d);
                addCarOrderView.onShowLoading();
            }

            @Override
            public void onNext(AddOrderDetailParent o) {
                // A delivered response is not enough: only a body code equal to RESULT_SUCCESS is
                // shown, any other code sends the server message to the error callback.
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    addCarOrderView.onShowAddCarOrderDetail(o);
                } else {
                    addCarOrderView.onShowAddCarOrderDetailError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the indicator that onSubscribe showed for this request.
                addCarOrderView.onHideLoading();
            }
        });
    }

    /**
     * 车辆图片列表
     */
    public void onRequestCarImgList(String spuId) {
        Observable observable = HttpExecutor.getInstance().geApiService().getCarImgCarList(spuId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarImageParent>() {

            // This request shows no loading and overrides no onFinish, so it runs without touching
            // the indicator used by the other calls.
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarImageParent o) {
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    addCarOrderView.onShowCarImgList(o);
                } else {
                    addCarOrderView.onShowCarImgListError(o.getMessage());
                }
            }
        });
    }

    /**
     * 下单 获取协议
     */
    public void onRequestAgreement(String orderId, int statusType) {
        // orderId and statusType are passed through unchanged; the returned contract goes to the
        // generic onShowData/onShowError pair.
        Observable observable = HttpExecutor.getInstance().geApiService().getContractOrderHtml(orderId, statusType);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<ContractOrderParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                addCarOrderView.onShowLoading();
            }

            @Override
            public void onNext(ContractOrderParent o) {
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    addCarOrderView.onShowData(o);
                } else {
                    addCarOrderView.onShowError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                addCarOrderView.onHideLoading();
            }
        });
    }

    /**
     * 文件上传
     */
    public void onRequestFileUpload(String imgPath) {
        File file = new File(imgPath);
        int imgType = 13;
        // The image path is wrapped into a multipart body by HttpExecutor and sent with the fixed
        // imgType of 13.
        Observable observable = HttpExecutor.getInstance().geApiService().fileUpload(imgType, HttpExecutor.getInstance().getMultipartBody(file));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<FileUploadParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                addCarOrderView.onShowLoading();
            }

            @Override
            public void onNext(FileUploadParent o) {
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    addCarOrderView.onShowFile(o);
                } else {
                    addCarOrderView.onShowFileError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                addCarOrderView.onHideLoading();
            }
        });
    }


    /**
     * 获取客服
     */
    public void onRequestCustomerService(String brandId) {
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("brandId", brandId);
        Observable observable = HttpExecutor.getInstance().geApiService().getCustomerServiceList(hashMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerService>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the earlier observers, this one also runs the base onSubscribe before
                // registering the Disposable.
                super.onSubscribe(d);
                compositeDisposable.add(d);
                addCarOrderView.onShowLoading();
            }

            @Override
            public void onNext(CustomerService o) {
                super.onNext(o);
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    List<CustomerServiceUserBean> data = o.getData();
                    // With no agents the view gets null, so onShowCustomerService must accept a
                    // null argument.
                    if (data == null || data.isEmpty()) {
                        addCarOrderView.onHideLoading();
                        addCarOrderView.onShowCustomerService(null);
                    } else if (data.size() == 1) {
                        String userId = data.get(0).getUserId();
                        onRequestPhoneNumber(userId, false);
                    } else {
                        addCarOrderView.onHideLoading();
                        addCarOrderView.onShowCustomerService(o);
                    }
                } else {
                    addCarOrderView.onHideLoading();
                    addCarOrderView.onShowCustomerServiceError(o.getMessage());
                }
            }

            // There is no onFinish here, so loading is hidden on each non-chained branch and on
            // error, leaving it visible only while the chained phone request runs.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                addCarOrderView.onHideLoading();
            }
        });
    }

    /**
     * 隐私 获取电话
     */
    public void onRequestPhoneNumber(String userId, boolean isShowLoading) {
        Observable observable = HttpExecutor.getInstance().geApiService().getXPhoneNumber(userId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PhoneNumberBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                // The chained call passes false so the indicator already shown by the
                // customer-service request is not shown a second time.
                if (isShowLoading) {
                    addCarOrderView.onShowLoading();
                }
            }

            @Override
            public void onNext(PhoneNumberBean o) {
                super.onNext(o);
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    addCarOrderView.onShowPhoneNumberBean(o);
                } else {
                    addCarOrderView.onShowPhoneNumberBeanError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides loading whether or not this request showed it, which also ends the
                // indicator left up by the chained customer-service request.
                addCarOrderView.onHideLoading();
            }
        });
    }

}
