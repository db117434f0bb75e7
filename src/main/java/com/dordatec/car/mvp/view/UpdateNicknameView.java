package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 修改昵称
 *
 */

public interface UpdateNicknameView extends BaseMvpView<BaseBean> {
}
