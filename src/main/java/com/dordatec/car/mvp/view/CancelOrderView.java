/*
 * Adds no methods; it receives CancelOrderParent through the inherited BaseMvpView callbacks.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.mvp.base.BaseMvpView;

public interface CancelOrderView extends BaseMvpView<CancelOrderParent> {
}
