/*
 * Declares callbacks for a find-car detail screen on top of the base view typed to
 * FindCarDetailParent. Refund and complete results each have an error method taking a message
 * string. The share callback takes a boolean flag with a user bean instead, and the cancel
 * callback takes a plain BaseBean with no error partner.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarDetailParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 找车详情
 *
 */

public interface MyFindCarDetailView extends BaseMvpView<FindCarDetailParent> {
    // 分享
    void onShowCreateFriend(boolean isFriend, CustomerServiceUserBean customerServiceUserBean);
    // 寻车退款
    void onShowRefundSeek(RefundSeekParent refundSeekParent);
    void onShowRefundSeekError(String errorMsg);
    // 寻车完成
    void onShowCompleteSeek(CompleteSeekParent bean);
    void onShowCompleteSeekError(String errorMsg);
    // 撤销寻车
    void onShowCancelSeek(BaseBean bean);
}
