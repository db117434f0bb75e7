/*
 * Drives a second home screen, HomeView2, with the same brand, brand-group, banner, top-car and
 * real-time-order requests as HomePresenter, plus paged advertisement loading. The non-ad requests
 * build their Observable from the shared HttpExecutor and register the subscription in the
 * inherited compositeDisposable. The two ad requests go through an AdModel created in the
 * constructor and register with addDisposable after calling the observer's own onSubscribe. Every
 * response is checked against HttpConstant.RESULT_SUCCESS before its data or message reaches the
 * view. The AdModel is state shared by both ad methods: each successful page with a body writes
 * its offset back into it.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AdListBean;
import com.dordatec.car.bean.AdListParent;
import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.model.AdModel;
import com.dordatec.car.mvp.view.HomeView2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HomePresenter2 extends BaseMvpPresenter<HomeView2> {

    /**
     * Receives every result and indicator callback below.
     */
    private HomeView2 homeView;
    /**
     * Retries made for real-time orders; it rises from 0 to 1 at most, so only one automatic retry
     * happens per presenter instance.
     */
    private int realTimeCount = 0;
    /**
     * One AdModel lives as long as this presenter, so an offset stored by one ad request is still
     * in the model when the next ad request is made.
     */
    private AdModel adModel;

    public HomePresenter2(HomeView2 homeView) {
        this.homeView = homeView;
        adModel = new AdModel();
    }

    /**
     * 加载品牌列表
     */
    public void onRequestBrandList() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("status", "1");
        Observable<BrandParent> brandListObservable = HttpExecutor.getInstance().geApiService().getBrandList(map);
        HttpExecutor.getInstance().execute(brandListObservable, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Shows the refresh indicator without hiding it here; the banner request's
                // onFinish is the call that hides it.
                homeView.onShowRefresh();
            }

            @Override
            public void onNext(BrandParent brandParent) {
                if (brandParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowData(brandParent);
                }else {
                    homeView.onShowError(brandParent.getMessage());
                }
            }
        });
    }

    /**
     * 加载品牌分组列表
     * @param isSelectBrand
     */
    public void onRequestBrandGroupList(boolean isSelectBrand) {
        Observable<BrandGroupParent> brandListGroupObservable = HttpExecutor.getInstance().geApiService().getBrandGroupList();
        HttpExecutor.getInstance().execute(brandListGroupObservable, new HttpResultObserver<BrandGroupParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // isSelectBrand switches between the loading and refresh indicators, and onFinish
                // hides whichever one was chosen.
                if (isSelectBrand){
                    homeView.onShowLoading();
                }else {
                    homeView.onShowRefresh();
                }
            }

            @Override
            public void onNext(BrandGroupParent brandGroupParent) {
                if (brandGroupParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowSelectBanner(brandGroupParent);
                }else {
                    homeView.onShowError(brandGroupParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isSelectBrand){
                    homeView.onHideLoading();
                }else {
                    homeView.onHideRefresh();
                }
            }
        });
    }

    /**
     * 加载轮播图列表
     */
    public void onRequestBannerList() {
        // Two entries in a map sized 4; the capacity is only a hint.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("status", "1");
        map.put("type", "1");
        Observable<BannerParent> call = HttpExecutor.getInstance().geApiService().getBannerList(map);
        HttpExecutor.getInstance().execute(call, new HttpResultObserver<BannerParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BannerParent bannerParent) {
                if (bannerParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowBannerList(bannerParent);
                }else {
                    homeView.onShowBannerListError(bannerParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the refresh indicator after any banner result, which also ends a refresh
                // started by the brand list or by the non-select brand-group request.
                homeView.onHideRefresh();
            }
        });

    }

    /**
     * 获取车辆排行
     */
    public void onRequestCarListTop() {
        // Takes no parameters and changes no indicator.
        Observable<CarTopParent> carListTopCall = HttpExecutor.getInstance().geApiService().getCarListTop();
        HttpExecutor.getInstance().execute(carListTopCall, new HttpResultObserver<CarTopParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarTopParent carTopParent) {
                if (carTopParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowCarListTopData(carTopParent);
                }else {
                    homeView.onShowCarListTopDataError(carTopParent.getMessage());
                }
            }
        });
    }

    /**
     * 请求实时订单
     */
    public void onRequestOrderListRealTime() {
        Observable<MyOrderParent> call = HttpExecutor.getInstance().geApiService().getOrderListRealTime();
        HttpExecutor.getInstance().execute(call, new HttpResultObserver<MyOrderParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyOrderParent myOrderParent) {
                if (myOrderParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowOrderListRealTimeData(myOrderParent);
                }else {
                    homeView.onShowOrderListRealTimeDataError(myOrderParent.getMessage());
                }
            }

            // Error handling is replaced without calling super, and nothing is shown to the view;
            // a new request starts only while realTimeCount is still 0.
            @Override
            public void onError(Throwable e) {
                // retry once on the first failure
                if (realTimeCount == 0){
                    // The counter is raised after the retry starts; once it reads 1, later errors
                    // start no further request.
                    onRequestOrderListRealTime();
                    realTimeCount++;
                }
            }
        });
    }

    /**
     * 获取广告列表
     */
    public void onRequestAdList() {
        // AdModel builds and runs the request itself; this observer only handles the outcome.
        adModel.getAdList(new HttpResultObserver<AdListParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Calls super first so HttpResultObserver's own subscribe handling still runs,
                // then registers the disposable through addDisposable.
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(AdListParent adListParent) {
                super.onNext(adListParent);
                if (adListParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    PageBean<AdListBean> data = adListParent.getData();
                    // A success with no page body keeps the model's earlier offset but still
                    // passes the response to the view.
                    if (data != null){
                        int offset = data.getOffset();
                        // The offset reported by the server is kept in the shared model, where it
                        // stays for the ad requests that follow.
                        adModel.setOffset(offset);

                    }
                    homeView.onShowAdList(adListParent);
                }else {
                    homeView.onShowAdListError(adListParent.getMessage());
                }
            }
        });
    }

    /**
     * 获取广告列表（更多刷新）
     */
    public void onRequestAdMoreList() {
        // Loads a further ad page through the same model; unlike onRequestAdList, it also reports
        // transport errors to the view.
        adModel.getAdMoreList(new HttpResultObserver<AdListParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(AdListParent adListParent) {
                super.onNext(adListParent);
                if (adListParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    PageBean<AdListBean> data = adListParent.getData();
                    if (data != null){
                        int offset = data.getOffset();
                        // Each further page overwrites the stored offset, so a page reporting 20
                        // replaces an earlier 10.
                        adModel.setOffset(offset);
                    }
                    homeView.onShowAdMoreList(adListParent);
                }else {
                    homeView.onShowAdMoreListError(adListParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport failures share onShowAdMoreListError with server-side failures; the
                // message comes from the Throwable and can be null.
                homeView.onShowAdMoreListError(e.getMessage());
            }
        });
    }
}
