/*
 * Adds no methods; the view receives BrandVehicleGroupParent through the BaseMvpView callbacks.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface BrandVehicleView extends BaseMvpView<BrandVehicleGroupParent> {
}
