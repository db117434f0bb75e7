// Stand-in for the Baidu search SDK PoiDetailSearchResult (the stand-in search never produces one).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
