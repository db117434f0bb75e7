/*
 * Runs a single AMap location fix for an activity without holding the activity strongly.
 * startLocation builds a new client on the application context, sets the caller's listener,
 * requests one fix with caching off and starts it. stopLocation stops that client and drops it.
 */
package com.dordatec.car.map;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.lang.ref.WeakReference;

public class AMapLocationUtil {

    /**
     * Held weakly so a pending request does not keep the activity alive; once the activity is
     * cleared, startLocation returns without doing anything.
     */
    private WeakReference<Activity> weakReference;
    private AMapLocationClient locationClientSingle;

    public AMapLocationUtil(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    //可在其它方法中灵活调用，如按钮的点击事件等
    public void startLocation(AMapLocationListener listener) {
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        // 初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        // Kept so stopLocation can reach it; a second startLocation replaces this field, so only
        // the latest client is reachable.
        locationClientSingle = mLocationClient;
        // 设置定位回调监听
        mLocationClient.setLocationListener(listener);
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle = null;
        }
    }
}
