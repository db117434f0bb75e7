// Stand-in for the AMap location SDK options. The stand-in client always answers once, from the
// last known location, so the options change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public void setOnceLocation(boolean once) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
