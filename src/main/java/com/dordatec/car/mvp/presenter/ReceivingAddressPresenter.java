/*
 * Manages the receiving address list screen. It loads the user's addresses in pages, appends
 * further pages, deletes an address, and changes an address's default flag, reporting each outcome
 * to ReceivingAddressView. Paging state lives in the inherited offset: onRequestList resets it to
 * 0, and each successful page overwrites it with the server's value. onRequestMoreList has to
 * follow a first-page load, because it sends that stored value. Delete and edit calls show the
 * loading dialog, and list calls use the refresh indicator.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddressBean;
import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ReceivingAddressView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ReceivingAddressPresenter extends BaseMvpPresenter<ReceivingAddressView> {

    private ReceivingAddressView receivingAddressView;

    public ReceivingAddressPresenter(ReceivingAddressView receivingAddressView) {
        this.receivingAddressView = receivingAddressView;
    }

    /**
     * 列表
     */
    public void onRequestList(final boolean isLoading) {
        // A first-page load always starts from offset 0, which discards any cursor left by earlier
        // "more" requests.
        offset = 0;
        HashMap<String, String> parameMap = new HashMap<>(2);
        parameMap.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset", String.valueOf(offset));
        Observable<ReceivingAddressParent> observable = HttpExecutor.getInstance().geApiService().userAddress(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<ReceivingAddressParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // isLoading decides whether the refresh indicator appears. onFinish checks the
                // same flag, so a silent reload neither shows nor hides it.
                if (isLoading) {
                    receivingAddressView.onShowRefresh();
                }
            }

            @Override
            public void onNext(ReceivingAddressParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<AddressBean> data=result.getData();
                    if (data!=null){
                        // Stores the returned offset for the next onRequestMoreList. If the page
                        // data is null, the previous cursor is kept.
                        offset=data.getOffset();
                    }
                    receivingAddressView.onShowData(result);
                } else {
                    receivingAddressView.onShowError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isLoading) {
                    receivingAddressView.onHideRefresh();
                }
            }
        });
    }


    /**
     * 更多列表
     */
    public void onRequestMoreList() {
        // Sends the cursor stored by the last successful page, without resetting it.
        HashMap<String, String> parameMap = new HashMap<>(2);
        parameMap.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        parameMap.put("offset", String.valueOf(offset));
        Observable<ReceivingAddressParent> observable = HttpExecutor.getInstance().geApiService().userAddress(parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<ReceivingAddressParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ReceivingAddressParent result) {
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<AddressBean> data=result.getData();
                    if (data!=null){
                        offset=data.getOffset();
                    }
                    receivingAddressView.onShowMoreData(result);
                } else {
                    receivingAddressView.onShowMoreDataError(result.getMessage());
                }
            }

            // Transport errors are reported through the same more-data error callback as server
            // error codes.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                receivingAddressView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String id) {
        // The address id goes straight to deleteUserAddress, and no parameter map is built.
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().deleteUserAddress(id);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the list requests, delete and edit call the superclass's onSubscribe
                // before registering the disposable.
                super.onSubscribe(d);
                compositeDisposable.add(d);
                receivingAddressView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean result) {
                super.onNext(result);
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    receivingAddressView.onShowDeleteData(result);
                } else {
                    receivingAddressView.onShowDeleteDataError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                receivingAddressView.onHideLoading();
            }
        });
    }

    /**
     * 修改默认地址标记
     */
    public void editAddress(String id, String defaultFlg) {
        HashMap<String, String> parameMap = new HashMap<>();
        // defaultFlg is the only field sent, so this update changes just the default marker of the
        // address with the given id.
        parameMap.put("defaultFlg", defaultFlg);
        Observable<AddressParent> observable = HttpExecutor.getInstance().geApiService().updateUserAddress(id, parameMap);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddressParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                receivingAddressView.onShowLoading();
            }

            @Override
            public void onNext(AddressParent result) {
                super.onNext(result);
                if (result.getCode() == HttpConstant.RESULT_SUCCESS) {
                    receivingAddressView.onShowDefaultFlgData(result);
                } else {
                    receivingAddressView.onShowDefaultFlgDataError(result.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                receivingAddressView.onHideLoading();
            }
        });
    }
}
