/*
 * Fetches the ad list one page at a time through the inherited mApiService and mOffset. getAdList
 * resets the offset to 0 and reuses getAdMoreList, which sends PAGE_LIMIT as the limit and the
 * current offset. The caller's observer receives the result; mOffset is not advanced in this
 * class.
 */
package com.dordatec.car.mvp.model;

import com.dordatec.car.bean.AdListParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告活动
 */
public class AdModel extends BaseModel {

    /**
     * 广告列表
     */
    public void getAdList(HttpResultObserver<AdListParent> httpResultObserver) {
        // The reset makes a refresh start again at the first page. For example, after paging,
        // offset goes back to "0".
        mOffset = 0;
        getAdMoreList(httpResultObserver);
    }

    /**
     * 广告列表 更多
     */
    public void getAdMoreList(HttpResultObserver<AdListParent> httpResultObserver) {
        Map<String, String> map = new HashMap<>(2);
        // Both values are sent as strings in the query map.
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(mOffset));
        Observable<AdListParent> observable = mApiService.getAdList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }
}
