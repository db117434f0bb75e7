/*
 * Lets the user pick a place on an AMap map and return it as a PoiItem, or shows one received
 * place read-only, depending on whether the incoming latitude is 0. In picker mode, a location
 * fix, a dragged marker or the cancel button starts a 3000 m nearby POI search, while typing
 * starts a keyword search in the fixed city. Both searches land in one callback that fills the
 * list and decides which row is selected. Tapping a row moves the marker, and the menu action
 * returns the selected row. The fields latitude, longtitude and city and the two search flags are
 * shared between these callbacks.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.SearchLocationAMapBean;
import com.dordatec.car.dialog.OpenMapDialog;
import com.dordatec.car.map.AMapLocationUtil;
import com.dordatec.car.ui.adapter.SearchLocationAMapAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLocationAMapActivity extends BaseViewActivity
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Request code passed to startActivityForResult, so the caller gets this screen's result back
     * under 100.
     */
    public static final int REQUEST_CODE_LOCATION = 100;//位置请求码
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TTFTextView tvSearchCancel;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.pb_location)
    ProgressBar pbLocation;
    @BindView(R.id.rl_chat_receive_location)
    RelativeLayout rlChatReceiveLocation;
    @BindView(R.id.tv_location_name)
    TTFTextView tv_location_name;
    @BindView(R.id.tv_location_address)
    TTFTextView tv_location_address;
    @BindView(R.id.iv_open_location)
    ImageView ivOpenLocation;

    private AMap aMap;
    private AMapLocationUtil aMapLocationUtil;
    private SearchLocationAMapAdapter searchLocationAdapter;
    /**
     * Row built from the device's own location fix; it is put at the top of the first result list
     * and stays null if no fix succeeds.
     */
    private SearchLocationAMapBean mSearchLocationAMapBean;
    /**
     * Holds the point passed in or, after a fix in picker mode, the device's position; the cancel
     * button searches around this point, not around a dragged marker.
     */
    private double latitude;
    private double longtitude;
    private boolean isMyAddress;
    private String address;
    /**
     * City from the location fix, used to scope both kinds of search; it stays null in display
     * mode and until a fix succeeds.
     */
    private String city;
    /**
     * Every text change, including the clearing done by the cancel button, runs doSearch, which
     * ignores empty text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            doSearch();
        }
    };

    /**
     * A latitude of 0 opens picker mode, and any other value shows that point read-only; the extra
     * keys here must match those read in initData.
     */
    public static void startChoiceLocationAMapActivity(Activity activity,double latitude,double longtitude, String address, boolean isMyAddress) {
        Intent intent = new Intent(activity, ChoiceLocationAMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longtitude);
        intent.putExtra("address", address);
        intent.putExtra("isMyAddress", isMyAddress);
        activity.startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The map view receives onCreate before getMap is used and before the lifecycle forwards
        // below.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        // Relies on initData having already read latitude; exactly 0 is taken to mean no location
        // was passed.
        if (latitude == 0) {
            aMapLocationUtil = new AMapLocationUtil(this);
            aMapLocationUtil.startLocation(aMapLocationListener);
            //绑定 Marker 被拖动事件
            aMap.setOnMarkerDragListener(markerDragListener);
        } else {
            LatLng latlng = new LatLng(latitude, longtitude);
            showMarker(latlng);
            // In display mode this search's results are dropped, because the adapter is never
            // created in that mode.
            searchByLat(latlng);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Missing extras default to 0 and false, which selects picker mode.
        latitude = intent.getDoubleExtra("latitude",0);
        longtitude = intent.getDoubleExtra("longitude",0);
        address = intent.getStringExtra("address");
        isMyAddress = intent.getBooleanExtra("isMyAddress", false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_choice_location_amap;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.location_info);
        if (latitude == 0) {
            rlSearch.setVisibility(View.VISIBLE);
            rlChatReceiveLocation.setVisibility(View.GONE);
            // The list, search box and cancel button are wired only in picker mode; otherwise the
            // adapter stays null, and the search callback and sendLocation depend on that.
            rvLocation.setLayoutManager(new LinearLayoutManager(this));
            searchLocationAdapter = new SearchLocationAMapAdapter();
            searchLocationAdapter.setOnItemClickListener(this);
            rvLocation.setAdapter(searchLocationAdapter);

            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = etSearch.getText().toString();
                    // There is nothing to cancel when the box is already empty.
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    // Clearing the text fires the watcher, but doSearch returns on empty text; the
                    // list is then emptied and refilled by a nearby search around the stored
                    // position.
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(ChoiceLocationAMapActivity.this);
                    searchLocationAdapter.setNewData(null);
                    LatLng latLng = new LatLng(latitude, longtitude);
                    searchByLat(latLng);
                }
            });
            etSearch.addTextChangedListener(textWatcher);
            etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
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
                    // Only the first key-down of Enter searches, and returning true consumes the
                    // key so the box does not handle it too.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        doSearch();

                        return true;
                    }
                    return false;
                }
            });
        } else {
            rlSearch.setVisibility(View.GONE);
            rlChatReceiveLocation.setVisibility(View.VISIBLE);
            // A received address of the form name|address is shown as two lines, with spaces
            // stripped from both parts; for "Park | 1 Main St" the name is "Park" and the address
            // "1MainSt". Anything after a second bar is dropped. The address field is overwritten,
            // so the map dialog receives only the address part.
            if (address.contains("|")){
                String[] split = address.split("\\|", -1);
                String name = split[0].replaceAll(" ", "");
                address = split[1].replaceAll(" ", "");
                tv_location_name.setText(name);
                tv_location_name.setVisibility(View.VISIBLE);
            }else {
                tv_location_name.setVisibility(View.GONE);
            }
            tv_location_address.setText(address);
            ivOpenLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转三方地图列表
                    new OpenMapDialog(ChoiceLocationAMapActivity.this, latitude, longtitude, address).show();
                }
            });
        }
    }

    /**
     * 定位，并且周围检索
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 marks a successful fix; any other code only logs and shows a toast,
            // leaving the stored position unchanged.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                latitude = amapLocation.getLatitude();//获取纬度
                longtitude = amapLocation.getLongitude();//获取经度
                 city = amapLocation.getCity();
                String poiName = amapLocation.getPoiName();
                String addrStr = amapLocation.getAddress();
                LatLonPoint latLonPoint = new LatLonPoint(latitude,longtitude);
                // The fix is wrapped as a PoiItem with an empty id and the fix's POI name and
                // address. It is pre-selected so it becomes the default choice when the first
                // results arrive.
                PoiItem poiItem = new PoiItem("", latLonPoint, poiName, addrStr);
                mSearchLocationAMapBean = new SearchLocationAMapBean();
                mSearchLocationAMapBean.setPoiItem(poiItem);
                mSearchLocationAMapBean.setSelect(true);

                // The marker and the nearby search follow the fix, so the first list shown is
                // centred on the device.
                LatLng latlng = new LatLng(latitude, longtitude);
                showMarker(latlng);
                searchByLat(latlng);
            } else {
                //定位失败
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.d("定位失败 errText = " + errText);
                showToast(R.string.not_get_location_info);
            }
        }
    };

    private AMap.OnMarkerDragListener markerDragListener = new AMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDrag(Marker marker) {

        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            Log.e("app","拖拽==========");
            // Dragging only re-runs the nearby search around the drop point; the stored latitude
            // and longtitude stay unchanged.
            LatLng latLng = marker.getPosition();//获取当前marker坐标
            searchByLat(latLng);
        }

        @Override
        public void onMarkerDragStart(Marker marker) {


        }
    };

    /**
     * Each call first clears every overlay, so the map shows at most one marker; the camera is
     * centred on the point at zoom 15, tilt 0 and bearing 30.
     */
    private void showMarker(LatLng latlng) {
        //清空地图上的所有覆盖物
        aMap.clear();
        //地图中心点移动
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,
                15, 0, 30));
        aMap.moveCamera(update);
        //在地图上显示Marker

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ease_icon_marka)));
        // Draggable, but drags are acted on only when the drag listener was set in picker mode.
        markerOptions.draggable(true);
        Marker marker = aMap.addMarker(markerOptions);
        //设置Marker缩放动画
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        //动画持续时间 ：ms
        animation.setDuration(1000);
        // The marker grows from zero to full size over 1000 ms.
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * 开始进行周边POI检索
     *
     * @param latLng:经纬度
     */
    private void searchByLat(LatLng latLng) {
        // Uses an empty keyword scoped to the city and limited below by a 3000 m circle around the
        // point; only the first page of up to 50 results is requested.
        PoiSearch.Query query = new PoiSearch.Query("", "", city);
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(latLonPoint, 3000);
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
        // The callback reads this flag to decide selection; it is set after the asynchronous call
        // starts and reflects the most recently started search.
        isKeywordSearch = false;
    }

    /**
     * 开始搜索
     */
    private void doSearch() {
        String text = etSearch.getText().toString();
        // Empty text starts no search and leaves the list as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (pbLocation != null) {
            pbLocation.setVisibility(View.VISIBLE);
        }
        // A keyword search within the city with no distance bound; its results reach the same
        // callback with isKeywordSearch true.
        PoiSearch.Query query = new PoiSearch.Query(text, "", city);
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();
        isKeywordSearch = true;
    }

    /**
     * Stays true until a result list has been given to the adapter, and decides whether the
     * located row is prepended.
     */
    private boolean isFirstData = true;
    private boolean isKeywordSearch = false;
    private PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            ArrayList<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
            // Null or empty results return early, leaving the list and the progress bar as they
            // were.
            if (pois == null || pois.isEmpty()) {
                return;
            }
            List<SearchLocationAMapBean> dataList = new ArrayList<>();
            for (int j = 0; j < pois.size(); j++) {
                PoiItem poiItem = pois.get(j);
                SearchLocationAMapBean searchLocationAMapBean = new SearchLocationAMapBean();
                // For a nearby search the first POI is selected, except on the first list when a
                // located row exists, in which case that row is selected instead; keyword results
                // start with nothing selected. Example: a fix plus three nearby POIs gives [my
                // location (selected), poi0, poi1, poi2], and a later drag returning two gives
                // [poi0 (selected), poi1].
                if (!isKeywordSearch) {
                    if (isFirstData) {
                        if (mSearchLocationAMapBean == null) {
                            searchLocationAMapBean.setSelect(j == 0);
                        }
                    } else {
                        searchLocationAMapBean.setSelect(j == 0);
                    }
                }
                searchLocationAMapBean.setPoiItem(poiItem);
                dataList.add(searchLocationAMapBean);
            }
            // The located row goes to index 0 only on the first list; later lists replace it.
            if (isFirstData && mSearchLocationAMapBean != null) {
                dataList.add(0, mSearchLocationAMapBean);
            }
            if (pbLocation != null) {
                pbLocation.setVisibility(View.GONE);
            }
            if (searchLocationAdapter != null) {
                searchLocationAdapter.setNewData(dataList);
                // Cleared only when an adapter exists, so in display mode it never changes.
                isFirstData = false;
            }


        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onDestroy nulls mapView, so each lifecycle forward checks it first.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling the map view makes any later lifecycle forward skip the destroyed map.
            mapView = null;
        }
        if (aMapLocationUtil != null) {
            // Location updates exist only if picker mode started them.
            aMapLocationUtil.stopLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mapView != null) {
            // The map's state is saved into the same bundle the activity saves into.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        MenuItem send = menu.findItem(R.id.action_send);
        // isMyAddress chooses between a confirm title and a send title.
        if (isMyAddress) {
            send.setTitle(R.string.str_define);
        } else {
            send.setTitle(R.string.str_send);
        }
        // The action appears only in picker mode, with a span colouring its whole title.
        if (latitude == 0) {
            send.setVisible(true);
            SpannableString spannableString = new SpannableString(send.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(getResources().
                            getColor(R.color.yellowff5)),
                    0, spannableString.length(), 0);
            send.setTitle(spannableString);
        } else {
            send.setVisible(false);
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

    private void sendLocation() {
        SearchLocationAMapBean searchLocationBean = null;
        // Takes the first selected row; after a keyword search nothing is selected until a row is
        // tapped, so the action then does nothing. The adapter exists here because the action is
        // visible only in picker mode.
        List<SearchLocationAMapBean> data = searchLocationAdapter.getData();
        for (SearchLocationAMapBean bean : data) {
            if (bean.isSelect()) {
                searchLocationBean = bean;
                break;
            }
        }
        if (searchLocationBean == null) {
            return;
        }
        PoiItem poiItem = searchLocationBean.getPoiItem();
        Intent intent = getIntent();
        // The chosen PoiItem goes back under "poiInfo" in the intent that started this activity.
        intent.putExtra("poiInfo", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchLocationAMapBean searchLocationBean = (SearchLocationAMapBean) adapter.getItem(position);
        if (searchLocationBean == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        List<SearchLocationAMapBean> data = searchLocationAdapter.getData();
        // Single selection: only the tapped row stays selected.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(i == position);
        }
        searchLocationAdapter.notifyDataSetChanged();
        // Moving the marker here starts no new nearby search, so the list stays as it is.
        LatLonPoint latLonPoint = searchLocationBean.getPoiItem().getLatLonPoint();
        showMarker(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
    }
}
