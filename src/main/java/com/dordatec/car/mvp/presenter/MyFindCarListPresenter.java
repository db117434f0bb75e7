/*
 * Loads and pages the user's own purchase requests and runs the actions on a single request:
 * refund, complete, cancel, delete, and creating a chat contact with a customer-service user. Each
 * method gets an observable from the API service and runs it through HttpExecutor.execute with an
 * HttpResultObserver. The observer registers its subscription in the inherited compositeDisposable
 * and reports the outcome to the view passed to the constructor. The two list methods share the
 * inherited offset: onRequestList resets it to 0, and both store the offset from a successful
 * response, so onRequestMoreList continues from the last page received. A successful cancel
 * reloads the first page.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.MyFindCarParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MyFindCarListView;
import com.dordatec.car.utils.sp.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 我的求购列表
 */
public class MyFindCarListPresenter extends BaseMvpPresenter<MyFindCarListView> {

    /**
     * The view that every observer in this presenter reports to; the constructor sets it once and
     * every callback uses it directly.
     */
    private MyFindCarListView myFindCarListView;

    public MyFindCarListPresenter(MyFindCarListView myFindCarListView) {
        this.myFindCarListView = myFindCarListView;
    }

    /**
     * 请求求购列表
     * @param status
     */
    public void onRequestList(String status){
        // Reset the shared paging position so a refresh always asks for the first page, even after
        // several load-more calls.
        offset = 0;
        HashMap<String,String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        // The status filter is optional: a null or empty status sends no status key at all.
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        Observable<MyFindCarParent> observable = HttpExecutor.getInstance().geApiService()
                .getFindCar(map);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<MyFindCarParent>(){
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable lets the base presenter's container cancel this
                // request. Only first-page loads show the refresh indicator.
                compositeDisposable.add(d);
                myFindCarListView.onShowRefresh();
            }

            @Override
            public void onNext(MyFindCarParent bean) {
                // Only RESULT_SUCCESS counts as success; any other code reaches the view as an
                // error message.
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<FindCarBean> pageBean = bean.getData();
                    // Store the offset the server reports so the next onRequestMoreList continues
                    // from it. For example, a request sent with offset 0 whose page reports offset
                    // 20 makes the next load-more send offset=20. A null page leaves offset
                    // unchanged but still passes the response to the view.
                    if (pageBean != null) {
                        MyFindCarListPresenter.this.offset = pageBean.getOffset();
                    }
                    myFindCarListView.onShowData(bean);
                } else {
                    myFindCarListView.onShowError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Hide the refresh indicator that was shown in onSubscribe.
                super.onFinish();
                myFindCarListView.onHideRefresh();
            }
        });
    }

    /**
     * 请求更多求购列表
     * @param status
     */
    public void onRequestMoreList(String status){
        // Uses the offset left by the last successful list response and does not reset it. Pass
        // the same status that was given to onRequestList, because that offset came from the
        // filtered listing.
        HashMap<String,String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(offset));
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        Observable<MyFindCarParent> observable = HttpExecutor.getInstance().geApiService()
                .getFindCar(map);
        HttpExecutor.getInstance().execute(observable,new HttpResultObserver<MyFindCarParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A load-more shows no refresh indicator; only the subscription is registered.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MyFindCarParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<FindCarBean> pageBean = bean.getData();
                    if (pageBean != null) {
                        // The paging position advances only on success, so a failed load-more can
                        // be retried with the same offset.
                        MyFindCarListPresenter.this.offset = pageBean.getOffset();
                    }
                    myFindCarListView.onShowMoreData(bean);
                } else {
                    myFindCarListView.onShowMoreDataError(bean.getMessage());
                }
            }

            // After the base handling, transport failures go to the same load-more error callback
            // as a non-success code.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myFindCarListView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * 请求求购退款
     * @param seekId 求购id
     * @param reason 退款原因
     */
    public void onRequestRefundSeek(String seekId, String reason) {
        // The request id and reason go to the API as given, with no null or empty check here.
        Observable<RefundSeekParent> observable = HttpExecutor.getInstance().geApiService()
                .refundSeek(seekId,reason);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<RefundSeekParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                // Loading indicator, hidden again in onFinish.
                myFindCarListView.onShowLoading();
            }

            @Override
            public void onNext(RefundSeekParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarListView.onShowRefundSeek(bean);
                } else{
                    myFindCarListView.onShowRefundSeekError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarListView.onHideLoading();
            }
        });
    }

    /**
     * 请求完成求购
     * @param seekId 求购id
     */
    public void onRequestCompleteSeek(String seekId) {
        Observable<CompleteSeekParent> observable = HttpExecutor.getInstance().geApiService()
                .completeSeek(seekId);
        // Completion follows the same pattern as refund: a loading indicator around the call,
        // specific success and error callbacks, and no list reload.
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CompleteSeekParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarListView.onShowLoading();
            }

            @Override
            public void onNext(CompleteSeekParent bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarListView.onShowCompleteSeek(bean);
                } else{
                    myFindCarListView.onShowCompleteSeekError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarListView.onHideLoading();
            }
        });
    }

    /**
     * 取消求购，成功后刷新列表
     * @param seekId
     * @param status
     */
    public void onRequestCancelSeek(String seekId, String status){
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService()
                .cancelSeek(seekId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarListView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean bean) {
                // On success, tell the view and then reload the first page with the caller's
                // status. That reload resets offset and drives the refresh indicator through its
                // own observer.
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarListView.onShowCancelSeek(bean);
                    onRequestList(status);
                } else{
                    // A failed cancel is reported through the general list error callback, not a
                    // cancel-specific one.
                    myFindCarListView.onShowError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarListView.onHideLoading();
            }
        });
    }

    /**
     * 删除求购
     * @param seekId
     */
    public void onRequestDeleteSeek(String seekId){
        // This method does not reload the list after a deletion; the view only gets
        // onShowDeleteSeek or onShowDeleteSeekError.
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService()
                .deleteSeek(seekId);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                myFindCarListView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    myFindCarListView.onShowDeleteSeek(bean);
                } else{
                    myFindCarListView.onShowDeleteSeekError(bean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarListView.onHideLoading();
            }
        });
    }

    /**
     * 请求创建好友
     */
    public void onRequestCreateFriend(CustomerServiceUserBean customerServiceUserBean) {
        // The current user's chat account name comes from the stored user bean, and the friend's
        // comes from the given customer-service bean. Both beans must be non-null, or this throws
        // before any request is made.
        String userId = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        String friendId = customerServiceUserBean.getEasemobUsername();
        Observable<Response<String>> observable =
                HttpExecutor.getInstance().geApiService().getCreateFriend(userId, friendId);
        // The response is a raw Retrofit Response with a plain-text body, not a result bean with a
        // code, so no RESULT_SUCCESS check applies.
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Unlike the other observers here, this one also runs the base onSubscribe and
                // onNext handling.
                super.onSubscribe(d);
                compositeDisposable.add(d);
                myFindCarListView.onShowLoading();
            }

            @Override
            public void onNext(Response<String> response) {
                super.onNext(response);
                try {
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case; any other body, including null, gives false. Any exception inside the
                    // try, including one thrown by the view, ends in a second view call with
                    // false.
                    boolean result = Boolean.parseBoolean(response.body());
                    myFindCarListView.onShowCreateFriend(result,customerServiceUserBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    myFindCarListView.onShowCreateFriend(false,customerServiceUserBean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myFindCarListView.onHideLoading();
            }
        });
    }
}
