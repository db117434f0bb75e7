/*
 * Loads brand-vehicle group lists for a BrandVehicleView from one endpoint,
 * getBrandVehicleGroupList, filtered either by brand or by the fixed typeCode "hot". Both methods
 * report to the same onShowData and onShowError callbacks, so the view cannot tell which request a
 * result came from. Both also let the caller skip the loading indicator by passing false for
 * isShowLoading.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.BrandVehicleView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BrandVehiclePresenter extends BaseMvpPresenter<BrandVehicleView> {
    private BrandVehicleView brandVehicleView;

    public BrandVehiclePresenter(BrandVehicleView brandVehicleView) {
        this.brandVehicleView = brandVehicleView;
    }

    /**
     * The brandId is sent only when it is non-empty and not "0". Null, "" and "0" all produce an
     * empty parameter map, so the server receives an unfiltered request.
     */
    public void onRequestBrandFilterList(String brandId, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(brandId) && !brandId.equals("0")) {
            params.put("brandId", brandId);
        }
        Observable<BrandVehicleGroupParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getBrandVehicleGroupList(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<BrandVehicleGroupParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // The onSubscribe and onFinish handlers test the same isShowLoading flag,
                        // so the indicator is shown and hidden as a pair or not at all.
                        if (isShowLoading) brandVehicleView.onShowLoading();
                    }

                    @Override
                    public void onNext(BrandVehicleGroupParent brandVehicleGroupParent) {
                        if (brandVehicleGroupParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            brandVehicleView.onShowData(brandVehicleGroupParent);
                        } else {
                            brandVehicleView.onShowError(brandVehicleGroupParent.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isShowLoading) brandVehicleView.onHideLoading();
                    }
                });
    }

    /**
     * Makes the same request and uses the same callbacks as onRequestBrandFilterList, but its only
     * parameter is typeCode=hot and it applies no brand filter.
     */
    public void onRequestBrandFilterListByTypeCode(boolean isShowLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("typeCode", "hot");
        Observable<BrandVehicleGroupParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getBrandVehicleGroupList(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<BrandVehicleGroupParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        if (isShowLoading) brandVehicleView.onShowLoading();
                    }

                    @Override
                    public void onNext(BrandVehicleGroupParent brandVehicleGroupParent) {
                        if (brandVehicleGroupParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            brandVehicleView.onShowData(brandVehicleGroupParent);
                        } else {
                            brandVehicleView.onShowError(brandVehicleGroupParent.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isShowLoading) brandVehicleView.onHideLoading();
                    }
                });
    }

}
