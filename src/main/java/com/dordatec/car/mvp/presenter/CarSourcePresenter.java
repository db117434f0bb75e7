/*
 * Loads brands, a brand's vehicles, brand colors and paged car image listings from the HTTP API
 * and passes each result to a CarSourceView. Every request builds a string parameter map that
 * leaves out empty filters, runs it through HttpExecutor and keeps the subscription in
 * compositeDisposable. A response whose code equals HttpConstant.RESULT_SUCCESS goes to the view's
 * show method, and any other code sends its message to the matching error method. Two paging
 * cursors are kept: brandVehiclePage for the vehicle list and the shared offset field for image
 * lists. A first-page call resets its cursor to 0 and each successful response replaces it with
 * the page's returned offset, so a "more" call must follow a first-page call made with the same
 * filters.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CarSourceView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CarSourcePresenter extends BaseMvpPresenter<CarSourceView> {

    /**
     * Cursor sent as "offset" by both vehicle-list requests. For example, the first load sends
     * "0"; if the returned PageBean reports offset 20, the next onRequestMoreBrandVehicleList call
     * sends "20".
     */
    private int brandVehiclePage = 0;

    /**
     * Set once by the constructor; every observer in this class calls the view through this field.
     */
    private CarSourceView carSourceView;

    public CarSourcePresenter(CarSourceView srcView) {
        this.carSourceView = srcView;
    }

    /**
     * Fetches the brand list filtered by status "1", with the refresh indicator shown on subscribe
     * and hidden in onFinish.
     */
    public void onRequestBrandList() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("status", "1");

        Observable<BrandParent> observable = HttpExecutor.getInstance().geApiService().getBrandList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription joins compositeDisposable before the indicator is shown,
                // alongside the presenter's other requests.
                compositeDisposable.add(d);
                carSourceView.onShowRefresh();
            }

            @Override
            public void onNext(BrandParent brandParent) {
                if (brandParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carSourceView.onShowData(brandParent);
                } else {
                    carSourceView.onShowError(brandParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carSourceView.onHideRefresh();
            }
        });
    }

    /**
     * First page of vehicles for a brand. TextUtils.isEmpty is true for both null and "", so
     * either one leaves out brandId and the request is not filtered by brand.
     */
    public void onRequestBrandVehicleList(String id){
        // Reset before the map is built, so this request asks for offset 0 and a cursor left over
        // from an earlier brand is dropped.
        brandVehiclePage = 0;
        Map<String, String> map = new HashMap<>(3);
        if (!TextUtils.isEmpty(id)) {
            map.put("brandId", id);
        }
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(brandVehiclePage));

        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carSourceView.onShowLoading();
            }

            @Override
            public void onNext(BrandVehicleParent brandVehicleParent) {
                if (brandVehicleParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> bean = brandVehicleParent.getData();
                    // With no page data the cursor keeps its value, and the next "more" call asks
                    // for the same offset again.
                    if (bean != null) {
                        brandVehiclePage = bean.getOffset();
                    }

                    carSourceView.onShowBrandVehicleList(brandVehicleParent);
                } else {
                    carSourceView.onShowBrandVehicleListError(brandVehicleParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carSourceView.onHideLoading();
            }
        });
    }

    /**
     * Reads brandVehiclePage without resetting it, so it depends on an earlier
     * onRequestBrandVehicleList call with the same id. No loading indicator is shown for this
     * call.
     */
    public void onRequestMoreBrandVehicleList(String id){
        Map<String, String> map = new HashMap<>(3);
        if (!TextUtils.isEmpty(id)) {
            map.put("brandId", id);
        }
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(brandVehiclePage));

        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BrandVehicleParent brandVehicleParent) {
                if (brandVehicleParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> bean = brandVehicleParent.getData();
                    if (bean != null) {
                        brandVehiclePage = bean.getOffset();
                    }

                    carSourceView.onShowMoreBrandVehicleList(brandVehicleParent);
                } else {
                    carSourceView.onShowMoreBrandVehicleListError(brandVehicleParent.getMessage());
                }
            }

            // Transport failures are reported through the same method as server error codes, so
            // the view learns of both kinds of failed load-more through
            // onShowMoreBrandVehicleListError.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carSourceView.onShowMoreBrandVehicleListError(e.getMessage());
            }
        });
    }

    /**
     * Fetches colors for a brand, or for no brand when id is empty. No paging keys are sent, and
     * neither cursor is touched.
     */
    public void onRequestCarBrandColorList(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(id)) {
            map.put("brandId", id);
        }

        Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carSourceView.onShowLoading();
            }

            @Override
            public void onNext(CarColorParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carSourceView.onShowCarBrandColorList(parent);
                } else {
                    carSourceView.onShowCarBrandColorListError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carSourceView.onHideLoading();
            }
        });
    }

    /**
     * First page of car images. vstId is sent as brandId and vsId as brandVehicleId, and each
     * filter is sent only when it is non-empty.
     */
    public void onRequestDataList(String vstId, String vsId, String colorInsideId, String colorOutsideId) {
        // The shared image-list cursor is set to 0 here, so a later requestMoreDataList continues
        // from this result set.
        offset = 0;
        Map<String, String> map = new HashMap<>(6);
        if (!TextUtils.isEmpty(vstId)) {
            map.put("brandId", vstId);
        }
        if (!TextUtils.isEmpty(vsId)) {
            map.put("brandVehicleId", vsId);
        }
        if (!TextUtils.isEmpty(colorInsideId)) {
            map.put("colorInside", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutsideId)) {
            map.put("colorOutside", colorOutsideId);
        }
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));

        Observable<CarSourceParent> observable = HttpExecutor.getInstance().geApiService().getCarImgList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarSourceParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carSourceView.onShowRefresh();
            }

            @Override
            public void onNext(CarSourceParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarImageBean> bean = parent.getData();
                    // A successful page stores its returned offset as the cursor for
                    // onRequestMoreDataList; without page data the cursor stays 0.
                    if (bean != null) {
                        offset = bean.getOffset();
                    }

                    carSourceView.onShowCarSourceList(parent);
                } else {
                    carSourceView.onShowCarSourceListError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carSourceView.onHideRefresh();
            }
        });
    }

    /**
     * First page of the "hot" image list from the same getCarImgList endpoint. It sends the type
     * code in place of any brand or vehicle filter and keeps only the two optional color filters.
     */
    public void onRequestDataListByBrandVehicleTypeCode(String colorInsideId, String colorOutsideId) {
        offset = 0;
        Map<String, String> map = new HashMap<>(3);
        map.put("brandVehicleTypeCode", "hot");
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        if (!TextUtils.isEmpty(colorInsideId)) {
            map.put("colorInside", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutsideId)) {
            map.put("colorOutside", colorOutsideId);
        }

        Observable<CarSourceParent> observable = HttpExecutor.getInstance().geApiService().getCarImgList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarSourceParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carSourceView.onShowRefresh();
            }

            @Override
            public void onNext(CarSourceParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarImageBean> bean = parent.getData();
                    // This shares the cursor with onRequestDataList, so whichever first-page
                    // request answered last decides where the next "more" request starts.
                    if (bean != null) {
                        offset = bean.getOffset();
                    }

                    carSourceView.onShowCarSourceList(parent);
                } else {
                    carSourceView.onShowCarSourceListError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carSourceView.onHideRefresh();
            }
        });
    }

    /**
     * Next page of the image list from the stored offset. Callers must pass the same filters as
     * the first load, or the offset will apply to a different result set. Transport errors go to
     * onShowMoreCarSourceListError.
     */
    public void onRequestMoreDataList(String vstId, String vsId, String colorInsideId, String colorOutsideId) {
        // A null typeCode means no brandVehicleTypeCode key is sent, which matches the map built
        // by onRequestDataList.
        requestMoreDataList(null, vstId, vsId, colorInsideId, colorOutsideId);
    }

    /**
     * Next page of the "hot" list loaded by onRequestDataListByBrandVehicleTypeCode, with the same
     * color filters.
     */
    public void onRequestMoreDataListByBrandVehicleTypeCode(String colorInsideId, String colorOutsideId) {
        // The brand and vehicle ids are null, so the request carries only "hot" and the colors,
        // the same keys as the first "hot" load.
        requestMoreDataList("hot", null, null, colorInsideId, colorOutsideId);
    }

    /**
     * Shared builder for both "more" paths. It includes each key only when its value is non-empty
     * and sends the current offset without resetting it, unlike the two first-page requests.
     */
    private void requestMoreDataList(String typeCode, String vstId, String vsId, String colorInsideId, String colorOutsideId) {
        Map<String, String> map = new HashMap<>(7);
        if (!TextUtils.isEmpty(typeCode)) {
            map.put("brandVehicleTypeCode", typeCode);
        }
        if (!TextUtils.isEmpty(vstId)) {
            map.put("brandId", vstId);
        }
        if (!TextUtils.isEmpty(vsId)) {
            map.put("brandVehicleId", vsId);
        }
        if (!TextUtils.isEmpty(colorInsideId)) {
            map.put("colorInside", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutsideId)) {
            map.put("colorOutside", colorOutsideId);
        }
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // This is the offset stored by the last successful image-list response. For example, it is
        // "20" after a first page that reported offset 20.
        map.put("offset", String.valueOf(offset));

        Observable<CarSourceParent> observable = HttpExecutor.getInstance().geApiService().getCarImgList(map);

        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarSourceParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarSourceParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarImageBean> bean = parent.getData();
                    // The next "more" call starts from this offset; with no page data the cursor
                    // stays put and the same page is asked for again.
                    if (bean != null) {
                        offset = bean.getOffset();
                    }

                    carSourceView.onShowMoreCarSourceList(parent);
                } else {
                    carSourceView.onShowMoreCarSourceListError(parent.getMessage());
                }
            }

            // Transport failures go to onShowMoreCarSourceListError as well, the same method that
            // gets server error messages.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carSourceView.onShowMoreCarSourceListError(e.getMessage());
            }
        });
    }

}
