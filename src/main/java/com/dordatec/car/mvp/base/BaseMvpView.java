package com.dordatec.car.mvp.base;

/**
 * 有些页面是 fragment 或者 activity 作为 view
 */
public interface BaseMvpView<T> {

    /**
     * Receives the loaded result of type T.
     */
    void onShowData(T t);

    void onShowError(String str);

    void onShowLoading();

    void onHideLoading();
}
