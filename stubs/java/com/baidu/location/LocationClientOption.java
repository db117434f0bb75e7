// Stand-in for the Baidu location SDK options. The stand-in client makes one report from Android's
// last known location without address lookup, so none of these settings changes anything.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy}

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
