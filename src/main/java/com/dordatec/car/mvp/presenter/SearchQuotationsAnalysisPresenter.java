/*
 * Fetches a paged list of market quotation entries whose titles match a keyword and passes each
 * page to a SearchQuotationsAnalysisView. onRequestDataList stores the keyword, resets the
 * inherited offset to zero and loads the first page with a loading indicator.
 * onRequestMoreDataList reuses the stored keyword and whatever offset the last successful response
 * set. Both send the same fixed page limit and pubStatus value. So a load-more call is only
 * meaningful after a first-page call.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.SearchQuotationsAnalysisView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 看报价服务层
 */
public class SearchQuotationsAnalysisPresenter extends BaseMvpPresenter<SearchQuotationsAnalysisView> {

    private SearchQuotationsAnalysisView searchQuotationsAnalysisView;
    /**
     * Keyword of the latest first-page request; load-more sends it as titleKeyword, and it stays
     * null until onRequestDataList runs.
     */
    private String mTitle;

    public SearchQuotationsAnalysisPresenter(SearchQuotationsAnalysisView view) {
        searchQuotationsAnalysisView = view;
    }

    /**
     * 获得报价列表
     * @param title
     */
    public void onRequestDataList(String title) {
        mTitle = title;
        // A new search always restarts paging from offset 0, regardless of how far an earlier
        // keyword was paged.
        offset = 0;
        Map<String, String> map = new HashMap<>(4);
        map.put("titleKeyword", title);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        // A fixed status filter; load-more sends the same value, so both request kinds query the
        // same set of entries.
        map.put("pubStatus", "1");
        Observable<QuotationsAnalysisParent> observable = HttpExecutor.getInstance().geApiService().getMarketInfoList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                searchQuotationsAnalysisView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull QuotationsAnalysisParent quotationsAnalysisParent) {
                if (quotationsAnalysisParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<QuotationsAnalysisBean> pageBean = quotationsAnalysisParent.getData();
                    if (pageBean != null) {
                        // Only a success that carries a page moves the offset; an error code or a
                        // missing page keeps the previous value for the next load-more.
                        offset = pageBean.getOffset();
                    }
                    searchQuotationsAnalysisView.onShowData(quotationsAnalysisParent);
                } else {
                    searchQuotationsAnalysisView.onShowError(quotationsAnalysisParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchQuotationsAnalysisView.onHideLoading();
            }
        });
    }

    /**
     * 加载更多
     */
    public void onRequestMoreDataList() {
        Map<String, String> map = new HashMap<>(4);
        map.put("titleKeyword", mTitle);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Taken from the previous successful page. A response returning offset 40 makes this
        // request send "40".
        map.put("offset", String.valueOf(offset));
        map.put("pubStatus", "1");
        Observable<QuotationsAnalysisParent> observable = HttpExecutor.getInstance().geApiService().getMarketInfoList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<QuotationsAnalysisParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull QuotationsAnalysisParent quotationsAnalysisParent) {
                if (quotationsAnalysisParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<QuotationsAnalysisBean> pageBean = quotationsAnalysisParent.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                    }
                    searchQuotationsAnalysisView.onShowMoreQuotationsData(quotationsAnalysisParent);
                } else {
                    searchQuotationsAnalysisView.onShowMoreQuotationsDataError(quotationsAnalysisParent.getMessage());
                }
            }

            // Network errors share the load-more error callback with non-success codes, so the
            // view handles both paths in one place.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                searchQuotationsAnalysisView.onShowMoreQuotationsDataError(e.getMessage());
            }
        });
    }
}
