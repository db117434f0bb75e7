/*
 * A view whose main data is EcertInfoParent. Submit and update results both arrive as BaseBean
 * through separate methods, and file uploads arrive as FileUploadParent, each with a string error
 * callback.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.EcertInfoParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface EnterpriseAuthView extends BaseMvpView<EcertInfoParent> {

    void onShowSubmitData(BaseBean data);

    void onShowSubmitDataError(String errorStr);

    void onShowUpdateData(BaseBean data);

    void onShowUpdateDataError(String errorStr);

    void onShowFile(FileUploadParent data);

    void onShowFileError(String errorStr);
}
