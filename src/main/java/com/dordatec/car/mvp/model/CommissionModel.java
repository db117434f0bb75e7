/*
 * Pages through the commission entries of one reconciliation through the inherited mApiService and
 * mOffset. getCommissionList resets the offset to 0 and delegates to getCommissionMoreList, which
 * sends PAGE_LIMIT, the current offset and the reconciliation id. The caller's observer receives
 * the result; mOffset is not moved here.
 */
package com.dordatec.car.mvp.model;

import com.dordatec.car.bean.MyCommissionParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 佣金明细
 */
public class CommissionModel extends BaseModel {

    /**
     * 某对账单的佣金列表
     */
    public void getCommissionList(String reconciliationId, HttpResultObserver<MyCommissionParent> httpResultObserver) {
        // Starting over at offset 0 lets a reload, or a switch to another reconciliation, begin at
        // its first page.
        mOffset = 0;
        getCommissionMoreList(reconciliationId, httpResultObserver);
    }

    /**
     * 佣金列表 更多
     */
    public void getCommissionMoreList(String reconciliationId, HttpResultObserver<MyCommissionParent> httpResultObserver) {
        Map<String, String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(mOffset));
        // Every page request repeats the reconciliation id, so a "more" call must pass the same id
        // as the first call.
        map.put("reconciliationId", reconciliationId);
        Observable<MyCommissionParent> observable = mApiService.getCommissionList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }
}
