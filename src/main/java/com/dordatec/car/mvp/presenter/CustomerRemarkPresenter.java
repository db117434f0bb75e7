/*
 * Posts a text remark for a customer-service customer and reports the outcome to
 * CustomerRemarkView. The single request registers its subscription in the inherited
 * compositeDisposable, shows loading on subscribe, routes the response by result code and hides
 * loading in onFinish.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CustomerRemarkView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CustomerRemarkPresenter extends BaseMvpPresenter<CustomerRemarkView> {

    private CustomerRemarkView customerRemarkView;

    public CustomerRemarkPresenter(CustomerRemarkView customerRemarkView) {
        this.customerRemarkView = customerRemarkView;
    }


    /**
     * Both arguments are passed through unchanged, so an empty content string is still posted.
     */
    public void updateCustomerRemark(String customerServiceCustomerId, String content) {
        Observable<BaseBean> customerRemark = HttpExecutor.getInstance().geApiService().postCustomerRemark(customerServiceCustomerId, content);
        HttpExecutor.getInstance().execute(customerRemark, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                customerRemarkView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                // Success is decided only by a code equal to RESULT_SUCCESS; any other code sends
                // the server's message to onShowError.
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    customerRemarkView.onShowData(baseBean);
                } else {
                    customerRemarkView.onShowError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                customerRemarkView.onHideLoading();
            }
        });
    }
}
