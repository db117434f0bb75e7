/*
 * Fetches the data for a home screen over the app's HTTP layer and passes each result to a
 * HomeView. Every request has the same shape: build an optional query map, get an RxJava
 * Observable from the shared HttpExecutor's API service, and run it with an HttpResultObserver.
 * That observer's onSubscribe registers the Disposable in the inherited compositeDisposable. Each
 * onNext compares the response code with HttpConstant.RESULT_SUCCESS and sends either the whole
 * response object or its message to a matching view callback. Loading and refresh indicators are
 * switched on in onSubscribe and, where handled, off in onFinish, and the banner request's
 * onFinish is what hides the refresh indicator.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.HomeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BaseMvpPresenter<HomeView> {

    /**
     * All result and indicator callbacks below go to this reference, set once in the constructor.
     */
    private HomeView homeView;
    /**
     * Number of retries already made for the real-time order request; it only moves from 0 to 1,
     * so at most one automatic retry happens in this presenter's life.
     */
    private int realTimeCount = 0;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Requests brands with status "1" and shows the refresh indicator when the subscription
     * starts; nothing here hides it, and onRequestBannerList's onFinish is the call that does.
     */
    public void onRequestBrandList() {
        // Capacity 1 matches the single query parameter; it is only a sizing hint.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("status", "1");
        Observable<BrandParent> brandListObservable = HttpExecutor.getInstance().geApiService().getBrandList(map);
        HttpExecutor.getInstance().execute(brandListObservable, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable to the composite keeps this in-flight request with the
                // presenter's other subscriptions so it can be disposed together with them.
                compositeDisposable.add(d);
                homeView.onShowRefresh();
            }

            @Override
            public void onNext(BrandParent brandParent) {
                // Non-success codes still arrive through onNext, so the server's message is shown
                // as an error instead of the data.
                if (brandParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowData(brandParent);
                }else {
                    homeView.onShowError(brandParent.getMessage());
                }
            }
        });
    }

    /**
     * @param isSelectBrand
     */
    public void onRequestBrandGroupList(boolean isSelectBrand) {
        // isSelectBrand picks the indicator: true uses the loading indicator, false the refresh
        // one, and onFinish makes the same choice so the indicator that was shown is the one
        // hidden.
        Observable<BrandGroupParent> brandListGroupObservable = HttpExecutor.getInstance().geApiService().getBrandGroupList();
        HttpExecutor.getInstance().execute(brandListGroupObservable, new HttpResultObserver<BrandGroupParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (isSelectBrand){
                    homeView.onShowLoading();
                }else {
                    homeView.onShowRefresh();
                }
            }

            @Override
            public void onNext(BrandGroupParent brandGroupParent) {
                if (brandGroupParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    // Successful brand groups go to onShowSelectBanner, while failures share
                    // onShowError with the brand list.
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
     * Requests banners with status "1" and type "1"; failures go to the dedicated
     * onShowBannerListError instead of onShowError.
     */
    public void onRequestBannerList() {
        // Capacity 4 for two entries; the number is only a sizing hint.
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
                // This hide call also clears a refresh indicator switched on by onRequestBrandList
                // or by the non-select path of onRequestBrandGroupList.
                homeView.onHideRefresh();
            }
        });

    }

    /**
     * Fetches the top car list with no parameters and no indicator changes; data and errors each
     * have their own view callback.
     */
    public void onRequestCarListTop() {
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
     * Fetches real-time orders and, after the first transport error, issues the same request once
     * more.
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

            // Replaces the inherited error handling without calling super, so the view receives
            // nothing on a transport error; only the first failure starts a new request.
            @Override
            public void onError(Throwable e) {
                // retry once on the first failure
                if (realTimeCount == 0){
                    // The counter is raised after the retry is started; once it reads 1, later
                    // errors start no further request.
                    onRequestOrderListRealTime();
                    realTimeCount++;
                }
            }
        });
    }

    /**
     * Loads brand vehicle groups for the fixed typeCode "hot"; isShowLoading decides whether the
     * loading indicator is shown at subscribe and hidden at finish.
     */
    public void onRequestBrandFilterListByTypeCode(boolean isShowLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("typeCode", "hot");
        Observable<BrandVehicleGroupParent> brandVehicleGroupListCall = HttpExecutor.getInstance().geApiService().getBrandVehicleGroupList(map);
        HttpExecutor.getInstance().execute(brandVehicleGroupListCall, new HttpResultObserver<BrandVehicleGroupParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (isShowLoading){
                    homeView.onShowLoading();
                }
            }

            @Override
            public void onNext(BrandVehicleGroupParent brandVehicleGroupParent) {
                if (brandVehicleGroupParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    // This shares onShowBrandFilterList and its error callback with
                    // onRequestBrandFilterList, so the view receives both kinds of result through
                    // the same methods.
                    homeView.onShowBrandFilterList(brandVehicleGroupParent);
                }else {
                    homeView.onShowBrandFilterListError(brandVehicleGroupParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowLoading){
                    homeView.onHideLoading();
                }
            }
        });
    }

    /**
     * Loads brand vehicle groups, narrowed to one brand only when a usable id is given.
     */
    public void onRequestBrandFilterList(String id, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, and "0" is also excluded, so such ids leave
        // the map empty and the request unfiltered; for example "12" sends {brandId=12}, while "0"
        // or null sends {}.
        if (!TextUtils.isEmpty(id) && !id.equals("0")){
            map.put("brandId", id);
        }
        Observable<BrandVehicleGroupParent> brandVehicleGroupListCall = HttpExecutor.getInstance().geApiService().getBrandVehicleGroupList(map);
        HttpExecutor.getInstance().execute(brandVehicleGroupListCall, new HttpResultObserver<BrandVehicleGroupParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (showLoading){
                    homeView.onShowLoading();
                }
            }

            @Override
            public void onNext(BrandVehicleGroupParent brandVehicleGroupParent) {
                if (brandVehicleGroupParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    homeView.onShowBrandFilterList(brandVehicleGroupParent);
                }else {
                    homeView.onShowBrandFilterListError(brandVehicleGroupParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading indicator only if this call showed it, which keeps the show
                // and hide calls paired.
                if (showLoading){
                    homeView.onHideLoading();
                }
            }
        });
    }
}
