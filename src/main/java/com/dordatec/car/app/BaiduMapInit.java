/*
 * Starts the Baidu map SDK for the given application and sets its coordinate type to BD09LL.
 */
package com.dordatec.car.app;

import android.app.Application;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

public class BaiduMapInit {

    public static void init(Application application) {
        SDKInitializer.initialize(application);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

}
