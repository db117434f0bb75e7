/*
 * Requests the device location once, with address details, through the Baidu location client, and
 * keeps the Activity only through a weak reference. startLocation builds a fresh client on the
 * application context, registers the caller's listener, sets a zero scan span and starts it.
 * stopLocation stops that client and drops it, and is meant to follow a startLocation.
 */
package com.dordatec.car.baidu;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;

/**
 * 百度定位类
 */

public class BaiduLocation {

    //定位用到的类
    private LocationClient locationClient;
    /**
     * Weak, so this helper does not keep the Activity alive; once the Activity has been collected,
     * startLocation does nothing.
     */
    private WeakReference<Activity> weakReference;

    public BaiduLocation(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }


    /**
     * 定位
     *
     * @param listener 定位结果监听器
     */
    public void startLocation(BDAbstractLocationListener listener) {
        // If the Activity is already gone, return without creating a client; the listener is then
        // never called.
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        // 声明LocationClient类
        locationClient = new LocationClient(activity.getApplicationContext());
        // 注册定位结果监听器
        locationClient.registerLocationListener(listener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        //设置可选：设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //设置可选：扫描间隔小于1000（ms）即为百度默认0ms
        // 扫描间隔小于1000（ms）即为百度默认0ms，设置单次定位开发者可以使用requestOfflineLocation 或者requestLocation
        // 定位一次，如果需要一直定位，需要设置间隔1000或以上，否则无法停止定位
        option.setScanSpan(0);
        //设置相关定位参数
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The null check makes a repeat call, or a call before startLocation, a no-op; clearing
        // the field lets a later startLocation build a new client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

}
