/*
 * Drives the car brand filter screen: each public method builds a query map from its non-empty
 * arguments, sends it through the HttpExecutor API service, and reports the outcome to the view
 * through either a data callback or an error callback carrying the server message. Four lists are
 * paged: platform cars, brand vehicles, car models and colors. Each paged list has a refresh
 * method that resets its cursor to 0 and a load-more method that sends the cursor stored from the
 * last successful response. Brands, areas and collect/uncollect are single unpaged requests that
 * show the loading indicator when subscribed and hide it in onFinish. Every subscription is added
 * to the inherited compositeDisposable.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.AreaParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CarInfoParent;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CarBrandFilterView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CarBrandFilterPresenter extends BaseMvpPresenter<CarBrandFilterView> {
    /**
     * Set once by the constructor and not reassigned in this class, so every callback of every
     * request goes to this one instance.
     */
    private CarBrandFilterView carBrandFilterView;
    /**
     * Paging cursor for brand vehicles: reset to 0 by onRequestBrandVehicleList, replaced with the
     * offset from each successful response, and sent unchanged by onRequestMoreBrandVehicleList.
     */
    private int brandVehiclePage = 0;
    /**
     * Paging cursor for car models, with the same reset and advance rules as brandVehiclePage.
     */
    private int selectCarModelPage = 0;

    public CarBrandFilterPresenter(CarBrandFilterView carBrandFilterView) {
        this.carBrandFilterView = carBrandFilterView;
    }

    /**
     * Reloads the platform car list from the first page. A filter is added only when
     * TextUtils.isEmpty reports it is neither null nor "", so a blank filter means no constraint
     * rather than an empty match. platformType is put even when null, status is fixed at "1" and
     * limit at HttpConstant.PAGE_LIMIT.
     */
    public void onRequestPlatformCarList(String platform, String brandId, String brandVehicleId, String carInfoId, String colorInsideId, String colorOutSId, String cityId) {
        // The inherited cursor is reset before it is written into params, so this request always
        // asks for offset 0 regardless of earlier load-more calls.
        offset = 0;
        Map<String, String> params = new HashMap<>(10);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        if (!TextUtils.isEmpty(carInfoId)) {
            params.put("carInfoId", carInfoId);
        }
        if (!TextUtils.isEmpty(colorInsideId)) {
            params.put("colorInsideId", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutSId)) {
            // The argument is named colorOutSId, but the server key is colorOutsideId.
            params.put("colorOutsideId", colorOutSId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        params.put("platformType", platform);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("regionId", cityId);
        }
        params.put("status", "1");
        // Building the Observable sends nothing yet; the call runs once it is subscribed inside
        // HttpExecutor.execute, which is when onSubscribe fires.
        Observable<PlatformCarParent> observable = HttpExecutor.getInstance().geApiService().getPlatformCarList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the inherited compositeDisposable so this call is disposed together
                // with the presenter's other subscriptions when that set is cleared.
                compositeDisposable.add(d);
                // Uses the refresh indicator, not the loading indicator of the unpaged requests;
                // onFinish hides it again.
                carBrandFilterView.onShowRefresh();
            }

            @Override
            public void onNext(PlatformCarParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // The next page is requested at whatever offset the server reports; the
                        // presenter never adds PAGE_LIMIT itself. Example: if this response
                        // carries offset 20, the next onRequestMorePlatformCarList sends
                        // offset=20. With null data the cursor keeps its old value, but the view
                        // still receives the result.
                        offset = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowData(result);
                } else {
                    // Only non-success result codes arrive here; transport errors go to the
                    // HttpResultObserver defaults because onError is not overridden in this
                    // observer.
                    carBrandFilterView.onShowError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideRefresh();
            }

        });
    }

    /**
     * Loads the next page of platform cars with the same filter rules as the refresh, but reads
     * the shared offset instead of resetting it. The cursor is not keyed by filter values, so
     * filters that differ from the last refresh still continue from that refresh's position.
     */
    public void onRequestMorePlatformCarList(String platform, String brandId, String brandVehicleId, String carInfoId, String colorInsideId, String colorOutSId, String cityId) {
        Map<String, String> params = new HashMap<>(10);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        if (!TextUtils.isEmpty(carInfoId)) {
            params.put("carInfoId", carInfoId);
        }
        if (!TextUtils.isEmpty(colorInsideId)) {
            params.put("colorInsideId", colorInsideId);
        }
        if (!TextUtils.isEmpty(colorOutSId)) {
            params.put("colorOutsideId", colorOutSId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        params.put("platformType", platform);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("regionId", cityId);
        }
        params.put("status", "1");
        Observable<PlatformCarParent> observable = HttpExecutor.getInstance().geApiService().getPlatformCarList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // No indicator is shown here, so the more-data callbacks are the view's only
                // signal that this call has ended.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(PlatformCarParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // Advances the same cursor the refresh set, so each successful load-more
                        // moves forward to the offset the server reports next.
                        offset = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowMorePlatformCarList(result);
                } else {
                    carBrandFilterView.onShowMorePlatformCarListError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carBrandFilterView.onShowMorePlatformCarListError(e.getMessage());
            }

        });
    }

    /**
     * Marks a car as collected by sending srcId with srcType "1". The result goes to
     * onShowAddCollect or onShowAddCollectError.
     */
    public void onRequestAddCollect(String carId) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("srcId", carId);
        params.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().addCollect(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(AddCancelCollectParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carBrandFilterView.onShowAddCollect(result);
                } else {
                    carBrandFilterView.onShowAddCollectError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Mirrors onRequestAddCollect with the same parameters, sent to the cancelCollect endpoint.
     * Repeated calls are not guarded here; each one sends its own request.
     */
    public void onRequestCancelCollect(String carId) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("srcId", carId);
        params.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().cancelCollect(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(AddCancelCollectParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carBrandFilterView.onShowCancelCollect(result);
                } else {
                    carBrandFilterView.onShowCancelCollectError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Fetches the brands with status "1" in a single request; no paging cursor is read or written.
     */
    public void onRequestBrandList() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("status", "1");
        Observable<BrandParent> observable = HttpExecutor.getInstance().geApiService().getBrandList(params);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(BrandParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carBrandFilterView.onShowBrandList(result);
                } else {
                    carBrandFilterView.onShowBrandListError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Restarts brand vehicle paging for one brand. A null or empty brandId drops the brandId key,
     * so the request is not filtered by brand.
     */
    public void onRequestBrandVehicleList(String brandId) {
        // The reset happens before params are built so that offset=0 is what gets sent.
        brandVehiclePage = 0;
        Map<String, String> params = new HashMap<>(3);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(brandVehiclePage));
        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(BrandVehicleParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // Stores the server's offset for the next onRequestMoreBrandVehicleList;
                        // null data leaves the previous value in place.
                        brandVehiclePage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowBrandVehicleList(result);
                } else {
                    carBrandFilterView.onShowBrandVehicleListError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Continues from brandVehiclePage. The brandId passed here is not compared with the one used
     * by the last refresh.
     */
    public void onRequestMoreBrandVehicleList(String brandId) {
        Map<String, String> params = new HashMap<>(3);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(brandVehiclePage));
        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BrandVehicleParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> pageBean = result.getData();
                    if (pageBean != null) {
                        brandVehiclePage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowMoreBrandVehicleList(result);
                } else {
                    carBrandFilterView.onShowMoreBrandVehicleListError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carBrandFilterView.onShowMoreBrandVehicleListError(e.getMessage());
            }
        });
    }

    /**
     * Restarts car model paging. brandId and brandVehicleId are each optional, so the query is
     * narrowed only by the ids that are non-empty.
     */
    public void onRequestCarModelList(String brandId, String brandVehicleId) {
        selectCarModelPage = 0;
        Map<String, String> params = new HashMap<>(4);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(selectCarModelPage));
        Observable<CarInfoParent> observable = HttpExecutor.getInstance().geApiService().carInfoList(params);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<CarInfoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(CarInfoParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarInfoBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // Stores the server's offset for onRequestMoreCarModelList; null data
                        // leaves the cursor where it was.
                        selectCarModelPage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowCarModel(result);
                } else {
                    carBrandFilterView.onShowCarModelError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Requests the next page of car models at selectCarModelPage, with the same parameter rules as
     * onRequestCarModelList.
     */
    public void onRequestMoreCarModelList(String brandId, String brandVehicleId) {
        Map<String, String> params = new HashMap<>(4);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(selectCarModelPage));
        Observable<CarInfoParent> observable = HttpExecutor.getInstance().geApiService().carInfoList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarInfoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarInfoParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarInfoBean> pageBean = result.getData();
                    if (pageBean != null) {
                        selectCarModelPage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowMoreCarModel(result);
                } else {
                    carBrandFilterView.onShowMoreCarModelError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carBrandFilterView.onShowMoreCarModelError(e.getMessage());
            }
        });

    }

    /**
     * Requests the area list with level "0" in one call. The result is handed to the view as
     * received.
     */
    public void onRequestAllAreaList() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("level", "0");
        Observable<AreaParent> observable = HttpExecutor.getInstance().geApiService().getAreaList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AreaParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(AreaParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carBrandFilterView.onShowCarArea(result);
                } else {
                    carBrandFilterView.onShowCarAreaError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Color paging cursor, declared next to the color methods and following the same reset and
     * advance rules as the other cursors.
     */
    private int selectColorPage = 0;

    /**
     * Restarts color paging for a brand and an optional series. Unlike CarImagePresenter's color
     * request, it sends no type or carInfoId and does not sort the result.
     */
    public void onRequestCarBrandColorList(String brandId, String brandVehicleId) {
        selectColorPage = 0;
        HashMap<String, String> params = new HashMap<>(4);
        params.put("offset", String.valueOf(selectColorPage));
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carBrandFilterView.onShowLoading();
            }

            @Override
            public void onNext(CarColorParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarColorBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // Stores the server's offset for onRequestMoreCarBrandColorList; null data
                        // keeps the previous cursor.
                        selectColorPage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowCarBrandColorList(result);
                } else {
                    carBrandFilterView.onShowCarBrandColorListError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carBrandFilterView.onHideLoading();
            }
        });
    }

    /**
     * Requests the next page of colors at selectColorPage with the same optional brand and series
     * ids.
     */
    public void onRequestMoreCarBrandColorList(String brandId, String brandVehicleId) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("offset", String.valueOf(selectColorPage));
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarColorParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarColorBean> pageBean = result.getData();
                    if (pageBean != null) {
                        selectColorPage = pageBean.getOffset();
                    }
                    carBrandFilterView.onShowMoreCarBrandColorList(result);
                } else {
                    carBrandFilterView.onShowMoreCarBrandColorListError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Routes network failures to the load-more color error callback after the base
                // handling runs.
                super.onError(e);
                carBrandFilterView.onShowMoreCarBrandColorListError(e.getMessage());
            }
        });
    }
}
