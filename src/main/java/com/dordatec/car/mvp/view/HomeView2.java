/*
 * Declares the callbacks a second home screen implements on top of the refreshable base view typed
 * to BrandParent. Each result except onShowSelectBanner has a success method taking a parent
 * object and an error method taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AdListParent;
import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 首页Fragment
 *
 */

public interface HomeView2 extends BaseRefreshMvpView<BrandParent> {
    /**
     * Takes the same AdListParent type as onShowAdMoreList, so the implementer can tell the two
     * results apart only by which method is called.
     */
    void onShowAdList(AdListParent adListParent);

    void onShowAdListError(String errorMsg);

    void onShowCarListTopData(CarTopParent carTopParent);

    void onShowCarListTopDataError(String errorMsg);

    void onShowOrderListRealTimeData(MyOrderParent myOrderParent);

    void onShowOrderListRealTimeDataError(String errorMsg);

    void onShowSelectBanner(BrandGroupParent bean);

    // 栏目广告
    void onShowAdMoreList(AdListParent adListParent);

    void onShowAdMoreListError(String errorMsg);

    // 查找首页轮播图
    void onShowBannerList(BannerParent bannerParent);

    void onShowBannerListError(String errorMsg);
}
