/*
 * Drives a car market quotations screen: it loads the brand list, a paged list of a brand's
 * vehicle series, and paged market info lists that are filtered either by brand and series or by
 * the "hot" type code. Each public request builds a string parameter map, runs the call through
 * the shared HttpExecutor, and passes the parsed result or its server message to
 * QuotationsAnalysisView. Two cursors carry paging state between calls. brandVehiclePage serves
 * the series list, and the inherited offset serves every market info list. A "more" request
 * therefore has to follow the first-page request that used the same filters.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.QuotationsAnalysisView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class QuotationsAnalysisPresenter extends BaseMvpPresenter<QuotationsAnalysisView> {

    private QuotationsAnalysisView quotationsAnalysisView;

    /**
     * Paging cursor for the vehicle series list, kept apart from the inherited offset used by the
     * market info lists. onRequestBrandVehicleList resets it to 0, and each successful series
     * response overwrites it.
     */
    private int brandVehiclePage=0;

    public QuotationsAnalysisPresenter(QuotationsAnalysisView quotationsAnalysisView) {
        this.quotationsAnalysisView = quotationsAnalysisView;
    }

    /**
     * 品牌列表
     */
    public void onRequestBrandList(){

        // The brand list is not paged, so the only parameter sent is status "1".
        HashMap<String, String> parameMap = new HashMap<>(3);
        parameMap.put("status", "1");
        Observable<BrandParent> observable = HttpExecutor.getInstance().geApiService().getBrandList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the inherited compositeDisposable, and the
                // loading indicator shows as soon as the call is subscribed, before any response
                // arrives.
                compositeDisposable.add(d);
                quotationsAnalysisView.onShowLoading();
            }

            @Override
            public void onNext(BrandParent result) {
                // Only RESULT_SUCCESS passes the whole result to the view. Any other code sends
                // just the server's message to the error callback.
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    quotationsAnalysisView.onShowData(result);
                } else {
                    quotationsAnalysisView.onShowError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                quotationsAnalysisView.onHideLoading();
            }
        });
    }

    /**
     * 品牌车系列表
     */
    public void onRequestBrandVehicleList(String brandId){
        // Resetting the cursor here makes the first page always send offset "0", whatever earlier
        // "more" calls left in it.
        brandVehiclePage=0;
        Map<String, String> parameMap = new HashMap<>(3);
        // A null or empty brandId is left out of the map, so the series request then goes out with
        // no brand filter.
        if (!TextUtils.isEmpty(brandId)){
            parameMap.put("brandId", brandId);
        }
        parameMap.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset",String.valueOf(brandVehiclePage));
        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                quotationsAnalysisView.onShowLoading();
            }

            @Override
            public void onNext(BrandVehicleParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> data=result.getData();
                    // When the page data is null the cursor keeps its previous value, and the next
                    // "more" request sends that same offset again.
                    if (data!=null){
                        // The server's returned offset is stored unchanged and sent as-is by the
                        // next "more" call. For example, a first page answered with offset 20
                        // makes onRequestMoreBrandVehicleList send "20".
                        brandVehiclePage=data.getOffset();
                    }
                    quotationsAnalysisView.onShowBrandVehicleList(result);
                } else {
                    quotationsAnalysisView.onShowBrandVehicleListError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                quotationsAnalysisView.onHideLoading();
            }
        });
    }


    /**
     * 更多品牌车系列表
     */
    public void onRequestMoreBrandVehicleList(String brandId){

        // There is no reset here. The request continues from whatever cursor the last successful
        // series response stored.
        Map<String, String> parameMap = new HashMap<>(3);
        if (!TextUtils.isEmpty(brandId)){
            parameMap.put("brandId", brandId);
        }
        parameMap.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset",String.valueOf(brandVehiclePage));
        Observable<BrandVehicleParent> observable = HttpExecutor.getInstance().geApiService().getBrandVehicleList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandVehicleParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A load-more request shows no loading indicator, so it needs no onFinish to hide
                // one.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BrandVehicleParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<BrandVehicleBean> data=result.getData();
                    if (data!=null){
                        brandVehiclePage=data.getOffset();
                    }
                    quotationsAnalysisView.onShowMoreBrandVehicleList(result);
                } else {
                    quotationsAnalysisView.onShowMoreBrandVehicleListError(result.getMessage());
                }
            }

            // Transport failures use the same more-error callback as server error codes, so the
            // view gets a single path to end its load-more state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                quotationsAnalysisView.onShowMoreBrandVehicleListError(e.getMessage());
            }
        });
    }


    /**
     * 行情数据列表
     */
    public void onRequestDataList(String brandId,String brandVehicleId){
        // Resets the inherited offset that this method shares with the hot-series list and with
        // both "more" paths.
        offset=0;
        HashMap<String, String> parameMap = new HashMap<>(6);
        if (!TextUtils.isEmpty(brandId)){
            parameMap.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            parameMap.put("brandVehicleId", brandVehicleId);
        }
        parameMap.put("limit",String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset",String.valueOf(offset));
        // pubStatus "1" is sent with every market info request, on first pages and on "more" pages
        // alike.
        parameMap.put("pubStatus","1");
        Observable<QuotationsAnalysisParent> observable = HttpExecutor.getInstance().geApiService().getMarketInfoList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Market info lists use the refresh indicator rather than the loading dialog.
                // onFinish below hides it.
                quotationsAnalysisView.onShowRefresh();
            }

            @Override
            public void onNext(QuotationsAnalysisParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<QuotationsAnalysisBean> data=result.getData();
                    if (data!=null){
                        offset=data.getOffset();
                    }
                    quotationsAnalysisView.onShowQuotationsData(result);
                } else {
                    quotationsAnalysisView.onShowQuotationsDataError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                quotationsAnalysisView.onHideRefresh();
            }
        });
    }

    /**
     * 根据最热车系获取行情数据列表
     */
    public void onRequestDataListByBrandVehicleTypeCode(){
        // This method uses the same offset as onRequestDataList, so calling it replaces that
        // list's cursor with this list's position.
        offset=0;
        HashMap<String, String> parameMap = new HashMap<>(4);
        // The "hot" type code is the only filter here. No brand or series ids are sent.
        parameMap.put("brandVehicleTypeCode", "hot");
        parameMap.put("limit",String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset",String.valueOf(offset));
        parameMap.put("pubStatus","1");
        Observable<QuotationsAnalysisParent> observable = HttpExecutor.getInstance().geApiService().getMarketInfoList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                quotationsAnalysisView.onShowRefresh();
            }

            @Override
            public void onNext(QuotationsAnalysisParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<QuotationsAnalysisBean> data=result.getData();
                    if (data!=null){
                        offset=data.getOffset();
                    }
                    quotationsAnalysisView.onShowQuotationsData(result);
                } else {
                    quotationsAnalysisView.onShowQuotationsDataError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                quotationsAnalysisView.onHideRefresh();
            }
        });
    }

    /**
     * 更多行情数据列表
     */
    public void onRequestMoreDataList(String brandId,String brandVehicleId){
        // typeCode is null, so the request carries only the brand and series filters, which match
        // those of onRequestDataList.
        requestMoreDataList(null, brandId, brandVehicleId);
    }

    /**
     * 根据最热车系获取更多行情数据列表
     */
    public void onRequestMoreDataListByBrandVehicleTypeCode(){
        // Uses "hot" with no brand ids, which gives the same filters as
        // onRequestDataListByBrandVehicleTypeCode.
        requestMoreDataList("hot", null, null);
    }

    /**
     * Builds the same parameters as the first-page requests, but sends the current offset instead
     * of 0 and leaves out every null or empty filter. Because all market info lists share one
     * offset, the caller has to pass the filters of the list whose first page was loaded last.
     */
    private void requestMoreDataList(String typeCode,String brandId,String brandVehicleId){
        HashMap<String, String> parameMap = new HashMap<>(6);
        if (!TextUtils.isEmpty(typeCode)){
            parameMap.put("brandVehicleTypeCode", typeCode);
        }
        if (!TextUtils.isEmpty(brandId)){
            parameMap.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(brandVehicleId)) {
            parameMap.put("brandVehicleId", brandVehicleId);
        }
        parameMap.put("limit",String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset",String.valueOf(offset));
        parameMap.put("pubStatus", "1");
        Observable<QuotationsAnalysisParent> observable = HttpExecutor.getInstance().geApiService().getMarketInfoList(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(QuotationsAnalysisParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<QuotationsAnalysisBean> data=result.getData();
                    if (data!=null){
                        // On success the cursor advances to the returned offset. With null page
                        // data it stays where it was.
                        offset=data.getOffset();
                    }
                    quotationsAnalysisView.onShowMoreQuotationsData(result);
                } else {
                    quotationsAnalysisView.onShowMoreQuotationsDataError(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures go to the more-data error callback with the exception's
                // message, the same path as a non-success server code.
                super.onError(e);
                quotationsAnalysisView.onShowMoreQuotationsDataError(e.getMessage());
            }
        });
    }
}
