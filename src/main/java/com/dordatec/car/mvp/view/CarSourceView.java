/*
 * A refreshable view whose main data type is BrandParent. Car source lists, brand vehicle lists
 * and color lists arrive through their own callbacks, each with a string error counterpart.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface CarSourceView extends BaseRefreshMvpView<BrandParent> {

    /**
     * 车源列表
     *
     * @param carSourceParent data
     */
    void onShowCarSourceList(CarSourceParent carSourceParent);

    /**
     * 车源列表错误
     *
     * @param erroStr msg
     */
    void onShowCarSourceListError(String erroStr);

    /**
     * 更多车源列表
     *
     * @param carSourceParent data
     */
    void onShowMoreCarSourceList(CarSourceParent carSourceParent);

    /**
     * 更多车源列表错误
     *
     * @param erroStr msg
     */
    void onShowMoreCarSourceListError(String erroStr);

    /**
     * Brand vehicle results have a first-page pair and a more-page pair, like the car source list
     * above.
     */
    void onShowBrandVehicleList(BrandVehicleParent carSourceParent);

    void onShowBrandVehicleListError(String erroStr);

    void onShowMoreBrandVehicleList(BrandVehicleParent carSourceParent);

    void onShowMoreBrandVehicleListError(String erroStr);

    /**
     * Color results have no more-page variant.
     */
    void onShowCarBrandColorList(CarColorParent data);

    void onShowCarBrandColorListError(String erroStr);
}
