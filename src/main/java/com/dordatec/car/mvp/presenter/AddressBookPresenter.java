/*
 * Loads the address book in one request and turns it into a list grouped by initial for the view.
 * Each user's initials are the upper-cased pinyin first letter of the nickname, and the list is
 * sorted with ChatPinyinComparator. A header item (initialsType 1) is then inserted before each
 * run of equal initials, and users are marked initialsType 0. The flattened list replaces the
 * page's data list before the whole response is handed to onShowData.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.base.BaseMvpView;
import com.dordatec.car.view.side.ChatPinyinComparator;
import com.dordatec.car.view.side.PinyinUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录
 */
public class AddressBookPresenter extends BaseMvpPresenter<BaseMvpView<SearchUserParent>> {

    /**
     * The view given to the constructor; callbacks report loading, data and errors to it directly.
     */
    private BaseMvpView<SearchUserParent> baseMvpView;

    public AddressBookPresenter(BaseMvpView<SearchUserParent> baseMvpView) {
        this.baseMvpView = baseMvpView;
    }

    public void onRequestList() {
        HashMap<String, String> map = new HashMap<>(4);
        // Only one request is made, with offset 0 and limit 500, filtered by status "1" and the
        // types "2,3,4,5,7".
        map.put("limit", String.valueOf(500));
        map.put("offset", String.valueOf(0));
        map.put("status", "1");
        map.put("type", "2,3,4,5,7");
        Observable observable = HttpExecutor.getInstance().geApiService().getUserList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<SearchUserParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                baseMvpView.onShowLoading();
            }

            @Override
            public void onNext(SearchUserParent o) {
                if (o.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<CustomerServiceUserBean> pageBean = o.getData();
                    if (pageBean != null) {
                        List<CustomerServiceUserBean> list = pageBean.getDataList();
                        List<CustomerServiceUserBean> userBeanList = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {
                            for (CustomerServiceUserBean item : list) {
                                // Grouping compares these strings exactly, so upper-casing keeps
                                // "a" and "A" in the same group.
                                String pinyin = PinyinUtils.getPinyinFirstLetter(item.getUserNickName()).toUpperCase();
                                item.setInitials(pinyin);
                            }
                            // Sorting must come first: headers are added only where initials
                            // differ from the previous item, so an unsorted A, B, A would produce
                            // two A headers.
                            Collections.sort(list, new ChatPinyinComparator());

                            // 每组首字母前插入一个标题项（initialsType 为 1）
                            for (int i = 0, size = list.size(); i < size; i++) {
                                // The first item has no predecessor, so it always gets a header.
                                // For example, sorted initials A, A, B give header A, user, user,
                                // header B, user.
                                if (i == 0) {
                                    CustomerServiceUserBean item = list.get(0);
                                    CustomerServiceUserBean bean = new CustomerServiceUserBean();
                                    bean.setInitialsType(1);
                                    bean.setInitials(item.getInitials());
                                    userBeanList.add(bean);
                                    item.setInitialsType(0);
                                    userBeanList.add(item);
                                } else {
                                    CustomerServiceUserBean item = list.get(i);
                                    // A new header starts only when the initials change from the
                                    // previous sorted item.
                                    if (!item.getInitials().equals(list.get(i - 1).getInitials())) {
                                        CustomerServiceUserBean bean = new CustomerServiceUserBean();
                                        bean.setInitialsType(1);
                                        bean.setInitials(item.getInitials());
                                        userBeanList.add(bean);
                                    }
                                    item.setInitialsType(0);
                                    userBeanList.add(item);
                                }
                            }
                        }
                        // Runs even when the list was null or empty, so the view then receives an
                        // empty list instead of null.
                        pageBean.setDataList(userBeanList);
                    }
                    // Called on every success code, including when getData returned null and no
                    // grouping happened.
                    baseMvpView.onShowData(o);
                } else {
                    baseMvpView.onShowError(o.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the indicator shown in onSubscribe.
                baseMvpView.onHideLoading();
            }
        });
    }
}
