/*
 * Base for models that call the API: each instance takes the ApiService from HttpExecutor, keeps a
 * paging offset starting at 0, and adds its Rx subscriptions to a CompositeDisposable passed in by
 * its owner.
 */
package com.dordatec.car.mvp.base;

import android.util.Log;

import com.dordatec.car.http.retrofit.ApiService;
import com.dordatec.car.http.retrofit.HttpExecutor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 抽取一些公用属性方法
 */
public abstract class BaseModel {

    protected ApiService mApiService;
    //获取信息 位置 偏移量
    protected int mOffset;

    private final CompositeDisposable mCompositeDisposable;

    public BaseModel(CompositeDisposable mCompositeDisposable) {
        mOffset = 0;
        mApiService = HttpExecutor.getInstance().geApiService();
        this.mCompositeDisposable = mCompositeDisposable;
    }

    public BaseModel() {
        // With no container, addModelDisposable ignores every disposable and cancelModelDisposable
        // does nothing.
        this(null);
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public int getOffset() {
        return mOffset;
    }

    public void addModelDisposable(Disposable disposable) {
        if (mCompositeDisposable != null && disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void cancelModelDisposable() {
        if (mCompositeDisposable != null) {
            // clear() disposes the current subscriptions but leaves the container usable for later
            // adds.
            mCompositeDisposable.clear();
            Log.e("app", "外部取消cancelModelDisposable() ========== ");
        }
    }
}
