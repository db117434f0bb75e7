/*
 * Searches users by a nickname or phone keyword and a type filter in pages, and separately loads
 * the list of customer remarks. onRequestList stores the keyword, resets the inherited offset to
 * zero and fetches the first page. onRequestMoreList reuses that keyword with the offset from the
 * last successful page. The type is not stored, so callers must pass the same type to both calls
 * to keep paging the same result set. Remarks loaded here are also written into a static field of
 * FindCarPresenter, which shares them beyond this presenter.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.SearchUserView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择业务员服务层
 */
public class SearchUserPresenter extends BaseMvpPresenter<SearchUserView> {
    /**
     * Fixed comma-separated values of the kind sent as the type field by the list requests.
     */
    public static final String TYPE_USER = "1,6";
    public static final String TYPE_USER_OTHERS = "2,3,4,5,7";
    private SearchUserView searchUserView;
    /**
     * 关键字昵称或手机
     */
    private String nickNameOrPhoneKeyword;

    public SearchUserPresenter(SearchUserView view) {
        searchUserView = view;
    }

    /**
     * 获得用户列表
     * @param nickNameOrPhoneKeyword
     * @param type
     */
    public void onRequestList(String nickNameOrPhoneKeyword, String type) {
        this.nickNameOrPhoneKeyword = nickNameOrPhoneKeyword;
        // Paging restarts at zero for every new keyword and type.
        offset = 0;
        Map<String, String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        // The one keyword is sent as nickNameKeyword, whether it holds a nickname or a phone
        // number.
        map.put("nickNameKeyword", nickNameOrPhoneKeyword);
        // A fixed status filter, sent identically by both list requests.
        map.put("status", "1");
        map.put("type", type);
        Observable<SearchUserParent> observable = HttpExecutor.getInstance().geApiService().getUserList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<SearchUserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                searchUserView.onShowLoading();
            }

            @Override
            public void onNext(@NonNull SearchUserParent searchUserParent) {
                if (searchUserParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CustomerServiceUserBean> pageBean = searchUserParent.getData();
                    if (pageBean != null) {
                        // Becomes the offset that onRequestMoreList sends next; it changes only on
                        // a success that carries a page.
                        offset = pageBean.getOffset();
                    }
                    searchUserView.onShowData(searchUserParent);
                } else {
                    searchUserView.onShowError(searchUserParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                searchUserView.onHideLoading();
            }
        });
    }

    /**
     * 加载更多
     * @param type
     */
    public void onRequestMoreList(String type) {
        Map<String, String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        map.put("nickNameKeyword", nickNameOrPhoneKeyword);
        map.put("status", "1");
        // The type comes from this call rather than a field, so it must match the one given to
        // onRequestList for the pages to belong together.
        map.put("type", type);
        Observable<SearchUserParent> observable = HttpExecutor.getInstance().geApiService().getUserList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<SearchUserParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull SearchUserParent searchUserParent) {
                if (searchUserParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CustomerServiceUserBean> pageBean = searchUserParent.getData();
                    if (pageBean != null) {
                        offset = pageBean.getOffset();
                    }
                    searchUserView.onShowMoreUserList(searchUserParent);
                } else {
                    searchUserView.onShowMoreUserListError(searchUserParent.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                searchUserView.onShowMoreUserListError("");
            }
        });
    }

    /**
     * 获得商机备注
     */
    public void onRequestCustomerRemark() {
        // Takes no parameters and shows no loading indicator; a non-success code is dropped
        // without any view callback.
        Observable<CustomerRemarkParent> observable = HttpExecutor.getInstance().geApiService().getCustomerRemarkList();
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerRemarkParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull CustomerRemarkParent customerRemarkParent) {
                super.onNext(customerRemarkParent);
                if (customerRemarkParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // Stored in a static field, so the list outlives this presenter and any code
                    // reading that field sees the latest successful result.
                    FindCarPresenter.mCustomerRemarkBeanList = customerRemarkParent.getData();
                    searchUserView.onShowCustomerRemarks(customerRemarkParent);
                }
            }
        });
    }
}
