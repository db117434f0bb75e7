// Stand-in for the Baidu search SDK PoiIndoorResult (the stand-in search never produces one).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
