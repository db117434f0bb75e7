/*
 * Declares the callbacks a screen implements to receive order-related results. The inherited
 * BaseMvpView carries ContractOrderParent data, and each extra request has a success method paired
 * with an error method taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.ContractOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface AddCarOrderView extends BaseMvpView<ContractOrderParent> {

    void onShowAddCarOrderDetail(AddOrderDetailParent data);

    void onShowAddCarOrderDetailError(String errorStr);

    void onShowPhoneNumberBean(PhoneNumberBean data);

    void onShowPhoneNumberBeanError(String errorStr);

    void onShowCustomerService(CustomerService customerService);

    void onShowCustomerServiceError(String errorStr);

    void onShowCarImgList(CarImageParent carImageParent);

    void onShowCarImgListError(String erroStr);

    /**
     * File upload results arrive here as FileUploadParent, separate from the main data type.
     */
    void onShowFile(FileUploadParent fileUploadParent);

    void onShowFileError(String erroStr);

}
