/*
 * Adds nickname and code results to the base view typed to UserParent.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 推荐码
 *
 */

public interface RecommendationCodeView extends BaseMvpView<UserParent> {
    void onShowNickName(UserParent bean);
    /**
     * Unlike the other error methods, it also receives the UserParent along with the message.
     */
    void onShowNickNameError(UserParent bean, String errorMsg);
    /**
     * Takes no argument.
     */
    void onShowCodeSuccess();
}
