/*
 * A refreshable view for CallLogParent results, adding a load-more success and error pair and a
 * PhoneNumberBean success and error pair.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CallLogParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface CallLogView extends BaseRefreshMvpView<CallLogParent> {

    void onShowMoreData(CallLogParent data);

    void onShowMoreDataError(String errorStr);

    void onShowPhoneNumberBean(PhoneNumberBean data);

    void onShowPhoneNumberBeanError(String errorStr);
}
