/*
 * Declares the callbacks a home screen implements on top of the refreshable base view typed to
 * BrandParent, one method per extra result. Most results come as a pair: one method takes the
 * parsed parent object and its partner takes an error message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 首页Fragment
 *
 */

public interface HomeView extends BaseRefreshMvpView<BrandParent> {
    void onShowBrandFilterList(BrandVehicleGroupParent brandVehicleGroupParent);

    void onShowBrandFilterListError(String errorMsg);

    void onShowCarListTopData(CarTopParent carTopParent);

    void onShowCarListTopDataError(String errorMsg);

    void onShowOrderListRealTimeData(MyOrderParent myOrderParent);

    void onShowOrderListRealTimeDataError(String errorMsg);

    /**
     * Has no matching error method, unlike the other results in this interface.
     */
    void onShowSelectBanner(BrandGroupParent bean);

    // 查找首页轮播图
    void onShowBannerList(BannerParent bannerParent);

    void onShowBannerListError(String errorMsg);
}
