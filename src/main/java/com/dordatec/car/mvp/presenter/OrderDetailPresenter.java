/*
 * Presenter for the order detail screen. Each public method builds an API call through
 * HttpExecutor and runs it with an HttpResultObserver, and OrderDetailView receives every result.
 * Most observers follow one pattern: onSubscribe adds the Disposable to the inherited
 * compositeDisposable and shows an indicator, onNext compares the response code with
 * HttpConstant.RESULT_SUCCESS and calls a success or error view method, and onFinish hides the
 * indicator. Three flows chain a second request. Order detail triggers the car image list, editing
 * with ID images uploads the files before editing, and a single customer-service entry leads
 * straight to a phone-number lookup.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.FileUploadBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.OrderDetailParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.OrderDetailView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OrderDetailPresenter extends BaseMvpPresenter<OrderDetailView> {
    /**
     * The view given to the constructor; every callback in this class reports through this field.
     */
    private OrderDetailView orderDetailView;

    public OrderDetailPresenter(OrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
    }

    /**
     * Loads one order. It uses the refresh indicator rather than the loading dialog, and a
     * successful response with a non-null order also starts the car image request.
     */
    public void onRequestOrderDetail(String orderId) {
        Observable<OrderDetailParent> observable = HttpExecutor.getInstance()
                .geApiService().getOrderDetail2(orderId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<OrderDetailParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowRefresh();
            }

            @Override
            public void onNext(@NonNull OrderDetailParent orderDetailParent) {
                // A response with a non-success code is shown as an error; onShowData runs only
                // for the success code.
                if (orderDetailParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowData(orderDetailParent);
                    OrderBean orderBean = orderDetailParent.getData();
                    if (orderBean != null) {
                        // The car id comes from the order's car. The image request runs on its
                        // own, so image results can reach the view after onShowData.
                        String carImgId = orderBean.getOrderCar().getCarId();
                        // 获取车辆图片列表
                        onRequestCarImgList(carImgId);
                    }
                } else {
                    orderDetailView.onShowError(orderDetailParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the refresh indicator shown in onSubscribe, independent of whether the
                // image request is still running.
                orderDetailView.onHideRefresh();
            }
        });
    }

    /**
     * 取消订单 onRequestCancelOrder
     */
    public void onRequestCancelOrder(String orderId, String notes) {
        Observable<CancelOrderParent> observable = HttpExecutor.getInstance()
                .geApiService().cancelOrder(orderId, notes);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CancelOrderParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull CancelOrderParent cancelOrderParent) {
                if (cancelOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowCancelOrder(cancelOrderParent);
                } else {
                    orderDetailView.onShowCancelOrderError(cancelOrderParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                orderDetailView.onHideLoading();
            }
        });
    }

    /**
     * 删除订单 onRequestDeleteOrder
     */
    public void onRequestDeleteOrder(String orderId) {
        Observable<DeleteOrderParent> observable = HttpExecutor.getInstance()
                .geApiService().deleteOrder(orderId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<DeleteOrderParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull DeleteOrderParent deleteOrderParent) {
                if (deleteOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowDeleteOrder(deleteOrderParent);
                } else {
                    orderDetailView.onShowDeleteOrderError(deleteOrderParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                orderDetailView.onHideLoading();
            }
        });
    }

    /**
     * 确认完成 onRequestCompleteOrder
     */
    public void onRequestCompleteOrder(String orderId) {
        Observable<CompleteOrderParent> observable = HttpExecutor.getInstance()
                .geApiService().completeOrder(orderId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CompleteOrderParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull CompleteOrderParent completeOrderParent) {
                if (completeOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowCompleteOrder(completeOrderParent);
                } else {
                    orderDetailView.onShowCompleteOrderError(completeOrderParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                orderDetailView.onHideLoading();
            }
        });
    }

    /**
     * 申请退款 onRequestRefundOrder
     */
    public void onRequestRefundOrder(String orderId, String remark) {
        Observable<RefundOrderParent> observable = HttpExecutor.getInstance()
                .geApiService().refundOrder(orderId, remark);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<RefundOrderParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull RefundOrderParent refundOrderParent) {
                if (refundOrderParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowRefundOrder(refundOrderParent);
                } else {
                    orderDetailView.onShowRefundOrderError(refundOrderParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                orderDetailView.onHideLoading();
            }
        });
    }

    /**
     * 获取车辆图片列表 onRequestCarImgList
     */
    private void onRequestCarImgList(String carId) {
        Observable<CarImageParent> observable = HttpExecutor.getInstance()
                .geApiService().getCarImgCarList(carId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarImageParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull CarImageParent carImageParent) {
                if (carImageParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowCarImgList(carImageParent);
                } else {
                    orderDetailView.onShowCarImgListError(carImageParent.getMessage());
                }
            }
        });
    }


    /**
     * 修改买家信息 onRequestEditOrder
     * 1. 判断是否需要修改正面或者反面图片url
     * <p>
     * 2. 修改买家信息
     */
    public void onRequestEditOrder(String orderId, String buyerIdImgBackUrl, String buyerIdImgFrontUrl, String buyerPhone) {
        if (TextUtils.isEmpty(buyerIdImgBackUrl) && TextUtils.isEmpty(buyerIdImgFrontUrl)) {
            // Empty paths and URLs keep the image keys out of the edit map and give the view empty
            // image URLs on success.
            onRequestEditCustomer(true, orderId, "", "", "", "", buyerPhone);
        } else {
            onRequestFileUpload(orderId, buyerIdImgFrontUrl, buyerIdImgBackUrl, buyerPhone);
        }
    }

    /**
     * Uploads the one or two non-empty local image paths, then passes the returned server paths
     * and URLs to onRequestEditCustomer. The front path is added to pathList before the back path,
     * and the response items are matched to sides by that same order.
     */
    private void onRequestFileUpload(String orderId, String buyerIdImgFrontUrl, String buyerIdImgBackUrl, String buyerPhone) {
        List<String> pathList = new ArrayList<>(2);
        if (!TextUtils.isEmpty(buyerIdImgFrontUrl)) {
            pathList.add(buyerIdImgFrontUrl);
        }
        if (!TextUtils.isEmpty(buyerIdImgBackUrl)) {
            pathList.add(buyerIdImgBackUrl);
        }
        // The array is sized to the non-empty paths. The caller guarantees at least one, so the
        // size is 1 or 2; for example, front "a.jpg" with an empty back gives a single File.
        File[] files = new File[pathList.size()];
        for (int j = 0; j < pathList.size(); j++) {
            files[j] = new File(pathList.get(j));
        }
        Observable<FileUploadParent> observable = HttpExecutor.getInstance()
                .geApiService().fileUpload(13, HttpExecutor.getInstance().getMultipartBody(files));
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<FileUploadParent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull FileUploadParent fileUploadParent) {
                if (fileUploadParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    List<FileUploadBean> list = fileUploadParent.getData();
                    // Null data counts as zero items, so none of the four strings is filled and
                    // the edit sends only the phone.
                    int listSize = list != null ? list.size() : 0;
                    String buyerIdImgBackPath = "";
                    String buyerIdImgFrontPath = "";
                    String idImgFrontUrl = "";
                    String idImgBackUrl = "";
                    // With one item, its path and URL go to whichever side had a non-empty local
                    // path. For example, an empty front and a back of "b.jpg" fill only
                    // buyerIdImgBackPath and idImgBackUrl.
                    if (listSize == 1) {
                        if (!TextUtils.isEmpty(buyerIdImgFrontUrl)) {
                            buyerIdImgFrontPath = list.get(0).getFilePath();
                            idImgFrontUrl = list.get(0).getFileUrl();
                        }
                        if (!TextUtils.isEmpty(buyerIdImgBackUrl)) {
                            buyerIdImgBackPath = list.get(0).getFilePath();
                            idImgBackUrl = list.get(0).getFileUrl();
                        }
                    }
                    // With two items, index 0 is the front and index 1 is the back, matching the
                    // order pathList was built in. Any other count leaves all four values empty.
                    if (listSize == 2) {
                        buyerIdImgFrontPath = list.get(0).getFilePath();
                        idImgFrontUrl = list.get(0).getFileUrl();

                        buyerIdImgBackPath = list.get(1).getFilePath();
                        idImgBackUrl = list.get(1).getFileUrl();
                    }
                    // Passes false because the upload's onSubscribe already showed loading. The
                    // upload observer does not hide it on success, so the indicator stays up until
                    // this edit request's onFinish calls onHideLoading.
                    onRequestEditCustomer(false, orderId, buyerIdImgFrontPath, buyerIdImgBackPath, idImgFrontUrl, idImgBackUrl, buyerPhone);
                } else {
                    // The edit request will not run on this branch, so the loading dialog shown by
                    // the upload must be hidden here.
                    orderDetailView.onHideLoading();
                    orderDetailView.onShowError(fileUploadParent.getMessage());
                }
            }

            // This observer has no onFinish override. The dialog is hidden only on error or
            // failure, and on success it stays up for the chained edit.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                orderDetailView.onHideLoading();
                orderDetailView.onShowError(e.getMessage());
            }
        });
    }

    /**
     * onRequestEditCustomer
     */
    private void onRequestEditCustomer(boolean isShowLoading, String orderId, String buyerIdImgFrontPath,
                                       String buyerIdImgBackPath, String buyerIdImgFrontUrl,
                                       String buyerIdImgBackUrl, String buyerPhone) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(buyerIdImgBackPath)) {
            map.put("buyerIdImgBackUrl", buyerIdImgBackPath);
        }

        if (!TextUtils.isEmpty(buyerIdImgFrontPath)) {
            map.put("buyerIdImgFrontUrl", buyerIdImgFrontPath);
        }
        if (!TextUtils.isEmpty(buyerPhone)) {
            map.put("buyerPhone", buyerPhone);
        }

        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().editOrder(orderId, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
                // False when called after an upload, because the loading dialog is already
                // visible.
                if (isShowLoading) {
                    orderDetailView.onShowLoading();
                }
            }

            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Gives the view the server URLs of the new ID images, or empty strings for a
                    // phone-only edit.
                    orderDetailView.onShowEditOrder(buyerIdImgFrontUrl, buyerIdImgBackUrl);
                } else {
                    orderDetailView.onShowEditOrderError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the loading dialog for both the direct edit and the upload-then-edit flow.
                orderDetailView.onHideLoading();
            }
        });
    }


    /***
     * onRequestCreateFriend
     */
    public void onRequestCreateFriend(final UserBean orderUser) {
        String userEasemobUsername = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        String orderUserEasemobUsername = orderUser.getEasemobUsername();
        Observable<Response<String>> observable = HttpExecutor.getInstance()
                .geApiService().getCreateFriend(userEasemobUsername, orderUserEasemobUsername);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);

                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull Response<String> response) {
                super.onNext(response);
                try {
                    // The raw body is parsed with Boolean.parseBoolean, which gives true only for
                    // "true" in any letter case; a null body or any other text gives false.
                    boolean isSuccess = Boolean.parseBoolean(response.body());
                    orderDetailView.onShowCreateFriend(isSuccess, orderUser);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in this step is reported to the view as a failed link for the
                    // same user.
                    orderDetailView.onShowCreateFriend(false, orderUser);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                orderDetailView.onHideLoading();
            }
        });
    }

    /**
     * onRequestCustomerServiceList
     */
    public void onRequestCustomerService(String brandId) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("brandId", brandId);

        Observable<CustomerService> observable = HttpExecutor.getInstance()
                .geApiService().getCustomerServiceList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerService>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                orderDetailView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull CustomerService customerService) {
                super.onNext(customerService);
                if (customerService.getCode() == HttpConstant.RESULT_SUCCESS) {
                    List<CustomerServiceUserBean> list = customerService.getData();
                    // A null or empty list is reported as onShowCustomerService(null).
                    if (list == null || list.isEmpty()) {
                        orderDetailView.onHideLoading();
                        orderDetailView.onShowCustomerService(null);
                    } else {
                        // With exactly one entry there is nothing to choose, so the phone number
                        // is fetched directly. Passing false keeps the current dialog up until the
                        // phone request's onFinish hides it.
                        if (list.size() == 1) {
                            String userId = list.get(0).getUserId();
                            onRequestPhoneNumber(userId, false);
                        } else {
                            // With two or more entries, the full response goes to the view so the
                            // user can pick one.
                            orderDetailView.onHideLoading();
                            orderDetailView.onShowCustomerService(customerService);
                        }
                    }
                } else {
                    orderDetailView.onHideLoading();
                    orderDetailView.onShowCustomerServiceError(customerService.getMessage());
                }
            }

            // Hides the dialog on a transport error; no error message is passed to the view here.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                orderDetailView.onHideLoading();
            }
        });

    }

    /**
     * onRequestPhoneNumber
     */
    public void onRequestPhoneNumber(String customerUserId, final boolean isShowLoading) {
        Observable<PhoneNumberBean> observable = HttpExecutor.getInstance()
                .geApiService().getXPhoneNumber(customerUserId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PhoneNumberBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                if (isShowLoading) {
                    orderDetailView.onShowLoading();
                }
            }

            @Override
            public void onNext(@NonNull PhoneNumberBean phoneNumberBean) {
                super.onNext(phoneNumberBean);
                if (phoneNumberBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    orderDetailView.onShowPhoneNumberBean(phoneNumberBean);
                } else {
                    orderDetailView.onShowPhoneNumberBeanError(phoneNumberBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for both values of isShowLoading, which closes the dialog left open by a
                // chained customer-service request.
                orderDetailView.onHideLoading();
            }
        });
    }
}
