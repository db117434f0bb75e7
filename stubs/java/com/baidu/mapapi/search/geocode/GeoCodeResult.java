// Stand-in for the Baidu search SDK geocode result (the stand-in geocoder never produces one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
