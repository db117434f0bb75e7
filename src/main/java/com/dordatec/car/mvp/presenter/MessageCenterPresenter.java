/*
 * Loads the message center list in pages of HttpConstant.PAGE_LIMIT, asking only for entries with
 * pubStatus "1". Both requests read and write the shared offset field. onRequestList resets offset
 * to 0 and fetches the first page. Every successful response, first page or later, replaces offset
 * with the value its page reports. onRequestMoreList sends whatever offset was last stored, so it
 * picks up from the most recent successful page.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MessageCenterBean;
import com.dordatec.car.bean.MessageCenterParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MessageCenterView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MessageCenterPresenter extends BaseMvpPresenter<MessageCenterView> {

    private MessageCenterView messageCenterView;

    public MessageCenterPresenter(MessageCenterView messageCenterView) {
        this.messageCenterView = messageCenterView;
    }

    public void onRequestList() {
        // Reset before the params are built, so a refresh always asks for offset 0, even after
        // more pages were loaded.
        offset = 0;
        HashMap<String, String> params = new HashMap<>(3);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        params.put("offset", String.valueOf(offset));
        params.put("pubStatus", "1");
        Observable<MessageCenterParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getMessageCenterList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MessageCenterParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                messageCenterView.onShowLoading();
            }

            @Override
            public void onNext(MessageCenterParent messageCenterParent) {
                if (messageCenterParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MessageCenterBean> pageList = messageCenterParent.getData();
                    if (pageList != null) {
                        // The next offset comes from the server, not from counting items here; a
                        // null page leaves it unchanged, so the next more-request repeats the same
                        // offset.
                        offset = pageList.getOffset();
                    }
                    messageCenterView.onShowData(messageCenterParent);
                } else {
                    messageCenterView.onShowError(messageCenterParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                messageCenterView.onHideLoading();
            }
        });
    }

    /**
     * Unlike the first page, this shows no loading indicator; a network failure goes to
     * onShowMoreDataError.
     */
    public void onRequestMoreList() {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Sends the stored offset as it is; two more-requests started before either returns both
        // send the same value.
        params.put("offset", String.valueOf(offset));
        params.put("pubStatus", "1");
        Observable<MessageCenterParent> observable = HttpExecutor.getInstance()
                .geApiService()
                .getMessageCenterList(params);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MessageCenterParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MessageCenterParent messageCenterParent) {
                if (messageCenterParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<MessageCenterBean> pageList = messageCenterParent.getData();
                    if (pageList != null) {
                        offset = pageList.getOffset();
                    }
                    messageCenterView.onShowMoreData(messageCenterParent);
                } else {
                    messageCenterView.onShowMoreDataError(messageCenterParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                messageCenterView.onShowMoreDataError(e.getMessage());
            }
        });
    }
}
