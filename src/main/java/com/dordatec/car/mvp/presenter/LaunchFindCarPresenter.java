/*
 * Submits a find-car request built from form fields and reports the outcome to a
 * LaunchFindCarView. The parameter map is sent through the shared HttpExecutor and the
 * subscription is added to the inherited compositeDisposable. A loading indicator is shown in
 * onSubscribe and hidden in onFinish, and a RESULT_SUCCESS code decides between onShowData and
 * onShowError.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.FindCarParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.LaunchFindCarView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LaunchFindCarPresenter extends BaseMvpPresenter<LaunchFindCarView> {

    private LaunchFindCarView launchFindCarView;

    public LaunchFindCarPresenter(LaunchFindCarView launchFindCarView) {
        this.launchFindCarView = launchFindCarView;
    }

    /**
     * 发起寻车
     */
    public void onRequestFindCar(String buyPrice, String buyPriceType, String carInfoId, String colorInside
            , String colorOutside, String deadLine, String licenseRegion, String memo) {
        // Sized 10 for up to eight parameters; buyPrice, buyPriceType, carInfoId and deadLine are
        // always put, even when null, while the other four are sent only when they are non-empty.
        HashMap<String, String> hashMap = new HashMap<>(10);
        hashMap.put("buyPrice", buyPrice);
        hashMap.put("buyPriceType", buyPriceType);
        hashMap.put("carInfoId", carInfoId);
        // Optional fields are skipped when null or "", so memo "" adds no memo key; the colour
        // values are sent under keys that add an Id suffix to the parameter names.
        if (!TextUtils.isEmpty(colorOutside)){
            hashMap.put("colorOutsideId", colorOutside);
        }
        if (!TextUtils.isEmpty(colorInside)){
            hashMap.put("colorInsideId", colorInside);
        }
        hashMap.put("deadLine", deadLine);
        if (!TextUtils.isEmpty(licenseRegion)){
            hashMap.put("licenseRegion", licenseRegion);
        }
        if (!TextUtils.isEmpty(memo)){
            hashMap.put("memo", memo);
        }
        Observable<FindCarParent> customerFindCarObservable = HttpExecutor.getInstance().geApiService().putFindCar(hashMap);
        HttpExecutor.getInstance().execute(customerFindCarObservable, new HttpResultObserver<FindCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Shows the loading indicator at subscription, before any response arrives.
                launchFindCarView.onShowLoading();
            }

            @Override
            public void onNext(FindCarParent findCarParent) {
                if (findCarParent.getCode() == HttpConstant.RESULT_SUCCESS){
                    launchFindCarView.onShowData(findCarParent);
                }else {
                    launchFindCarView.onShowError(findCarParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading indicator that onSubscribe showed.
                launchFindCarView.onHideLoading();
            }
        });
    }
}
