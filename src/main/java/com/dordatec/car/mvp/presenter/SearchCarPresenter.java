/*
 * Drives a car search screen. onRequestPlatformCarList fetches the first page of cars for a
 * keyword through GlobalCarModel, and onRequestMorePlatformCarList fetches further pages with that
 * same keyword. Two more calls add a car to the user's collection or remove it. The keyword is
 * kept in a field, and each successful page response hands its offset to the model, so a
 * first-page call must come before any load-more call. Every subscription is registered with the
 * base presenter, and all results, errors and loading changes go to the SearchCarView given at
 * construction.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.model.GlobalCarModel;
import com.dordatec.car.mvp.view.SearchCarView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SearchCarPresenter extends BaseMvpPresenter<SearchCarView> {

    /**
     * Receives every result, error and loading callback from this presenter; it is set once in the
     * constructor.
     */
    private final SearchCarView searchCarView;
    /**
     * Each presenter creates its own model, so the offset stored in it carries from one page
     * request to the next for this screen only.
     */
    private final GlobalCarModel globalCarModel;
    /**
     * Search text of the latest first-page request, reused by onRequestMorePlatformCarList; it
     * stays null until onRequestPlatformCarList has run.
     */
    private String keyword;

    public SearchCarPresenter(SearchCarView view) {
        searchCarView = view;
        globalCarModel = new GlobalCarModel();
    }

    /**
     * 获得查询全国车辆列表
     * @param keyword
     * @param source
     */
    public void onRequestPlatformCarList(String keyword, String source) {
        // Stored before the request is sent, so a load-more call made afterwards uses this keyword
        // even while this request is still in flight.
        this.keyword = keyword;
        globalCarModel.getGlobalCarListByTop(keyword, source, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the base presenter's set lets it be disposed together
                // with the presenter's other requests.
                addDisposable(d);
                searchCarView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull PlatformCarParent platformCarParent) {
                super.onNext(platformCarParent);
                // Only the success code counts as data. Any other code shows the server's message
                // as an error and leaves the stored offset as it was.
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = platformCarParent.getData();
                    // The offset is saved only when a page is present; a success with no page
                    // still reaches onShowData but keeps the previous offset.
                    if (pageBean != null) {
                        int offset = pageBean.getOffset();
                        // The model keeps this offset for getGlobalCarMoreListByTop, so the next
                        // load-more starts from the value this response returned.
                        globalCarModel.setOffset(offset);
                    }
                    searchCarView.onShowData(platformCarParent);
                } else {
                    searchCarView.onShowError(platformCarParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchCarView.onHideLoading();
            }
        });
    }

    /**
     * 加载更多车辆列表
     * @param source
     */
    public void onRequestMorePlatformCarList(String source) {
        // Paging shows no loading indicator; success and failure go to the separate load-more
        // callbacks instead.
        globalCarModel.getGlobalCarMoreListByTop(keyword, source, new HttpResultObserver<PlatformCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull PlatformCarParent platformCarParent) {
                super.onNext(platformCarParent);
                if (platformCarParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarBean> pageBean = platformCarParent.getData();
                    if (pageBean != null) {
                        int offset = pageBean.getOffset();
                        globalCarModel.setOffset(offset);
                    }
                    searchCarView.onShowMorePlatformCarList(platformCarParent);
                } else {
                    searchCarView.onShowMorePlatformCarListError(platformCarParent.getMessage());
                }
            }

            // A transport failure goes to the same load-more error callback as a non-success code,
            // passing the throwable's message.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                searchCarView.onShowMorePlatformCarListError(e.getMessage());
            }
        });

    }

    /**
     * 添加收藏
     * @param srcId
     */
    public void onRequestAddCollect(String srcId) {
        // Capacity 2 fits the two fields sent. srcType is a fixed value, the same for every add
        // and cancel made from this screen.
        Map<String, String> map = new HashMap<>(2);
        map.put("srcId", srcId);
        map.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().addCollect(map);
        // Collect requests go straight through HttpExecutor instead of GlobalCarModel, and they
        // never touch the keyword or the offset.
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                searchCarView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull AddCancelCollectParent addCancelCollectParent) {
                if (addCancelCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    searchCarView.onShowAddCollect(addCancelCollectParent);
                } else {
                    searchCarView.onShowAddCollectError(addCancelCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchCarView.onHideLoading();
            }
        });
    }

    /**
     * 取消收藏
     * @param srcId
     */
    public void onRequestCancelCollect(String srcId) {
        // Builds the same body as onRequestAddCollect but sends it to the cancel endpoint and
        // reports through the cancel callbacks.
        Map<String, String> map = new HashMap<>(2);
        map.put("srcId", srcId);
        map.put("srcType", "1");
        Observable<AddCancelCollectParent> observable = HttpExecutor.getInstance().geApiService().cancelCollect(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddCancelCollectParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                searchCarView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull AddCancelCollectParent addCancelCollectParent) {
                if (addCancelCollectParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    searchCarView.onShowCancelCollect(addCancelCollectParent);
                } else {
                    searchCarView.onShowCancelCollectError(addCancelCollectParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchCarView.onHideLoading();
            }
        });
    }
}
