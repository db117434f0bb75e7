package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.FindCarParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 发布寻车
 *
 */

public interface LaunchFindCarView extends BaseMvpView<FindCarParent> {
}
