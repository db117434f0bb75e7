package com.dordatec.car.mvp.base;

import android.os.Bundle;

import com.dordatec.car.base.BaseViewActivity;

/**
 * Activity with a presenter: the presenter is created and attached before the base onCreate
 * runs initView, and detached in onDestroy.
 */
public abstract class BaseMvpViewActivity<V, P extends BaseMvpPresenter<V>> extends BaseViewActivity {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Unchecked cast: subclasses must implement V, or it fails only when the presenter uses
        // the view.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set in onCreate before anything else, so it is not null here.
        mPresenter.detachView();
    }

    /**
     * Default loading callbacks of BaseMvpView, for screens that don't override them.
     */
    public void onShowLoading() {
        showLoading();
    }

    public void onHideLoading() {
        hideLoading();
    }

    protected abstract P createPresenter();
}
