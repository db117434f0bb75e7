/*
 * Builds the query map for the global car source list and hands the resulting Observable to the
 * shared HttpExecutor, which reports the PlatformCarParent to the caller's observer. The "chat"
 * scene always sends platformType "1,2", while the "top" scene sends the caller's platformType.
 * Each scene has a first-page method that resets the inherited mOffset to 0 and a "more" method
 * that sends mOffset as it stands. Both scenes share that one field, and nothing in this class
 * advances it between pages.
 */
package com.dordatec.car.mvp.model;

import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 全球车源
 */
public class GlobalCarModel extends BaseModel {

    public GlobalCarModel() {
        super();
    }

    /**
     * Passes the disposable container on to BaseModel; how it is used is decided there.
     */
    public GlobalCarModel(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * 全球车源列表（chat 场景）
     */
    public void getGlobalCarListByChat(String key, HttpResultObserver<PlatformCarParent> httpResultObserver) {
        // Resetting here makes this the first page, and a later "more" call reads the same field,
        // e.g. offset 0 now, whatever the field holds next.
        mOffset = 0;
        Map<String, String> map = new HashMap<>(5);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(mOffset));
        map.put("keyword", key);
        // The chat scene is not filtered by the caller, so both platform types 1 and 2 are always
        // requested together.
        map.put("platformType", "1,2");
        map.put("scene", "chat");
        Observable observable = mApiService.getGlobalCarList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 全球车源列表（chat 场景） 更多
     */
    public void getGlobalCarMoreListByChat(String key, HttpResultObserver<PlatformCarParent> httpResultObserver) {
        Map<String, String> map = new HashMap<>(5);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Unlike the first-page call the offset is not reset, so the request continues from the
        // current value of mOffset.
        map.put("offset", String.valueOf(mOffset));
        map.put("keyword", key);
        map.put("platformType", "1,2");
        map.put("scene", "chat");
        Observable observable = mApiService.getGlobalCarList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 全球车源列表（top 场景）
     */
    public void getGlobalCarListByTop(String key, String platformType, HttpResultObserver<PlatformCarParent> httpResultObserver) {
        // This also resets the offset used by the chat methods, because both scenes read the same
        // inherited field.
        mOffset = 0;
        Map<String, String> map = new HashMap<>(4);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        map.put("offset", String.valueOf(mOffset));
        map.put("keyword", key);
        // The caller's platformType is sent unchanged, so a comma list such as "1,2" works the
        // same as in the chat scene.
        map.put("platformType", platformType);
        map.put("scene", "top");
        Observable observable = mApiService.getGlobalCarList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }

    /**
     * 全球车源列表（top 场景） 更多
     */
    public void getGlobalCarMoreListByTop(String key, String platformType, HttpResultObserver<PlatformCarParent> httpResultObserver) {
        Map<String, String> map = new HashMap<>(4);
        map.put("limit", String.valueOf(HttpConstant.PAGE_LIMIT));
        // Continues from the shared offset; a "top" first page must precede this for the paging to
        // belong to the top query.
        map.put("offset", String.valueOf(mOffset));
        map.put("keyword", key);
        map.put("platformType", platformType);
        map.put("scene", "top");
        Observable observable = mApiService.getGlobalCarList(map);
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }
}
