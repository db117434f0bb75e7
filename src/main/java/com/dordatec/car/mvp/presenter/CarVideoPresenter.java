/*
 * Fetches media items for a car source, and the colors used to filter them, and hands the results
 * to a CarVideoView. Media requests send srcId, srcSubType and a fixed srcType and fileType of
 * "1", plus colorId when one is given. The first-load and "more" media requests build identical
 * maps and differ only in their indicator and in which view methods get the result. Color-list
 * responses are sorted by color count, highest first, before the view sees them. Every
 * subscription goes into compositeDisposable, and a result code other than RESULT_SUCCESS sends
 * the server message to the matching error method.
 */
package com.dordatec.car.mvp.presenter;

import android.text.TextUtils;

import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarColorVideoParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.CarVideoView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CarVideoPresenter extends BaseMvpPresenter<CarVideoView> {

    private CarVideoView carVideoView;

    public CarVideoPresenter(CarVideoView carVideoView) {
        this.carVideoView = carVideoView;
    }

    /**
     * First load of media: the refresh indicator is shown on subscribe and hidden in onFinish, and
     * the server message goes to onShowError when the code is not a success.
     */
    public void onRequestImageList(String colorId, String sourceId, String type) {
        offset = 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("srcId", sourceId);
        map.put("srcSubType", type);
        map.put("srcType", "1");
        map.put("fileType", "1");
        // A null or empty colorId leaves out the key, so the media are not filtered by color.
        if (!TextUtils.isEmpty(colorId)) {
            map.put("colorId", colorId);
        }

        Observable<CarColorVideoParent> observable = HttpExecutor.getInstance().geApiService().mediaList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorVideoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carVideoView.onShowRefresh();
            }

            @Override
            public void onNext(CarColorVideoParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carVideoView.onShowData(parent);
                } else {
                    carVideoView.onShowError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carVideoView.onHideRefresh();
            }
        });
    }

    /**
     * No indicator is shown for this call. Both server error codes and transport errors reach
     * onShowMoreDataError.
     */
    public void onRequestMoreImageList(String colorId, String sourceId, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("srcId", sourceId);
        map.put("srcSubType", type);
        map.put("srcType", "1");
        map.put("fileType", "1");
        if (!TextUtils.isEmpty(colorId)) {
            map.put("colorId", colorId);
        }

        Observable<CarColorVideoParent> observable = HttpExecutor.getInstance().geApiService().mediaList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorVideoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarColorVideoParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    carVideoView.onShowMoreData(parent);
                } else {
                    carVideoView.onShowMoreDataError(parent.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                carVideoView.onShowMoreDataError(e.getMessage());
            }
        });
    }

    /**
     * Optional ids are added only when non-empty: vstId as brandId, vsId as brandVehicleId and
     * vscId as carInfoId.
     */
    public void onRequestCarColorList(String vstId, String vscId, String type, String vsId) {
        HashMap<String, String> map = new HashMap<>(4);
        if (!TextUtils.isEmpty(vstId)) {
            map.put("brandId", vstId);
        }
        if (!TextUtils.isEmpty(vsId)) {
            map.put("brandVehicleId", vsId);
        }

        if (!TextUtils.isEmpty(vscId)) {
            map.put("carInfoId", vscId);
        }

        // Maps the caller's type to the request's type: "1" becomes "2", and any other value, such
        // as "0" or "2", becomes "1". type must not be null, because equals is called on it.
        map.put("type", type.equals("1") ? "2" : "1");

        Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                carVideoView.onShowLoading();
            }

            @Override
            public void onNext(CarColorParent parent) {
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // The sort runs before the view gets the parent, so the view receives the list
                    // already ordered.
                    sortList(parent);
                    carVideoView.onShowCarColorList(parent);
                } else {
                    carVideoView.onShowCarColorListError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                carVideoView.onHideLoading();
            }
        });
    }

    /**
     * Sorts the list returned by getDataList in place by getCarColorCount, largest first. It
     * returns early when there is no page or the list is null or empty.
     */
    private void sortList(CarColorParent parent) {
        PageBean<CarColorBean> pageBean = parent.getData();
        if (pageBean == null) {
            return;
        }
        List<CarColorBean> list = pageBean.getDataList();
        if (list == null || list.size()==0){
            return;
        }

        try {
            Collections.sort(list, new Comparator<CarColorBean>() {
                @Override
                public int compare(CarColorBean parent, CarColorBean parent1) {
                    int count1 = parent.getCarColorCount();
                    int count2 = parent1.getCarColorCount();
                    if (count2 > count1) {
                        return 1;
                    } else if (count2 == count1) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
