/*
 * Loads a paged list of car photos matching a title keyword for one view. onRequestDataList stores
 * the title, resets the inherited offset to zero and requests the first page. Each successful
 * response replaces offset with the one the server returns, and onRequestMoreDataList sends the
 * stored title with that offset. Both calls use the same endpoint and page size. They differ only
 * in which view callbacks they report to and in whether the loading indicator is shown.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.SearchCarSourceView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 看实拍大图服务层
 */
public class SearchCarSourcePresenter extends BaseMvpPresenter<SearchCarSourceView> {

    private SearchCarSourceView searchCarSourceView;
    /**
     * Title of the latest first-page search, reused by onRequestMoreDataList; it stays null until
     * onRequestDataList has run.
     */
    private String mTitle;

    public SearchCarSourcePresenter(SearchCarSourceView view) {
        searchCarSourceView = view;
    }

    /**
     * 查询实拍图列表
     * @param title
     */
    public void onRequestDataList(String title) {
        mTitle = title;
        // Reset before the map is built, so a new search always starts at offset 0, whatever
        // earlier paging left behind.
        offset = 0;
        Map<String, String> map = new HashMap<>(3);
        map.put("keyword", title);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        Observable<CarSourceParent> observable = HttpExecutor.getInstance().geApiService().getCarImgList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarSourceParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                searchCarSourceView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull CarSourceParent carSourceParent) {
                if (carSourceParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarImageBean> pageBean = carSourceParent.getData();
                    if (pageBean != null) {
                        // The returned offset is sent unchanged by the next onRequestMoreDataList;
                        // a response carrying offset 20 makes the next load-more send "20".
                        offset = pageBean.getOffset();
                    }
                    searchCarSourceView.onShowData(carSourceParent);
                } else {
                    searchCarSourceView.onShowError(carSourceParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchCarSourceView.onHideLoading();
            }
        });
    }

    /**
     * 加载更多
     */
    public void onRequestMoreDataList() {
        Map<String, String> map = new HashMap<>(3);
        map.put("keyword", mTitle);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Comes from the last successful response with a page. A failed load-more leaves it
        // unchanged, so a retry asks for the same page again.
        map.put("offset", String.valueOf(offset));
        Observable<CarSourceParent> observable = HttpExecutor.getInstance().geApiService().getCarImgList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarSourceParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull CarSourceParent carSourceParent) {
                if (carSourceParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CarImageBean> pageBean = carSourceParent.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                    }
                    searchCarSourceView.onShowMoreCarSourceList(carSourceParent);
                } else {
                    searchCarSourceView.onShowMoreCarSourceListError(carSourceParent.getMessage());
                }
            }

            // A network failure goes to the same load-more error callback as a non-success code,
            // passing the throwable's message.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                searchCarSourceView.onShowMoreCarSourceListError(e.getMessage());
            }
        });
    }
}
