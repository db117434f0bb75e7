/*
 * A view whose main data is a FileUploadParent, with the user info change result delivered
 * separately as UserParent.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ChangeUserInfoView extends BaseMvpView<FileUploadParent> {

    void onShowChangeUserInfo(UserParent parent);

    void onShowChangeUserInfoError(String erroStr);
}
