package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 个人资料
 *
 */

public interface UpdatePersonalProfileView extends BaseMvpView<UserParent> {
}
