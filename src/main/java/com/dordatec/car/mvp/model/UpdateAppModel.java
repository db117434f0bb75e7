/*
 * Requests the latest app version with no parameters and passes the Observable to the shared
 * HttpExecutor, which reports the AppUpdateParent to the given observer.
 */
package com.dordatec.car.mvp.model;

import com.dordatec.car.bean.AppUpdateParent;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseModel;

import io.reactivex.Observable;

public class UpdateAppModel extends BaseModel {

    /**
     * 最新版本
     */
    public void getVersionCurrent(HttpResultObserver<AppUpdateParent> httpResultObserver) {
        Observable observable = mApiService.getAppUpdate();
        HttpExecutor.getInstance().execute(observable, httpResultObserver);
    }
}
