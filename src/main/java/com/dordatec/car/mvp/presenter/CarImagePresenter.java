/*
 * Loads pictures and color choices for one car. The image list is paged through the inherited
 * offset. onRequestImageList resets it to 0, and each successful response in either image method
 * replaces it with the offset the server reports. onRequestCarColorList is a single request whose
 * colors are sorted in place before the view sees them.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarColorImageParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CarImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CarImagePresenter extends BaseMvpPresenter<CarImageView> {
    private CarImageView carImageView;

    public CarImagePresenter(CarImageView carImageView) {
        this.carImageView = carImageView;
    }

    /**
     * Fetches the first page of images for carId, with srcSubType taken from vehicle and srcType
     * fixed at "2". colorId narrows the list only when it is non-empty; carId and vehicle are put
     * even when null.
     */
    public void onRequestImageList(String colorId, String carId, String vehicle) {
        // The reset comes before params are built so that offset=0 is sent and later load-more
        // calls continue from the offset this response reports.
        offset = 0;
        final HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        params.put("srcId", carId);
        params.put("srcSubType", vehicle);
        params.put("srcType", "2");

        if (!TextUtils.isEmpty(colorId)) {
            params.put("colorId", colorId);
        }
        Observable<CarColorImageParent> observable = HttpExecutor.getInstance().geApiService().imgList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorImageParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carImageView.onShowRefresh();
            }

            @Override
            public void onNext(CarColorImageParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarColorImageBean> pageBean = result.getData();
                    if (pageBean != null) {
                        // Example: a response reporting offset 20 makes the next
                        // onRequestMoreImageList send offset=20. With null data the previous
                        // cursor stays.
                        offset = pageBean.getOffset();
                    }
                    carImageView.onShowData(result);
                } else {
                    carImageView.onShowError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carImageView.onHideRefresh();
            }
        });
    }

    /**
     * Requests the next image page with the same arguments as the first page, reading offset
     * without resetting it.
     */
    public void onRequestMoreImageList(String colorId, String carId, String vehicle) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        params.put("srcId", carId);
        params.put("srcSubType", vehicle);
        params.put("srcType", "2");
        if (!TextUtils.isEmpty(colorId)) {
            params.put("colorId", colorId);
        }
        Observable<CarColorImageParent> observable = HttpExecutor.getInstance().geApiService().imgList(params);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<CarColorImageParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // No loading indicator is shown and no onFinish hook runs.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarColorImageParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarColorImageBean> pageBean = result.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                    }
                    carImageView.onShowMoreData(result);
                } else {
                    carImageView.onShowMoreDataError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Sends network failures to the same callback as server-side failures, so the view
                // has a single load-more error path.
                super.onError(e);
                carImageView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * Fetches the color choices with optional brand, series and carInfoId filters. type is called
     * with equals, so a null type throws NullPointerException before any request is made.
     */
    public void onRequestCarColorList(String brandId, String carInfoId, String type, String brandVehicleId) {
        HashMap<String, String> params = new HashMap<>(4);
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            params.put("brandVehicleId", brandVehicleId);
        }
        if (!TextUtils.isEmpty(carInfoId)) {
            params.put("carInfoId", carInfoId);
        }
        // Maps type "1" to "2" and every other value to "1". Example: "1" sends type=2, while "2"
        // or "" sends type=1.
        params.put("type", type.equals("1") ? "2" : "1");
        Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carImageView.onShowLoading();
            }

            @Override
            public void onNext(CarColorParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Sorting changes the list held inside result, so the view receives it already
                    // ordered.
                    sortList(result);
                    carImageView.onShowCarColorList(result);
                } else {
                    carImageView.onShowCarColorListError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carImageView.onHideLoading();
            }
        });
    }

    // Orders colors by car color count, highest first.
    private void sortList(CarColorParent result) {
        PageBean<CarColorBean> pageBean = result.getData();
        // Null data or an empty list leaves result untouched.
        if (pageBean == null) {
            return;
        }
        List<CarColorBean> carColorBeans = pageBean.getDataList();
        if (carColorBeans == null || carColorBeans.size() == 0) {
            return;
        }
        try {
            Collections.sort(carColorBeans, new Comparator<CarColorBean>() {
                @Override
                public int compare(CarColorBean carColorBean, CarColorBean t1) {
                    int carColorCount = carColorBean.getCarColorCount();
                    int carColorCount1 = t1.getCarColorCount();
                    // Compares in reverse: compare(a, b) returns 1 when b has the larger count, so
                    // with counts 3 and 7 the 7 sorts first. Equal counts return 0, and because
                    // Collections.sort is stable they keep the server's order.
                    return carColorCount1 > carColorCount ? 1 : carColorCount1 == carColorCount ? 0 : -1;
                }
            });
        } catch (Exception e) {
            // An exception thrown while sorting is printed, and the view still receives the result
            // afterward.
            e.printStackTrace();
        }
    }
}
