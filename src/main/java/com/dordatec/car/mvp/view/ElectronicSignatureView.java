/*
 * Adds no methods; it receives AddCarOrderParent through the inherited BaseMvpView callbacks.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.AddCarOrderParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface ElectronicSignatureView extends BaseMvpView<AddCarOrderParent> {

}
