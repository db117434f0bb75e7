/*
 * Declares the user search callbacks on the base view typed to SearchUserParent, plus a more pair
 * of the same type.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 找人
 *
 */

public interface SearchUserView extends BaseMvpView<SearchUserParent> {
    void onShowMoreUserList(SearchUserParent searchUserParent);

    void onShowMoreUserListError(String errorMsg);

    /**
     * Has no error partner, unlike the more pair above.
     */
    void onShowCustomerRemarks(CustomerRemarkParent customerRemarkParent);
}
