/*
 * Pages the call-record list for a CallLogView and looks up a phone number. Paging state lives in
 * the offset field, which is not declared in this class. onRequestList resets offset to 0 and
 * fetches the first page, each successful page stores the offset the server returns, and
 * onRequestMoreList sends that stored value, so it relies on an earlier page having set it.
 * Refresh results and load-more results go to separate view callbacks.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CallLogBean;
import com.dordatec.car.bean.CallLogParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CallLogView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CallLogPresenter extends BaseMvpPresenter<CallLogView> {
    private CallLogView callLogView;

    public CallLogPresenter(CallLogView callLogView) {
        this.callLogView = callLogView;
    }

    /**
     * Sets offset back to 0 before the parameters are built, so this request always asks for the
     * first PAGE_LIMIT records. It is wrapped by the refresh indicator rather than the loading
     * one.
     */
    public void onRequestList() {
        offset = 0;

        HashMap<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        Observable<CallLogParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getCallRecordList(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<CallLogParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        callLogView.onShowRefresh();
                    }

                    @Override
                    public void onNext(CallLogParent callLogParent) {
                        if (callLogParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            PageBean<CallLogBean> data = callLogParent.getData();
                            // A success with no data keeps the current offset. With data, the
                            // server's offset, for example 20, becomes the offset that the next
                            // onRequestMoreList sends.
                            if (data != null) {
                                offset = data.getOffset();
                            }
                            callLogView.onShowData(callLogParent);
                        } else {
                            callLogView.onShowError(callLogParent.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callLogView.onHideRefresh();
                    }
                });

    }

    /**
     * Reuses the stored offset without resetting it and shows no indicator. Failures, including
     * thrown errors, go to onShowMoreDataError.
     */
    public void onRequestMoreList() {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        Observable<CallLogParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getCallRecordList(params);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<CallLogParent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CallLogParent callLogParent) {
                        if (callLogParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                            PageBean<CallLogBean> data = callLogParent.getData();
                            if (data != null) {
                                // Both paging handlers write offset, so if a refresh and a
                                // load-more overlap, whichever response arrives last sets it.
                                offset = data.getOffset();
                            }
                            callLogView.onShowMoreData(callLogParent);
                        } else {
                            callLogView.onShowMoreDataError(callLogParent.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Throwable.getMessage() can return null, so the view may receive a null
                        // message here.
                        callLogView.onShowMoreDataError(e.getMessage());
                    }
                });
    }

    /**
     * Looks up phoneNumber through getXPhoneNumber, wrapped by the loading indicator, and splits
     * the result on the business code.
     */
    public void onRequestPhoneNumber(String phoneNumber) {
        Observable<PhoneNumberBean> observable = HttpExecutor.getInstance()
                .geApiService()
                .getXPhoneNumber(phoneNumber);
        HttpExecutor.getInstance()
                .execute(observable, new HttpResultObserver<PhoneNumberBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                        callLogView.onShowLoading();
                    }

                    @Override
                    public void onNext(PhoneNumberBean phoneNumberBean) {
                        super.onNext(phoneNumberBean);
                        if (phoneNumberBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                            callLogView.onShowPhoneNumberBean(phoneNumberBean);
                        } else {
                            callLogView.onShowPhoneNumberBeanError(phoneNumberBean.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callLogView.onHideLoading();
                    }
                });
    }
}
