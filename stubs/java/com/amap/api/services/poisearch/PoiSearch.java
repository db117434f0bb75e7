// Stand-in for the AMap search SDK place search. There is no search service; it searches the
// places registered with the test-only addPlace: by keyword (name or address contains it), or
// within a bound's radius, nearest first. Each search is answered on the main thread, code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiSearch {
    private static final List<PoiItem> PLACES = new CopyOnWriteArrayList<>();

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The type and city arguments are dropped in this stub, unlike the AMap Query, which uses
         * them to narrow the search to a category and a city.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PLACES) {
            boolean byKeyword = query.keyword == null || query.keyword.isEmpty()
                    || p.getTitle().contains(query.keyword) || p.getSnippet().contains(query.keyword);
            if (byKeyword && (bound == null || distance(bound.center, p.getLatLonPoint()) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            found.sort((a, b) -> Float.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint())));
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /** Test-only: a place the search service knows. */
    public static void addPlace(PoiItem place) {
        PLACES.add(place);
    }

    /** Test-only: forget all places. */
    public static void clearPlaces() {
        PLACES.clear();
    }
}
