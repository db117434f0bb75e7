/*
 * Lets the user either view a given map position or pick one and hand it back to the caller. When
 * launched with a nonzero latitude, it shows a marker, a name and address panel, and a button that
 * opens OpenMapBottomSheetDialog. When launched with latitude 0, it locates the device and
 * reverse-geocodes each fix into a list of nearby POIs, and it also fills that same list from
 * keyword suggestions and city POI searches. Location, reverse-geocode, POI and suggestion
 * callbacks all write into the shared latitude, longtitude, address and city fields, and each
 * replaces the adapter's rows. The menu action reads the selected row, or else the first row, and
 * returns it with RESULT_OK.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.adapter.SearchLocation;
import com.dordatec.car.dialog.OpenMapBottomSheetDialog;
import com.dordatec.car.ui.adapter.SearchLocationAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item click listener, so taps on any result row, suggestion or POI,
 * arrive in onItemClick below.
 */
public class ChoiceLocationActivity extends BaseViewActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.iv_open_location)
    ImageView ivOpenLocation;
    @BindView(R.id.rl_chat_receive_location)
    RelativeLayout rlChatReceiveLocation;
    @BindView(R.id.tv_location_name)
    TTFTextView tv_location_name;
    @BindView(R.id.tv_location_address)
    TTFTextView tv_location_address;
    @BindView(R.id.pb_location)
    ProgressBar pbLocation;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TTFTextView tvSearchCancel;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    /**
     * Current position in Baidu map coordinates. A latitude of exactly 0 at launch selects picking
     * mode, and later location fixes, row taps and sendLocation all overwrite both values.
     */
    private double latitude;
    private double longtitude;
    /**
     * Address text that is shown, passed to the map dialog and returned. In viewing mode it holds
     * only the part after the '|' once initView has split it.
     */
    private String address;
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * City taken from the latest location fix. It stays null until the first fix, and both
     * doSearch and searchNearby pass it to their requests.
     */
    private String city;
    private SearchLocationAdapter mSearchLocationAdapter;
    /**
     * Only decides which string resource titles the menu action.
     */
    private boolean isMyAddress;
    private PoiSearch mPoiSearch;
    private SuggestionSearch mSuggestionSearch;
    public static final int REQUEST_CODE_LOCATION = 100;

    /**
     * Starts this screen for a result under REQUEST_CODE_LOCATION. The extra keys written here are
     * the ones initView reads and sendLocation writes back, so renaming a key on one side breaks
     * the round trip.
     */
    public static void startChoiceLocationActivity(Activity activity, double latitude, double longtitude, String address,
                                                   boolean isMyAddress) {
        Intent intent = new Intent(activity, ChoiceLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longtitude);
        intent.putExtra("address", address);
        intent.putExtra("isMyAddress", isMyAddress);
        activity.startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_choice_location;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.location_info);
        Intent intent = getIntent();
        // Missing extras default to 0, so launching without a position falls into picking mode
        // below.
        latitude = intent.getDoubleExtra("latitude", 0);
        longtitude = intent.getDoubleExtra("longitude", 0);
        address = intent.getStringExtra("address");
        isMyAddress = intent.getBooleanExtra("isMyAddress", false);
        // Creates the suggestion and POI clients before the text listeners are attached, so every
        // later doSearch or searchNearby call finds them present.
        nearbyPoiSearch();
        mBaiduMap = mapView.getMap();
        //隐藏地图上自带的控件
        View child = mapView.getChildAt(1);
        // Only the child at index 1 is checked, and it is hidden only when it is an ImageView or
        // ZoomControls; any other view at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        // Picking mode: the location layer and client are started, the search bar is shown and the
        // detail panel hidden, and fixes arrive in BaiduMapListener.
        if (latitude == 0) {
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            mLocationClient = new LocationClient(ChoiceLocationActivity.this.getApplicationContext());
            //配置 option
            LocationClientOption baiduMapOption = new LocationClientOption();
            //LocationMode.Battery_Saving（低功耗模式）、LocationMode. Device_Sensors（仅设备模式）、LocationMode.Hight_Accuracy（高精度模式）
            baiduMapOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Address, description and POI list are requested so that each fix carries getAddrStr
            // and getCity, which the listener copies into address and city.
            baiduMapOption.setIsNeedLocationDescribe(true);
            baiduMapOption.setIsNeedAddress(true);
            baiduMapOption.setIsNeedLocationPoiList(true);
            mLocationClient.setLocOption(baiduMapOption);
            //注册监听函数
            BaiduMapListener baiduMapListener = new BaiduMapListener();
            mLocationClient.registerLocationListener(baiduMapListener);
            mLocationClient.start();
            // Dropping a dragged marker re-queries nearby POIs for the drop point, but latitude
            // and longtitude keep their previous values until a row is tapped.
            mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                //拖动结束后
                @Override
                public void onMarkerDragEnd(Marker marker) {
                    LatLng latLng = marker.getPosition();
                    searchByLat(latLng);
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                }

                @Override
                public void onMarkerDragStart(Marker marker) {
                }
            });
            rlSearch.setVisibility(View.VISIBLE);
            rlChatReceiveLocation.setVisibility(View.GONE);
        } else {
            // Viewing mode: a single marker at the given point, zoom 17, and the name and address
            // panel instead of the search bar.
            LatLng latLng = new LatLng(latitude, longtitude);
            OverlayOptions options = new MarkerOptions()
                    .position(latLng) //必传参数
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)) //必传参数
                    .zIndex(4)
                    .draggable(true);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(options);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 17f);
            mBaiduMap.animateMapStatus(u);
            rlSearch.setVisibility(View.GONE);
            rlChatReceiveLocation.setVisibility(View.VISIBLE);
            // An address of the form name|address is split. For example, 'City Park | 1 Main St'
            // gives the name 'CityPark' and the address '1MainSt', because every space is removed
            // from both parts; contains guarantees that index 1 exists.
            if (address.contains("|")) {
                String[] addressArray = address.split("\\|", -1);
                String nameOfAdd = addressArray[0].replaceAll(" ", "");
                address = addressArray[1].replaceAll(" ", "");
                tv_location_name.setText(nameOfAdd);
                tv_location_name.setVisibility(View.VISIBLE);
            } else {
                tv_location_name.setVisibility(View.GONE);
            }
            tv_location_address.setText(address);
        }
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, and the reverse-geocode, suggestion and POI callbacks each
        // replace it as a whole.
        mSearchLocationAdapter = new SearchLocationAdapter(null);
        mSearchLocationAdapter.setOnItemClickListener(this);
        rvLocation.setAdapter(mSearchLocationAdapter);
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does nothing while the field is already empty.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    return;
                }
                // Clearing the text fires the TextWatcher, whose doSearch returns at once on the
                // empty keyword. The list is then cleared and refilled with POIs around the stored
                // position.
                etSearch.setText("");
                KeyboardUtils.hideSoftInput(ChoiceLocationActivity.this);
                mSearchLocationAdapter.setNewData(null);
                LatLng search = new LatLng(latitude, longtitude);
                searchByLat(search);
            }
        });
        // Every edit sends a suggestion request through doSearch, so suggestions follow the
        // typing.
        etSearch.addTextChangedListener(textWatcher);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the field holds focus.
                if (hasFocus) {
                    tvSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    tvSearchCancel.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the first ACTION_DOWN of Enter runs one search per press, and
                // returning true consumes the key; other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtils.d("onKey ============== ");
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        ivOpenLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current fields, so in viewing mode the dialog receives the
                // space-stripped address part.
                OpenMapBottomSheetDialog openMapBottomSheetDialog = OpenMapBottomSheetDialog.newInstance(latitude, longtitude, address);
                openMapBottomSheetDialog.show(getSupportFragmentManager(), OpenMapBottomSheetDialog.class.getSimpleName());
            }
        });
    }

    /**
     * Requests keyword suggestions for the located city. It sends nothing when the keyword is
     * empty, the client is missing, or no fix has set city yet; citylimit(false) lets results come
     * from outside that city.
     */
    private void doSearch() {
        String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (mSuggestionSearch != null) {
            if (TextUtils.isEmpty(city)) {
                return;
            }
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .city(city)
                    .citylimit(false)
                    .keyword(keyword));
        }
    }

    /**
     * Handles city POI searches started by searchNearby: each POI becomes an unselected row, the
     * progress bar is hidden, and the list is replaced. A null result or null POI list leaves both
     * the list and the bar as they were.
     */
    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult != null) {
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                List<SearchLocation> searchLocationList = new ArrayList<>();
                if (poiInfos != null) {
                    for (int i = 0; i < poiInfos.size(); i++) {
                        PoiInfo poiInfo = poiInfos.get(i);
                        SearchLocation searchLocation = new SearchLocation();
                        searchLocation.setPoiInfo(poiInfo);
                        searchLocation.setSelect(false);
                        searchLocationList.add(searchLocation);
                    }
                    if (mSearchLocationAdapter != null) {
                        if (pbLocation != null) {
                            pbLocation.setVisibility(View.GONE);
                        }
                        mSearchLocationAdapter.setNewData(searchLocationList);
                    }
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };
    /**
     * Handles suggestion requests from doSearch. Its rows carry only a SuggestionInfo, which is
     * how onItemClick tells them apart from POI rows.
     */
    private OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (suggestionResult != null) {
                List<SuggestionResult.SuggestionInfo> suggestionInfos = suggestionResult.getAllSuggestions();
                if (suggestionInfos != null) {
                    List<SearchLocation> searchLocationList = new ArrayList<>();
                    for (int i = 0; i < suggestionInfos.size(); i++) {
                        SuggestionResult.SuggestionInfo suggestionInfo = suggestionInfos.get(i);
                        suggestionInfo.toString();
                        SearchLocation searchLocation = new SearchLocation();
                        searchLocation.setSuggestionInfo(suggestionInfo);
                        searchLocationList.add(searchLocation);
                    }
                    if (mSearchLocationAdapter != null) {
                        mSearchLocationAdapter.setNewData(searchLocationList);
                    }
                }
            }
        }
    };

    /**
     * Reverse-geocodes a point into the first page of up to 50 POIs within radius 1000. The
     * GeoCoder is created and wired to its listener on first use, reused afterwards, and released
     * in onDestroy.
     */
    private void searchByLat(LatLng latLng) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .pageNum(0)
                .pageSize(50)
                .radius(1000)
                .location(latLng));
    }

    /**
     * Only creates the POI and suggestion clients and attaches the listeners below; it sends no
     * request.
     */
    private void nearbyPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    /**
     * Shows the progress bar, then searches the keyword in the located city: first page, up to 50
     * results, cityLimit(false). Results go to poiListener, which hides the bar again.
     */
    private void searchNearby(String keyword) {
        if (pbLocation != null) {
            pbLocation.setVisibility(View.VISIBLE);
        }
        if (mPoiSearch != null) {
            PoiCitySearchOption option = new PoiCitySearchOption()
                    .city(city)
                    .keyword(keyword)
                    .pageCapacity(50)
                    .cityLimit(false)
                    .pageNum(0);
            mPoiSearch.searchInCity(option);
        }
    }

    /**
     * Null until the first call to searchByLat creates it.
     */
    private GeoCoder geoCoder;
    private OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // The bar is hidden before any check, so every outcome of this callback clears it.
            if (pbLocation != null) {
                pbLocation.setVisibility(View.GONE);
            }
            // A missing result clears the list instead of leaving older rows shown.
            if (reverseGeoCodeResult == null) {
                mSearchLocationAdapter.setNewData(null);
                return;
            }
            List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
            // An empty POI list is handled the same way as a missing one.
            if (poiInfos == null || poiInfos.isEmpty()) {
                mSearchLocationAdapter.setNewData(null);
                return;
            }
            List<SearchLocation> searchLocationList = new ArrayList<>();
            for (int i = 0; i < poiInfos.size(); i++) {
                PoiInfo poiInfo = poiInfos.get(i);
                SearchLocation searchLocation = new SearchLocation();
                searchLocation.setPoiInfo(poiInfo);
                searchLocation.setSelect(false);
                searchLocationList.add(searchLocation);
            }
            if (mSearchLocationAdapter != null) {
                mSearchLocationAdapter.setNewData(searchLocationList);
            }
        }
    };

    /**
     * Only onTextChanged does work, sending one suggestion request per edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            doSearch();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onResume() {
        // MapView needs its host's onResume and onPause forwarded; the null check covers the view
        // released in onDestroy.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the map is torn down. Nulling mapView below makes any
        // later fix in BaiduMapListener return without touching the map.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 释放百度地图
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
        // Releases the search clients and the lazily created GeoCoder; each check covers a client
        // that was never created.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * The title comes from isMyAddress. The action is shown, tinted yellowff5 across its whole
     * title, only when latitude is 0 at the time the menu is built, which is picking mode at
     * launch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_send, menu);
        MenuItem item = menu.findItem(R.id.action_send);
        if (isMyAddress) {
            item.setTitle(R.string.str_define);
        } else {
            item.setTitle(R.string.str_send);
        }
        if (latitude == 0) {
            item.setVisible(true);
            SpannableString spannableString = new SpannableString(item.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellowff5)), 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        } else {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_send) {
            sendLocation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the POI of the first selected row, or the first row's POI when no row is selected or
     * the selected row has none. Position and address come from that POI, keeping the current
     * values for any part it lacks; with no rows, the current fields are sent and poiInfo is null.
     */
    private void sendLocation() {
        PoiInfo poiInfo = null;
        List<SearchLocation> searchLocationList = mSearchLocationAdapter.getData();
        if (searchLocationList.size() != 0) {
            for (SearchLocation searchLocation : searchLocationList) {
                if (searchLocation.isSelect()) {
                    poiInfo = searchLocation.getPoiInfo();
                    if (poiInfo != null) {
                        LatLng sendLatlng = poiInfo.getLocation();
                        if (sendLatlng != null) {
                            latitude = sendLatlng.latitude;
                            longtitude = sendLatlng.longitude;
                        }
                        address = poiInfo.getAddress();
                    }
                    break;
                }
            }
            if (poiInfo == null) {
                // The first row is read inside try, so an exception there is only logged and the
                // current fields are still sent.
                try {
                    poiInfo = searchLocationList.get(0).getPoiInfo();
                    if (poiInfo != null) {
                        LatLng sendLatlng = poiInfo.getLocation();
                        if (sendLatlng != null) {
                            latitude = sendLatlng.latitude;
                            longtitude = sendLatlng.longitude;
                        }
                        address = poiInfo.getAddress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The launching intent is reused as the result, so its original extras are overwritten
        // under the same keys.
        Intent result = getIntent();
        result.putExtra("latitude", latitude);
        result.putExtra("longitude", longtitude);
        result.putExtra("address", address);
        // The caller receives the chosen PoiInfo under 'poiInfo', which is null when no row
        // supplied one.
        result.putExtra("poiInfo", poiInfo);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Tapping a suggestion copies its key into the field and runs a city POI search. The TextWatcher
     * is detached while the text is set, so no suggestion request is sent. Tapping a POI marks it
     * as the only selected row and moves the marker there.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchLocation item = (SearchLocation) adapter.getItem(position);
        if (item == null) {
            return;
        }
        SuggestionResult.SuggestionInfo suggestionInfo = item.getSuggestionInfo();
        if (suggestionInfo != null) {
            String key = suggestionInfo.key;
            etSearch.removeTextChangedListener(textWatcher);
            etSearch.setText(key);
            etSearch.addTextChangedListener(textWatcher);
            etSearch.setSelection(key.length());
            searchNearby(key);
            return;
        }
        // Every row's flag is rewritten here; sendLocation later takes the first row whose flag is
        // set.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SearchLocation locationItem = (SearchLocation) adapter.getItem(i);
            if (locationItem != null) {
                if (i == position) {
                    locationItem.setSelect(true);
                } else {
                    locationItem.setSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // A tapped POI updates the shared fields, so sendLocation and the cancel button's reverse
        // geocode use this spot. Address changes even when the POI has no location.
        PoiInfo poiInfo = item.getPoiInfo();
        if (poiInfo != null) {
            LatLng marklatLng = poiInfo.getLocation();
            address = poiInfo.getAddress();
            if (marklatLng != null) {
                latitude = marklatLng.latitude;
                longtitude = marklatLng.longitude;
                // Clearing the overlays removes the previous marker, so only this one remains.
                mBaiduMap.clear();
                OverlayOptions option = new MarkerOptions()
                        .position(marklatLng)  //必传参数
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))//必传参数
                        .zIndex(4)
                        .flat(true)
                        .draggable(true);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(marklatLng, 17f);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * 实现定位监听
     */
    private class BaiduMapListener extends BDAbstractLocationListener {
        /**
         * Each fix is converted to Baidu coordinates, then stored, marked with zoom 17, and
         * reverse-geocoded into the list.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored once onDestroy has nulled mapView.
            if (location != null && ChoiceLocationActivity.this.mapView != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                //将火星坐标转化为百度坐标
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(latLng);
                latLng = converter.convert();
                // The comparison uses the converted values, so repeated fixes at the same spot
                // neither redraw the marker nor resend the reverse geocode.
                if (latitude == latLng.latitude && longtitude == latLng.longitude) {
                    return;
                }
                if (mBaiduMap != null) {
                    mBaiduMap.clear();
                }
                latitude = latLng.latitude;
                longtitude = latLng.longitude;
                address = location.getAddrStr();
                // This is the only place that sets city; before the first fix, doSearch sends
                // nothing.
                city = location.getCity();
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)  //必传参数
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))//必传参数
                        .zIndex(4)
                        .flat(true)
                        .draggable(true);
                //在地图上添加Marker，并显示
                if (mBaiduMap != null) {
                    mBaiduMap.addOverlay(option);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 17f);
                    mBaiduMap.animateMapStatus(u);
                }
                // Fills the list with POIs around the fix, replacing whatever rows were shown.
                searchByLat(latLng);
            }
        }
    }

}
