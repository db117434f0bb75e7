/*
 * A view for editing receiving addresses. Its main data is ReceivingAddressParent, a delete result
 * arrives as BaseBean and an update as AddressParent, each with a string error callback.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ChangeAddressView extends BaseMvpView<ReceivingAddressParent> {

    void onShowDeleteData(BaseBean data);

    void onShowDeleteDataError(String errorStr);

    void onShowUpdateAddress(AddressParent address);

    void onShowUpdateAddressError(String errorStr);

}
