/*
 * A refreshable view whose main data is PlatformCarParent, with extra results for brands, brand
 * vehicles, colors, areas, car models and collecting. Each success method has an error method
 * taking a message string. The paged lists also have separate more-result callbacks.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.AreaParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarInfoParent;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface CarBrandFilterView extends BaseRefreshMvpView<PlatformCarParent> {

    /**
     * Later pages of the main PlatformCarParent list arrive here.
     */
    void onShowMorePlatformCarList(PlatformCarParent parent);

    void onShowMorePlatformCarListError(String erroStr);

    /**
     * The brand list and area results have no separate more-page callbacks, unlike the other
     * lists.
     */
    void onShowBrandList(BrandParent parent);

    void onShowBrandListError(String erroStr);

    void onShowBrandVehicleList(BrandVehicleParent parent);

    void onShowBrandVehicleListError(String erroStr);

    void onShowMoreBrandVehicleList(BrandVehicleParent parent);

    void onShowMoreBrandVehicleListError(String errorStr);

    void onShowCarBrandColorList(CarColorParent parent);

    void onShowCarBrandColorListError(String errorStr);

    void onShowMoreCarBrandColorList(CarColorParent parent);

    void onShowMoreCarBrandColorListError(String errorStr);

    void onShowCarArea(AreaParent areaParent);

    void onShowCarAreaError(String errorStr);

    void onShowCarModel(CarInfoParent parent);

    void onShowCarModelError(String errorStr);

    void onShowMoreCarModel(CarInfoParent parent);

    void onShowMoreCarModelError(String errorStr);

    /**
     * Adding and cancelling a collect both report AddCancelCollectParent, so the method that is
     * called tells which action finished.
     */
    void onShowAddCollect(AddCancelCollectParent parent);

    void onShowAddCollectError(String errorStr);

    void onShowCancelCollect(AddCancelCollectParent parent);

    void onShowCancelCollectError(String errorStr);
}
