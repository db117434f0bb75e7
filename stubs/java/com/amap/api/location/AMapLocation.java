// Stand-in for the AMap location SDK fix: coordinates from Android's location, the address parts
// from Android's geocoder (empty when it knows none); error code 0 means a fix.
package com.amap.api.location;

import android.location.Address;

/**
 * Unlike the AMap SDK's AMapLocation, which extends Android's Location, this stub extends nothing,
 * so it offers no Location methods.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final Address address;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, Address address) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return address == null ? "" : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? "" : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? "" : address.getSubLocality();
    }

    public String getAddress() {
        return address == null ? "" : address.getAddressLine(0);
    }

    public String getPoiName() {
        return address == null ? "" : address.getFeatureName();
    }
}
