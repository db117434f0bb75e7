/*
 * Supplies the car-finding screen with the brand list and each brand's staff list, creates a chat
 * friendship with a chosen staff member, and keeps a process-wide cache of customer remark names.
 * The instance methods call HttpExecutor and route results to FindCarView; their isSelectBrand and
 * isLoading flags choose which indicator and which callback the view gets. The static pair
 * onRequestCustomerRemark and setCustomerRemarkBeanList works without a view. It fetches the
 * remark list on a background executor, stores it in mCustomerRemarkBeanList and writes matching
 * remark nicknames onto local chat conversations.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.CustomerRemarkBean;
import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.FindCarView;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class FindCarPresenter extends BaseMvpPresenter<FindCarView> {

    /**
     * Static, so one cache is shared by every presenter instance and by the background fetch; null
     * makes the next onRequestCustomerRemark call fetch again.
     */
    public static List<CustomerRemarkBean> mCustomerRemarkBeanList;

    private FindCarView findCarView;

    public FindCarPresenter(FindCarView findCarView) {
        this.findCarView = findCarView;
    }

    /**
     * 获取品牌列表
     */
    public void onRequestBrandList(boolean isSelectBrand, boolean isLoading) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("status", "1");
        Observable<BrandParent> observable = HttpExecutor.getInstance().geApiService().getBrandList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // With isLoading false the request runs with no indicator. Otherwise isSelectBrand
                // picks onShowLoading over onShowRefresh for the indicator and onShowSelectBanner
                // over onShowData for the result, and onFinish hides that same indicator.
                if (isLoading) {
                    if (isSelectBrand) {
                        findCarView.onShowLoading();
                    } else {
                        findCarView.onShowRefresh();
                    }
                }
            }

            @Override
            public void onNext(BrandParent brandParent) {
                if (brandParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    if (isSelectBrand) {
                        findCarView.onShowSelectBanner(brandParent);
                    } else {
                        findCarView.onShowData(brandParent);
                    }
                } else {
                    findCarView.onShowError(brandParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isLoading) {
                    if (isSelectBrand) {
                        findCarView.onHideLoading();
                    } else {
                        findCarView.onHideRefresh();
                    }
                }
            }
        });
    }

    /**
     * 取品牌专员列表
     *
     * @param brandId
     */
    public void onRequestCustomerServiceList(String brandId, boolean isLoading) {
        HashMap<String, String> map = new HashMap<>(1);
        // Example: "12" gives {brandId=12}, while "" or null gives an empty map.
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        }
        // A null brandId is tolerated here as it is by the empty check above. An id
        // of "0" drops the filter and asks for every brand's list.
        if ("0".equals(brandId)) {
            map = new HashMap<String, String>();
        }
        Observable<CustomerService> observable = HttpExecutor.getInstance().geApiService().getCustomerServiceList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerService>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                if (isLoading) {
                    findCarView.onShowRefresh();
                }
            }

            @Override
            public void onNext(CustomerService customerService) {
                if (customerService.getCode() == HttpConstant.RESULT_SUCCESS) {
                    findCarView.onShowCustomerServiceList(customerService);
                } else {
                    findCarView.onShowError(customerService.getMessage());
                }

                // Refresh is hidden here and in onError rather than in onFinish, so each outcome
                // path hides it itself; both check isLoading, so a request started without the
                // indicator never touches it.
                if (isLoading) {
                    findCarView.onHideRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isLoading) {
                    findCarView.onHideRefresh();
                }
            }
        });
    }

    public void onRequestCreateFriend(CustomerServiceUserBean customerServiceUserBean) {
        // Both ids come from getEasemobUsername: the current user's from the stored user bean, the
        // friend's from the chosen staff bean.
        String currentUserId = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        String friendUserId = customerServiceUserBean.getEasemobUsername();
        Observable<Response<String>> observable = HttpExecutor.getInstance().geApiService().getCreateFriend(currentUserId, friendUserId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                findCarView.onShowLoading();
            }

            @Override
            public void onNext(Response<String> baseBeanResponse) {
                super.onNext(baseBeanResponse);
                try {
                    // The body is plain text. Boolean.parseBoolean yields true only for "true" in
                    // any letter case and false for null or any other text, so an empty reply
                    // reports false, as the catch does. The chosen bean is passed along so the
                    // view knows which staff member the result concerns.
                    boolean code = Boolean.parseBoolean(baseBeanResponse.body());
                    findCarView.onShowCreateFriend(code, customerServiceUserBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    findCarView.onShowCreateFriend(false, customerServiceUserBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                findCarView.onHideLoading();
            }
        });
    }

    /**
     * 查询备注备注列表
     *
     * @param forceRefresh
     */
    public static void onRequestCustomerRemark(int userType, boolean forceRefresh) {
        int mUserType;
        // A userType of 0 means use the stored user's type; any other value is taken as given.
        // Example: (0, false) for a stored user of type 3 with no cache starts a fetch, while any
        // type other than 3 does nothing.
        if (userType == 0) {
            mUserType = SharedPUtils.getInstance().getUserBean().getUserType();
        } else {
            mUserType = userType;
        }

        switch (mUserType) {
            case 3:
                // The fetch runs when the cache is still null or forceRefresh is set, so a repeat
                // call without force reuses the cached list.
                if (mCustomerRemarkBeanList == null || forceRefresh) {
                    setCustomerRemarkBeanList();
                }
                break;
        }
    }

    /**
     * 获取备注列表
     */
    private static void setCustomerRemarkBeanList() {
        // The request is built and started from a DownloadExecutor pool thread. Being static, it
        // adds its subscription to no compositeDisposable.
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Observable<CustomerRemarkParent> observable = HttpExecutor.getInstance().geApiService().getCustomerRemarkList();
                HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CustomerRemarkParent>() {
                    @Override
                    public void onNext(CustomerRemarkParent customerRemarkParent) {
                        super.onNext(customerRemarkParent);
                        try {
                            if (customerRemarkParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                                // The cache is replaced before the empty check, so an empty reply
                                // still counts as loaded, while null data leaves the cache null
                                // for the next fetch.
                                mCustomerRemarkBeanList = customerRemarkParent.getData();
                                if (mCustomerRemarkBeanList == null || mCustomerRemarkBeanList.isEmpty()) {
                                    return;
                                }
                                // For each local conversation, the user_id attribute of the latest
                                // message from the other side is matched against each remark's
                                // customerUserId; a blank id on either side is skipped.
                                List<EMConversation> conversationList = EMConversationUtils.getLocalAllConversation();
                                for (EMConversation conversation : conversationList) {
                                    EMMessage emMessage = conversation.getLatestMessageFromOthers();
                                    if (emMessage != null) {
                                        String customerUserId = emMessage.getStringAttribute("user_id", "");
                                        if (!TextUtils.isEmpty(customerUserId)) {
                                            for (CustomerRemarkBean customerRemarkBean : mCustomerRemarkBeanList) {
                                                String customerUserId2 = customerRemarkBean.getCustomerUserId();
                                                if (!TextUtils.isEmpty(customerUserId2)) {
                                                    if (customerUserId.equals(customerUserId2)) {
                                                        // There is no break after a match, so every matching
                                                        // remark entry is applied in list order.
                                                        ChatAttsUtils.setCustomerRemarkUsername(conversation, customerRemarkBean.getRemarkNickname());
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while matching is printed and swallowed; conversations
                            // already handled keep their remark, and the cache stays assigned.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }
}
