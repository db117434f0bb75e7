/*
 * Drives a seek detail screen: it fetches one seek's detail, requests a refund, completion or
 * cancellation for it, and creates a chat contact with a customer service user. Each of the five
 * requests follows the same pattern through HttpExecutor. It registers the disposable in the
 * inherited compositeDisposable, shows the loading indicator on subscription, dispatches the
 * result, and hides the indicator in onFinish. On a non-success code, detail, refund and
 * completion each have their own error callback, while cancellation reuses onShowError. The
 * contact request is judged by its raw response body rather than a result code.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarDetailParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyFindCarDetailView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class MyFindCarDetailPresenter extends BaseMvpPresenter<MyFindCarDetailView> {

    private MyFindCarDetailView myFindCarDetailView;

    public MyFindCarDetailPresenter(MyFindCarDetailView myFindCarDetailView) {
        this.myFindCarDetailView = myFindCarDetailView;
    }

    /**
     * Only the seek id is sent; on success the view receives the whole parent object.
     */
    public void onRequestMyFindCarDetail(String seekId) {
        Observable<FindCarDetailParent> observable = HttpExecutor.getInstance().geApiService().getFindCarDetail(seekId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<FindCarDetailParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarDetailView.onShowLoading();
            }

            @Override
            public void onNext(FindCarDetailParent findCarDetailParent) {
                if (findCarDetailParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarDetailView.onShowData(findCarDetailParent);
                } else {
                    myFindCarDetailView.onShowError(findCarDetailParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarDetailView.onHideLoading();
            }
        });
    }

    /**
     * seekStatusDesc is passed to the API unchanged, alongside the id.
     */
    public void onRequestRefundSeek(String seekId, String seekStatusDesc) {
        Observable<RefundSeekParent> observable = HttpExecutor.getInstance().geApiService().refundSeek(seekId, seekStatusDesc);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<RefundSeekParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarDetailView.onShowLoading();
            }

            @Override
            public void onNext(RefundSeekParent refundSeekParent) {
                if (refundSeekParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarDetailView.onShowRefundSeek(refundSeekParent);
                } else {
                    myFindCarDetailView.onShowRefundSeekError(refundSeekParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarDetailView.onHideLoading();
            }
        });
    }

    public void onRequestCompleteSeek(String seekId) {
        Observable<CompleteSeekParent> observable = HttpExecutor.getInstance().geApiService().completeSeek(seekId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CompleteSeekParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarDetailView.onShowLoading();
            }

            @Override
            public void onNext(CompleteSeekParent completeSeekParent) {
                if (completeSeekParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarDetailView.onShowCompleteSeek(completeSeekParent);
                } else {
                    myFindCarDetailView.onShowCompleteSeekError(completeSeekParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarDetailView.onHideLoading();
            }
        });
    }

    /**
     * Uses the plain BaseBean response, so a success carries only a code and a message.
     */
    public void onRequestCancelSeek(String seekId) {
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().cancelSeek(seekId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarDetailView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarDetailView.onShowCancelSeek(baseBean);
                } else {
                    // A failed cancel shares onShowError with a failed detail load, so the view
                    // cannot tell the two apart by callback.
                    myFindCarDetailView.onShowError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarDetailView.onHideLoading();
            }
        });
    }

    public void onRequestCreateFriend(CustomerServiceUserBean customerServiceUserBean) {
        // The owner name comes from the user saved in SharedPUtils, so a stored user is needed
        // before this call.
        String ownerName = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        String friendName = customerServiceUserBean.getEasemobUsername();

        // The response is wrapped in a Retrofit Response so that its body can be read as plain
        // text.
        Observable<Response<String>> observable = HttpExecutor.getInstance().geApiService().getCreateFriend(ownerName, friendName);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                myFindCarDetailView.onShowLoading();
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                super.onNext(stringResponse);
                try {
                    // Boolean.parseBoolean is true only for the text "true" in any letter case.
                    // "true" or "TRUE" gives true, while "1", "false" or a null body gives false.
                    boolean isTrue = Boolean.parseBoolean(stringResponse.body());
                    myFindCarDetailView.onShowCreateFriend(isTrue, customerServiceUserBean);
                } catch (Exception e) {
                    // Any exception while reading the body or notifying the view is logged and
                    // reported as a failed creation, with the same customer service user.
                    e.printStackTrace();
                    myFindCarDetailView.onShowCreateFriend(false, customerServiceUserBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarDetailView.onHideLoading();
            }
        });
    }
}
