/*
 * A refreshable view over BrandParent with callbacks for a selected banner, a customer service
 * list and a create-friend result; none of them has a dedicated error method.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

public interface FindCarView extends BaseRefreshMvpView<BrandParent> {

    void onShowSelectBanner(BrandParent brandParent);

    void onShowCustomerServiceList(CustomerService data);

    void onShowCreateFriend(boolean flag, CustomerServiceUserBean data);
}
