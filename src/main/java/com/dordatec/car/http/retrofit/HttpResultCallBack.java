/*
 * Adapts a Retrofit Callback into two result hooks: onShowResponse receives bodies whose code
 * equals HttpConstant.RESULT_SUCCESS, and onShowFailure receives every other outcome and shows a
 * toast unless the message is empty. onFinish runs after either hook, and also when the request
 * fails. On such a failure, a 401 HttpException posts an EventTokenError on the default EventBus,
 * any other error toasts a server error while connected, and a connection-error toast is shown
 * when offline.
 */
package com.dordatec.car.http.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dordatec.car.R;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.event.EventTokenError;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpResultCallBack<T extends BaseBean> implements Callback<T> {

    public abstract void onShowResponse(T t);

    public abstract void onFinish();

    public void onShowFailure(String failureInfo) {
        if (TextUtils.isEmpty(failureInfo)) {
            return;
        }
        ToastUtil.showToast(Utils.getApp(), failureInfo);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            // A successful status with no body passes an empty message, so the default
            // onShowFailure shows nothing.
            if (body == null) {
                onShowFailure("");
            } else {
                if (body.getCode() == HttpConstant.RESULT_SUCCESS) {
                    onShowResponse(response.body());
                } else {
                    onShowFailure(body.getMessage());
                }
            }
        } else {
            onShowFailure(response.message());
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // Here onFinish runs before any toast or event, whereas onResponse calls it after the
        // result hooks.
        onFinish();
        if (NetworkUtils.isConnected()) {
            if (t instanceof HttpException) {
                if (((HttpException) t).code() == 401) {
                    EventBus.getDefault().post(new EventTokenError());
                } else {
                    ToastUtil.showToast(Utils.getApp(), R.string.server_error);
                }
            } else {
                ToastUtil.showToast(Utils.getApp(), R.string.server_error);
            }
        } else {
            ToastUtil.showToast(Utils.getApp(), R.string.connection_error);
        }
    }
}
