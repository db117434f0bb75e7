/*
 * Fetches one message's detail by id and passes it to the view. Loading is shown when the request
 * subscribes and hidden in onFinish. A body code other than RESULT_SUCCESS sends the server's
 * message to onShowError instead of the data.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.MessageCenterDetailBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MessageCenterDetailsView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * description: 查看活动消息详情页面
 */
public class MessageCenterDetailsPresenter extends BaseMvpPresenter<MessageCenterDetailsView> {

    private MessageCenterDetailsView messageCenterDetailsView;

    public MessageCenterDetailsPresenter(MessageCenterDetailsView messageCenterDetailsView) {
        this.messageCenterDetailsView = messageCenterDetailsView;
    }

    public void onRequestSysMsgDetail(String id) {
        Observable<MessageCenterDetailBean> observable = HttpExecutor.getInstance()
                .geApiService()
                .getSysMsgDetail(id);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<MessageCenterDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                messageCenterDetailsView.onShowLoading();
            }

            @Override
            public void onNext(MessageCenterDetailBean messageCenterDetailBean) {
                // The HTTP call can succeed while the body reports failure, so the body's code
                // picks between onShowData and onShowError. A transport failure reaches neither
                // callback, because onError is not overridden here.
                if (messageCenterDetailBean.getCode() == HttpConstant.RESULT_SUCCESS) {
                    messageCenterDetailsView.onShowData(messageCenterDetailBean);
                } else {
                    messageCenterDetailsView.onShowError(messageCenterDetailBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                messageCenterDetailsView.onHideLoading();
            }
        });
    }
}
