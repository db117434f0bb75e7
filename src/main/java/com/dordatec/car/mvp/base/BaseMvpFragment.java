package com.dordatec.car.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordatec.car.base.BaseViewFragment;

/**
 * Fragment with a presenter: the presenter is created and attached in onCreate, before the view
 * (and initView) is created, and detached in onDestroy.
 */
public abstract class BaseMvpFragment<V, P extends BaseMvpPresenter<V>> extends BaseViewFragment {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // The cast is unchecked: a subclass must implement V, or the error shows only when the
        // presenter calls the view.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    protected abstract P createPresenter();
}
