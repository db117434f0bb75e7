package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 我的Fragment
 *
 */

public interface MineView extends BaseMvpView<UserParent> {
}
