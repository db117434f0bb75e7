/*
 * Base RxJava observer for API calls; onSubscribe and onNext do nothing unless overridden, and
 * onFinish runs once the stream completes or fails. On error it toasts a connection error when
 * offline, calls CactusInit.initToken for a 401 HttpException, and toasts a server error for other
 * HTTP codes.
 */
package com.dordatec.car.http.retrofit;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dordatec.car.R;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class HttpResultObserver<T> implements Observer<T> {


    public void onFinish() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFinish();
        if (NetworkUtils.isConnected()) {
            // Non-HTTP errors while connected, such as parse failures, show no toast.
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401) {
                    CactusInit.initToken();
                } else {
                    ToastUtil.showToast(Utils.getApp(), R.string.server_error);
                }
            }
        } else {
            ToastUtil.showToast(Utils.getApp(), R.string.connection_error);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
