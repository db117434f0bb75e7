/*
 * A view contract that adds show and hide hooks for pull-to-refresh state.
 */
package com.dordatec.car.mvp.base;

/**
 * 带下拉刷新状态的 view
 */
public interface BaseRefreshMvpView<T> extends BaseMvpView<T> {
    void onShowRefresh();

    void onHideRefresh();
}
