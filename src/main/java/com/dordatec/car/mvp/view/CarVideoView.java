/*
 * A refreshable view for car color video results, with one callback pair for further pages and
 * another for the CarColorParent color list.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarColorVideoParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface CarVideoView extends BaseRefreshMvpView<CarColorVideoParent> {

    void onShowMoreData(CarColorVideoParent parent);

    void onShowMoreDataError(String erroStr);

    void onShowCarColorList(CarColorParent parent);

    void onShowCarColorListError(String erroStr);
}
