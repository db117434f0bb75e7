/*
 * Loads a member's purchase records page by page for the view, with a RechargeModel issuing the
 * requests for a given type. Both the first-page and the more-page handlers copy the page offset
 * from a successful response into the model with setOffset. Each successful page then passes
 * through setSuccessList, which keeps only the records whose status is 1, before the view receives
 * it.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.PurchaseRecordsBean;
import com.dordatec.car.bean.PurchaseRecordsParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.model.RechargeModel;
import com.dordatec.car.mvp.view.MemberPurchaseRecordsView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 会员购买记录
 */
public class MemberPurchaseRecordsPresenter extends BaseMvpPresenter<MemberPurchaseRecordsView> {

    private final MemberPurchaseRecordsView memberPurchaseRecordsView;
    private final RechargeModel rechargeModel;

    public MemberPurchaseRecordsPresenter(MemberPurchaseRecordsView memberPurchaseRecordsView) {
        this.memberPurchaseRecordsView = memberPurchaseRecordsView;
        // Each presenter creates its own RechargeModel, so the offset stored in it belongs to this
        // presenter alone.
        this.rechargeModel = new RechargeModel();
    }

    public void onRequestList(String type) {
        rechargeModel.getRechargeList(type, new HttpResultObserver<PurchaseRecordsParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
                // Only the first page shows loading, and onFinish hides it again.
                memberPurchaseRecordsView.onShowLoading();
            }

            @Override
            public void onNext(PurchaseRecordsParent purchaseRecordsParent) {
                super.onNext(purchaseRecordsParent);
                if (purchaseRecordsParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<PurchaseRecordsBean> pageList = purchaseRecordsParent.getData();
                    // If the response has no page, the model's offset keeps its earlier value.
                    if (pageList != null) {
                        int offset = pageList.getOffset();
                        rechargeModel.setOffset(offset);
                    }
                    PurchaseRecordsParent newPurchaseRecordsParent = setSuccessList(purchaseRecordsParent);
                    memberPurchaseRecordsView.onShowData(newPurchaseRecordsParent);
                } else {
                    memberPurchaseRecordsView.onShowError(purchaseRecordsParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                memberPurchaseRecordsView.onHideLoading();
            }
        });
    }

    /**
     * 只保留成功的记录，过滤后的条数可能少于请求的limit
     */
    public void onRequestMoreList(String type) {
        rechargeModel.getRechargeMoreList(type, new HttpResultObserver<PurchaseRecordsParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // More pages show no loading indicator; failures go to onShowMoreDataError, and a
                // transport error passes the exception's message.
                addDisposable(d);
            }

            @Override
            public void onNext(PurchaseRecordsParent purchaseRecordsParent) {
                super.onNext(purchaseRecordsParent);
                if (purchaseRecordsParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    PageBean<PurchaseRecordsBean> pageList = purchaseRecordsParent.getData();
                    if (pageList != null) {
                        rechargeModel.setOffset(pageList.getOffset());
                    }
                    PurchaseRecordsParent newPurchaseRecordsParent = setSuccessList(purchaseRecordsParent);
                    memberPurchaseRecordsView.onShowMoreData(newPurchaseRecordsParent);
                } else {
                    memberPurchaseRecordsView.onShowMoreDataError(purchaseRecordsParent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                memberPurchaseRecordsView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * Filters in place and returns the same parent with its page list replaced. For records with
     * statuses 1, 0, 1 the new list holds two; a null or empty list becomes an empty list. getData
     * must not be null here.
     */
    private PurchaseRecordsParent setSuccessList(PurchaseRecordsParent purchaseRecordsParent) {
        PageBean<PurchaseRecordsBean> data = purchaseRecordsParent.getData();
        List<PurchaseRecordsBean> rechargeList = data.getDataList();
        List<PurchaseRecordsBean> newList = new ArrayList<>();
        boolean isEmptyList = rechargeList == null || rechargeList.isEmpty();
        if (!isEmptyList) {
            for (PurchaseRecordsBean purchaseRecordsBean : rechargeList) {
                int status = purchaseRecordsBean.getStatus();
                if (status == 1) {
                    newList.add(purchaseRecordsBean);
                }
            }
        }
        data.setDataList(newList);
        purchaseRecordsParent.setData(data);
        return purchaseRecordsParent;
    }
}
