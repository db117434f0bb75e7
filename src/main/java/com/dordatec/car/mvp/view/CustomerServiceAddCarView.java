/*
 * A view whose main data is AddOrderDetailParent, with success and string error callbacks for
 * sending an order as CustomerServiceAddCarParent and for a file upload as FileUploadParent.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.CustomerServiceAddCarParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface CustomerServiceAddCarView extends BaseMvpView<AddOrderDetailParent> {

    void onShowSendOrder(CustomerServiceAddCarParent data);

    void onShowSendOrderError(String errorStr);

    void onShowFile(FileUploadParent data);

    void onShowFileError(String erroStr);
}
