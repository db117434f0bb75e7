/*
 * Adds a more pair carrying the same CarSourceParent type as the base view, with the error method
 * taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 真实车源
 *
 */

public interface SearchCarSourceView extends BaseMvpView<CarSourceParent> {
    void onShowMoreCarSourceList(CarSourceParent carSourceParent);

    void onShowMoreCarSourceListError(String errorMsg);
}
