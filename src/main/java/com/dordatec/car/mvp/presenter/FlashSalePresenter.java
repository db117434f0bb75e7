/*
 * Loads the platform car list for a flash-sale time window page by page, and adds or removes a
 * favourite. Paging state is the offset field inherited from BaseMvpPresenter.
 * onRequestPlatformCarList resets it to 0 and shows the refresh indicator, and each successful
 * reply overwrites it with the offset the server returns. onRequestMorePlatformCarList sends the
 * stored value to fetch the next page. Both list requests send the same filters, so the caller
 * passes the same time window to both for the pages to belong together. The favourite calls show
 * loading and report through separate add and cancel callbacks.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.FlashSaleView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 特价车
 */
public class FlashSalePresenter extends BaseMvpPresenter<FlashSaleView> {

    /**
     * Receives every callback; set once in the constructor.
     */
    private FlashSaleView flashSaleView;

    public FlashSalePresenter(FlashSaleView flashSaleView) {
        this.flashSaleView = flashSaleView;
    }

    /**
     * 获取平台车源列表
     *
     * @param todayTime
     * @param tomorrowTime
     */
    public void onRequestPlatformCarList(String todayTime, String tomorrowTime) {
        // Reset before building the map, so a refresh always asks for the first page, even after
        // several load-more calls.
        offset = 0;
        Map<String, String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        map.put("platformType", "3");
        map.put("status", "1");
        // todayTime and tomorrowTime are sent unchanged as the window bounds, with no checks here.
        map.put("startFlashSaleTime", todayTime);
        map.put("endFlashSaleTime", tomorrowTime);
        Observable<PlatformCarParent> observable = HttpExecutor.getInstance().geApiService().getPlatformCarList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                flashSaleView.onShowRefresh();
            }

            @Override
            public void onNext(PlatformCarParent platformCarParent) {
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = platformCarParent.getData();
                    if (null != pageBean) {
                        // The next offset comes from the server rather than being computed as
                        // offset plus limit, and a reply with no PageBean leaves offset unchanged.
                        // Example: the first page sends offset 0, the reply reports 20, so the
                        // next load-more sends "20".
                        offset = pageBean.getOffset();
                    }
                    flashSaleView.onShowData(platformCarParent);
                } else {
                    flashSaleView.onShowError(platformCarParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                flashSaleView.onHideRefresh();
            }
        });
    }

    public void onRequestMorePlatformCarList(String todayTime, String tomorrowTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Sends whatever offset the last successful reply stored; if that reply had no PageBean,
        // the same offset is requested again.
        map.put("offset", String.valueOf(offset));
        map.put("platformType", "3");
        map.put("status", "1");
        map.put("startFlashSaleTime", todayTime);
        map.put("endFlashSaleTime", tomorrowTime);
        Observable<PlatformCarParent> observable = HttpExecutor.getInstance().geApiService().getPlatformCarList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<PlatformCarParent>() {
            // No indicator is shown for load-more; the view learns the outcome only through
            // onShowMorePlatformCarList or its error callback.
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(PlatformCarParent platformCarParent) {
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = platformCarParent.getData();
                    if (null != pageBean) {
                        offset = pageBean.getOffset();
                    }
                    flashSaleView.onShowMorePlatformCarList(platformCarParent);
                } else {
                    flashSaleView.onShowMorePlatformCarListError(platformCarParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network and other failures reach the same error callback as a non-success code,
                // carrying the exception's message, which may be null.
                flashSaleView.onShowMorePlatformCarListError(e.getMessage());
            }
        });
    }

    /**
     * 添加收藏
     *
     * @param id
     */
    public void onRequestAddCollect(String id) {
        HashMap<String, String> map = new HashMap<>(2);
        // srcId carries the given id and srcType is fixed at "1" for both add and cancel, so the
        // two requests differ only in their endpoint and callbacks.
        map.put("srcId", id);
        map.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().addCollect(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                flashSaleView.onShowLoading();
            }

            @Override
            public void onNext(AddCancelCollectParent addCancelCollectParent) {
                if (addCancelCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    flashSaleView.onShowAddCollect(addCancelCollectParent);
                } else {
                    // A rejected add reports the server message through onShowAddCollectError;
                    // loading is hidden in onFinish either way.
                    flashSaleView.onShowAddCollectError(addCancelCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                flashSaleView.onHideLoading();
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param id
     */
    public void onRequestCancelCollect(String id) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("srcId", id);
        map.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().cancelCollect(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                flashSaleView.onShowLoading();
            }

            @Override
            public void onNext(AddCancelCollectParent addCancelCollectParent) {
                if (addCancelCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    flashSaleView.onShowCancelCollect(addCancelCollectParent);
                } else {
                    flashSaleView.onShowCancelCollectError(addCancelCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                flashSaleView.onHideLoading();
            }
        });
    }
}
