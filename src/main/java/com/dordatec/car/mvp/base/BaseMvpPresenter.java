/*
 * Holds a weakly referenced view and a CompositeDisposable for the presenter's Rx work. attachView
 * must run first: it sets the view, records the view's class name and creates a fresh container.
 * detachView drops the view and clears every subscription added through addDisposable.
 */
package com.dordatec.car.mvp.base;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 抽取presenter的一些公用属性方法
 */
public abstract class BaseMvpPresenter<V> {

    private WeakReference<V> mViewRef;

    // view 的类名
    protected String mTAG;

    //获取滚动信息 位置 偏移量
    protected int offset;

    protected CompositeDisposable compositeDisposable;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
        mTAG = view.getClass().getSimpleName();
        compositeDisposable = new CompositeDisposable();
    }

    protected V getView() {
        // Throws if attachView was never called or detachView has run, and may return null once
        // the view is collected, so check isViewAttached first.
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        cancelDisposable();
    }

    public int getOffset() {
        return offset;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable != null && disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public void cancelDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            Log.e("app", "compositeDisposable.clear()  调用 =========== ");
        }
    }

}
