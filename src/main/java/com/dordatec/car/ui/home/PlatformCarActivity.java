/*
 * Shows a paged list of cars for one platform type, narrowed by a chain of filters: brand, series,
 * model, color and region. Tapping a filter row asks the presenter for that filter's options. The
 * matching onShow callback stores the list and opens a popup for it. Picking an entry updates the
 * id fields, clears every filter below it, rebuilds the search box text from selectMap and reloads
 * the first page. Refresh and load-more send the same seven filter values, and collect results are
 * applied to the row at selectIndex, which the row click handlers set before each request.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.app.BaiduStatisticsInit;
import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.bean.AreaParent;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CarInfoParent;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.adapter.SelectColorPlatSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.dialog.CustomDialog;
import com.dordatec.car.dialog.MembershipInterestsDialog;
import com.dordatec.car.dialog.popwin.AllAreaFilterPop;
import com.dordatec.car.dialog.popwin.CarBrandFilterPop;
import com.dordatec.car.dialog.popwin.CarModelFilterPop;
import com.dordatec.car.dialog.popwin.CarSystemFilterPop;
import com.dordatec.car.dialog.popwin.PlatColorFilterPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CarBrandFilterPresenter;
import com.dordatec.car.mvp.view.CarBrandFilterView;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.PreviewContractActivity;
import com.dordatec.car.ui.adapter.PlatformCarListAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 车辆筛选
 */
public class PlatformCarActivity extends BaseMvpViewActivity<CarBrandFilterView, CarBrandFilterPresenter> implements CarBrandFilterView, BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra keys, used only by startCarBrandFilterActivity to write the extras and by
     * initView to read them back.
     */
    private static final String BRAND_ID = "brandId";
    private static final String BRAND_NAME = "brandName";
    private static final String VEHICLE_ID = "vehicleId";
    private static final String VEHICLE_NAME = "vehicleName";
    /**
     * PLATFORM_TYPE is both the extra key and the lookup key; the three values after it are what
     * callers pass. Only PREFERENTIAL_TYPE and SELF_TYPE are branched on here, so any other value
     * takes the self-run path in statistics and in item-click events.
     */
    public static final String PLATFORM_TYPE = "platformType";
    public static final String SELF_TYPE = "1";
    public static final String FINANCE_TYPE = "2";
    public static final String PREFERENTIAL_TYPE = "4";
    /**
     * Holds SELF_TYPE until initView replaces it with the intent extra, which also falls back to
     * SELF_TYPE when the extra is missing.
     */
    private String platformType = SELF_TYPE;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_filter)
    SwipeRefreshLayout srlFilter;
    /**
     * Its selected state is set by each popup when it opens and cleared by that popup's dismiss
     * listener, so it highlights the filter bar while a popup is showing.
     */
    @BindView(R.id.frame_car_sys_filter)
    FrameLayout frameCarFilter;
    @BindView(R.id.rl_all_area)
    RelativeLayout rlAllArea;
    @BindView(R.id.rl_all_car_model)
    RelativeLayout rlAllCarModel;
    @BindView(R.id.rl_all_color)
    RelativeLayout rlAllColor;
    @BindView(R.id.rl_cars_brand)
    RelativeLayout rlCarsBrand;
    @BindView(R.id.rl_cars_sys)
    RelativeLayout rlCarsSys;
    @BindView(R.id.tv_all_area)
    TTFTextView tvAllArea;
    @BindView(R.id.tv_all_car_model)
    TTFTextView tvAllCarModel;
    @BindView(R.id.tv_all_color)
    TTFTextView tvAllColor;
    @BindView(R.id.tv_car_brand)
    TTFTextView tvCarBrand;
    @BindView(R.id.tv_car_sys)
    TTFTextView tvCarSys;
    @BindView(R.id.tv_car_search)
    TTFTextView tv_car_search;
    /**
     * Filter ids sent with every list request. brandId and vehicleId start from the intent extras
     * and may be null; the pickers set a cleared filter to "" rather than null.
     */
    private String brandId;
    private String vehicleId;
    private String carInfoId;
    private String regionId;
    private PlatformCarListAdapter platformCarListAdapter;
    /**
     * Adapter position of the last tapped row. The collect callbacks read it to find the row to
     * update, so a second tap before the first response arrives moves that update to the new row.
     */
    private int selectIndex;
    /**
     * Kept in fields because their load-more listeners and the onShowMore callbacks must reach the
     * popup that is currently open; each show method replaces the instance.
     */
    private CarSystemFilterPop carSystemFilterPop;
    private CarModelFilterPop carModelFilterPop;
    /**
     * Cached option lists. vehicleList and colorSelectList are refreshed from the popup on
     * dismiss, so pages loaded inside the popup are kept; allAreaList lets the area popup reopen
     * without a new request.
     */
    private List<BrandVehicleBean> vehicleList;
    private List<CarInfoBean> carModelList;
    private List<CarColorBean> colorSelectList;
    private List<AreaBean> allAreaList;
    private PlatColorFilterPop colorFilterPop;
    /**
     * Start as "" so showCarColor can compare each color id against them with equals before any
     * color has been picked.
     */
    private String colorInsideId = "";
    private String colorOutsideId = "";

    /**
     * Display names of the current choices, keyed "1" to "5" as listed in initView;
     * setSearchContent reads them in that order to build the search box text.
     */
    private Map<String, String> selectMap = new HashMap<>();

    /**
     * 跳转筛选
     */
    public static void startCarBrandFilterActivity(Context context, String brandId, String brandName, String vehicleId, String vehicleName,
                                                   String platformType) {
        // Packs the preset brand and series and the platform type as extras; any of them may be
        // null, and initView handles each case.
        Intent intent = new Intent(context, PlatformCarActivity.class);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(BRAND_NAME, brandName);
        intent.putExtra(VEHICLE_ID, vehicleId);
        intent.putExtra(VEHICLE_NAME, vehicleName);
        intent.putExtra(PLATFORM_TYPE, platformType);
        context.startActivity(intent);
    }

    @Override
    protected boolean isOpenBaiduStat() {
        return true;
    }

    @Override
    protected String getBaiduStatActivityName() {
        // Reads the platformType field, so the statistics name follows the value initView stored;
        // FINANCE_TYPE and any other value fall through to the self-run name.
        if (!TextUtils.isEmpty(platformType)) {
            if (platformType.equals(PREFERENTIAL_TYPE)) {
                return "特价专区";
            } else if (platformType.equals(SELF_TYPE)) {
                return "自营车辆";
            }
        }
        return "自营车辆";
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        brandId = intent.getStringExtra(BRAND_ID);
        String brandName = intent.getStringExtra(BRAND_NAME);
        vehicleId = intent.getStringExtra(VEHICLE_ID);
        String vehicleName = intent.getStringExtra(VEHICLE_NAME);

        // A caller that omits the platform type gets the self-run list.
        String typeStr = intent.getStringExtra(PLATFORM_TYPE);
        if (typeStr == null) {
            typeStr = SELF_TYPE;
        }
        platformType = typeStr;

        // If both names are empty strings the result is " ", which trims to empty, so the search
        // box keeps its default hint.
        String searchStr = brandName + " " + vehicleName;
        if (!TextUtils.isEmpty(searchStr) && !TextUtils.isEmpty(searchStr.trim())) {
            tv_car_search.setText(searchStr);
        }

        if (!TextUtils.isEmpty(brandName)) {
            tvCarBrand.setText(brandName);
        }
        if (!TextUtils.isEmpty(vehicleName)) {
            tvCarSys.setText(vehicleName);
        }

        // 键: 1品牌 2车系 3款式 4颜色 5地区
        selectMap.put("1", brandName);//品牌
        selectMap.put("2", vehicleName);//车系

        // Pull-to-refresh calls onRefresh, which re-sends the first-page request with the current
        // filter ids.
        setSwipeRefreshLayoutColor(srlFilter);
        srlFilter.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        platformCarListAdapter = new PlatformCarListAdapter();
        platformCarListAdapter.setHasStableIds(true);
        // The empty layout appears whenever the adapter's data is null or empty, including when
        // onShowData receives no page.
        platformCarListAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        recyclerView.setAdapter(platformCarListAdapter);
        platformCarListAdapter.setOnItemChildClickListener(this);
        platformCarListAdapter.setOnItemClickListener(this);
        // Scrolling to the end of recyclerView calls onLoadMoreRequested, which requests the next
        // page with the same filters.
        platformCarListAdapter.setOnLoadMoreListener(this, recyclerView);
        // Loads the first page at once, filtered only by the brand and series ids taken from the
        // intent.
        onRefresh();
    }

    /**
     * The series row needs a brand, and the model and color rows need both a brand and a series;
     * without them a dialog asks for the missing choice and no request is sent. The brand list is
     * fetched on every tap.
     */
    @OnClick({R.id.iv_back, R.id.tv_car_search, R.id.tv_member_interests,
            R.id.rl_cars_brand, R.id.rl_cars_sys, R.id.rl_all_car_model, R.id.rl_all_area, R.id.rl_all_color})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {//返回
            onBackPressed();
        } else if (viewId == R.id.tv_car_search) {//搜索
            SearchCarActivity.startSearchCarActivity(this, platformType);
        } else if (viewId == R.id.tv_member_interests) {//会员权益
            MembershipInterestsDialog dialog = new MembershipInterestsDialog(this);
            dialog.show();
        } else if (viewId == R.id.rl_cars_brand) {//全部汽车品牌
            mPresenter.onRequestBrandList();
        } else if (viewId == R.id.rl_cars_sys) {//车系选择
            if (TextUtils.isEmpty(brandId)) {
                new CustomDialog(PlatformCarActivity.this, getString(R.string.pls_select_car_brand)).show();
                return;
            }
            mPresenter.onRequestBrandVehicleList(brandId);
        } else if (viewId == R.id.rl_all_car_model) {//款式
            if (TextUtils.isEmpty(brandId)) {
                new CustomDialog(PlatformCarActivity.this, getString(R.string.pls_select_car_brand)).show();
                return;
            }
            if (TextUtils.isEmpty(vehicleId)) {
                new CustomDialog(PlatformCarActivity.this, getString(R.string.pls_select_car_vehicle)).show();
                return;
            }
            mPresenter.onRequestCarModelList(brandId, vehicleId);
        } else if (viewId == R.id.rl_all_area) {//地区
            // Regions are requested only until a non-empty list has been cached; after that the
            // popup reopens from allAreaList.
            if (allAreaList == null || allAreaList.size() == 0) {
                mPresenter.onRequestAllAreaList();
            } else {
                showAllArea();
            }
        } else if (viewId == R.id.rl_all_color) {//颜色
            if (TextUtils.isEmpty(brandId)) {
                new CustomDialog(PlatformCarActivity.this, getString(R.string.pls_select_car_brand)).show();
                return;
            }
            if (TextUtils.isEmpty(vehicleId)) {
                new CustomDialog(PlatformCarActivity.this, getString(R.string.pls_select_car_vehicle)).show();
                return;
            }
            mPresenter.onRequestCarBrandColorList(brandId, vehicleId);
        }
    }

    /**
     * 点击汽车item
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends a statistics event built from the car's brand, series, model and guide price, then
        // opens the order page for that car id.
        CarBean item = (CarBean) adapter.getItem(position);
        if (item == null) return;

        //统计
        CarInfoBean carInfo = item.getCarInfo();
        BrandVehicleBean brandVehicle = carInfo.getBrandVehicle();
        String brandName = brandVehicle.getBrandName();
        String vehicleName = brandVehicle.getVehicleName();
        String carModel = carInfo.getCarModel();
        String carGuidePrice = carInfo.getCarGuidePrice();
        // Only the special-offer type uses the special-offer event; every other platform type,
        // including finance, uses the self-run event.
        if (platformType.equals(PREFERENTIAL_TYPE)) {
            BaiduStatisticsInit.pushEventByTejia(brandName, vehicleName, carModel, carGuidePrice);
        } else {
            //自营车辆、金融购车
            BaiduStatisticsInit.pushEventByZiying(brandName, vehicleName, carModel, carGuidePrice);
        }

        selectIndex = position;
        AddOrderActivity.startAddOrderActivity(PlatformCarActivity.this, item.getCarId(), false, null, "",
                false, platformType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarBean item = (CarBean) adapter.getItem(position);
        if (item == null) return;

        // Must be set before the collect request so onShowAddCollect and onShowCancelCollect find
        // this row when the response arrives.
        selectIndex = position;
        int viewId = view.getId();
        if (viewId == R.id.iv_collect) {//收藏
            // Toggles on the bean's current flag: a collected car sends the cancel request and any
            // other car sends the add request.
            if (item.isCollect()) {
                mPresenter.onRequestCancelCollect(item.getCarId());
            } else {
                mPresenter.onRequestAddCollect(item.getCarId());
            }
        } else if (viewId == R.id.tv_member_buy) {//立即购买
            // Type 1 with stock left opens the order page. Type 1 with zero remaining, type 2 and
            // type 3 start a customer-service chat. Any other type does nothing.
            int carType = item.getCarType();
            if (carType == 1) {
                if (item.getRemainingQuantity() == 0) {//咨询客服
                    contactService(item);
                    return;
                }
                AddOrderActivity.startAddOrderActivity(PlatformCarActivity.this, item.getCarId(), false,
                        null, "", false, platformType);
            } else if (carType == 2) {
                contactService(item);
            } else if (carType == 3) {
                contactService(item);
            }
        } else if (viewId == R.id.tv_preview_contract) {//协议预览
            PreviewContractActivity.onRequestShowAgreement(PlatformCarActivity.this, item.getCarId(), 1);
        }
    }

    /**
     * 跳转及时通讯获取
     */
    private void contactService(CarBean carBean) {
        if (carBean == null) return;
        // Builds the chat helper for this car and starts the contact request through it.
        ContactChat chat = new ContactChat(this, carBean, "3", false);
        chat.requestContact();
    }

    @Override
    public void onRefresh() {
        onRequestPlatformData();
    }

    @Override
    public void onShowData(PlatformCarParent parent) {
        // Replaces the whole list with the first page. A missing page clears the list, which
        // brings up the empty view.
        PageBean<CarBean> pageBean = parent.getData();
        if (pageBean == null) {
            platformCarListAdapter.setNewData(null);
            return;
        }
        List<CarBean> dataList = pageBean.getDataList();
        platformCarListAdapter.setNewData(dataList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // Ends paging when the first page already holds everything. For example, offset 12 and
        // totalSize 12 end it; true hides the end footer. Only exact equality is checked here,
        // while the load-more path uses >=.
        if (offset == totalSize) {
            platformCarListAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    protected CarBrandFilterPresenter createPresenter() {
        return new CarBrandFilterPresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages continue with the filter ids current at the time of the scroll; a filter pick
        // reloads the first page through onRequestPlatformData.
        onRequestMorePlatformData();
    }

    @Override
    public void onShowMorePlatformCarList(PlatformCarParent parent) {
        // Appends the next page. A missing page or missing list stops paging.
        PageBean<CarBean> pageBean = parent.getData();
        if (pageBean == null) {
            platformCarListAdapter.loadMoreEnd();
            return;
        }

        List<CarBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            platformCarListAdapter.loadMoreEnd();
        } else {
            platformCarListAdapter.addData(dataList);

            int offset = pageBean.getOffset();
            int totalSize = pageBean.getTotalSize();
            // For example, offset 40 and totalSize 35 end paging, while offset 20 and totalSize 35
            // call loadMoreComplete so the next scroll to the bottom asks again.
            if (offset >= totalSize) {
                platformCarListAdapter.loadMoreEnd();
            } else {
                platformCarListAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMorePlatformCarListError(String errorMsg) {
        // Marks the load-more footer as failed so the adapter can offer a retry, and leaves the
        // rows already loaded in place.
        platformCarListAdapter.loadMoreFail();
    }

    @Override
    public void onShowAddCollect(AddCancelCollectParent parent) {
        showToast(R.string.collect_success);
        // Updates the bean and, when getViewByPosition finds the row's view, the heart icon's
        // selected state. When no view is returned, only the bean changes.
        CarBean item = platformCarListAdapter.getItem(selectIndex);
        if (item != null) {
            item.setCollect(true);
            ImageView viewByPosition = (ImageView) platformCarListAdapter.getViewByPosition(selectIndex, R.id.iv_collect);
            if (viewByPosition != null) {
                viewByPosition.setSelected(item.isCollect());
            }
        }
    }

    @Override
    public void onShowAddCollectError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowCancelCollect(AddCancelCollectParent parent) {
        showToast(R.string.cancel_collect_success);
        // Mirror of onShowAddCollect: clears the flag on the row at selectIndex and updates its
        // icon if the view is available.
        CarBean item = platformCarListAdapter.getItem(selectIndex);
        if (item != null) {
            item.setCollect(false);
            ImageView viewByPosition = (ImageView) platformCarListAdapter.getViewByPosition(selectIndex, R.id.iv_collect);
            if (viewByPosition != null) {
                viewByPosition.setSelected(item.isCollect());
            }
        }
    }

    @Override
    public void onShowCancelCollectError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowBrandList(BrandParent parent) {//所有品牌
        // Returns without a popup when no page arrives. With a non-empty list, a preselected "all"
        // entry with id "0" is placed first; an empty or null list is passed to the popup
        // unchanged.
        PageBean<BrandBean> pageBean = parent.getData();
        if (pageBean == null) return;
        List<BrandBean> dataList = pageBean.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            //添加全部数据
            BrandBean brandBean = new BrandBean();
            brandBean.setBrandId("0");
            brandBean.setSelect(true);
            brandBean.setServiceType(1);
            brandBean.setLogo(R.mipmap.zcg_logo_round128);
            brandBean.setBrandName(getString(R.string.all));
            dataList.add(0, brandBean);
        }
        showCarBrandList(dataList);
    }

    /**
     * 设置搜索框内容
     */
    private void setSearchContent() {
        // Joins the non-empty names in key order, each followed by a space except the region. For
        // example, brand A and model X with the rest empty give "A X "; when everything is empty
        // the hint string is shown instead.
        String brandName = selectMap.get("1");
        String vehicleName = selectMap.get("2");
        String carModel = selectMap.get("3");
        String colorName = selectMap.get("4");
        String regionName = selectMap.get("5");
        String searchStr = "";
        if (!TextUtils.isEmpty(brandName)) {
            searchStr += brandName + " ";
        }
        if (!TextUtils.isEmpty(vehicleName)) {
            searchStr += vehicleName + " ";
        }
        if (!TextUtils.isEmpty(carModel)) {
            searchStr += carModel + " ";
        }
        if (!TextUtils.isEmpty(colorName)) {
            searchStr += colorName + " ";
        }
        if (!TextUtils.isEmpty(regionName)) {
            searchStr += regionName;
        }

        if (!TextUtils.isEmpty(searchStr)) {
            tv_car_search.setText(searchStr);
        } else {
            tv_car_search.setText(getString(R.string.str_search_car_tips));
        }
    }

    /**
     * 车辆品牌列表
     */
    private void showCarBrandList(List<BrandBean> list) {
        // A new popup is built on every call and anchored at the series row; it is not stored,
        // because the brand list has no load-more.
        CarBrandFilterPop brandFilterPop = new CarBrandFilterPop(this, rlCarsSys);
        brandFilterPop.showPopupWindow(list);

        frameCarFilter.setSelected(true);
        tvCarBrand.setSelected(true);

        brandFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandBean>() {
            @Override
            public void onClickView(View view, BrandBean item) {
                // The "all" entry's id "0" becomes "", so the following request carries no brand
                // filter.
                brandId = item.getBrandId();
                if (!TextUtils.isEmpty(brandId)&&brandId.equals("0")){
                    brandId="";
                }
                // A new brand invalidates every lower filter, so the series, model, color and
                // region ids and labels are all reset before the reload.
                vehicleId = "";
                carInfoId = "";
                colorInsideId = "";
                colorOutsideId = "";
                regionId = "";
                tvCarSys.setText(R.string.car_type);
                tvAllCarModel.setText(R.string.all_car_model);
                tvAllColor.setText(R.string.all_color);
                tvAllArea.setText(R.string.all_area);

                String brandName = item.getBrandName();
                tvCarBrand.setText(brandName);
                tvCarSys.setText(R.string.car_val);

                // Keeps selectMap in step with the reset ids so the search text shows only the
                // brand.
                selectMap.put("1", brandName);//品牌
                selectMap.put("2", "");//车系
                selectMap.put("3", "");//款式
                selectMap.put("4", "");//颜色
                selectMap.put("5", "");//地区
                setSearchContent();
                onRequestPlatformData();
            }
        });
        // Clears the filter bar highlight however the popup closes, whether after a pick or when
        // it is dismissed without one.
        brandFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarFilter.setSelected(false);
                tvCarBrand.setSelected(false);
            }
        });
    }

    @Override
    public void onShowBrandListError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowBrandVehicleList(BrandVehicleParent parent) {//所有车系
        // An "all series" entry with an empty id is placed first in a non-empty list, so picking
        // it clears vehicleId.
        PageBean<BrandVehicleBean> pageBean = parent.getData();
        if (pageBean == null) return;
        vehicleList = pageBean.getDataList();
        if (null != vehicleList && vehicleList.size() != 0) {
            BrandVehicleBean brandVehicleBean = new BrandVehicleBean();
            brandVehicleBean.setVehicleId("");
            brandVehicleBean.setVehicleName(getString(R.string.all_model));
            vehicleList.add(0, brandVehicleBean);
        }
        // The popup must be created before the paging check below, so that loadMoreEnd reaches
        // this new popup and not the one from an earlier open.
        showCarsBrandVehicle();
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // For example, offset 10 and totalSize 10 mean the first page already holds every series,
        // so the popup's load-more is ended at once.
        if (offset == totalSize && carSystemFilterPop != null) {
            carSystemFilterPop.loadMoreEnd();
        }
    }

    /**
     * 车系选择
     */
    private void showCarsBrandVehicle() {
        carSystemFilterPop = new CarSystemFilterPop(this, rlCarsSys);
        // Hands the popup the cached list together with the current series id.
        carSystemFilterPop.showPopupWindow(vehicleList, vehicleId);

        frameCarFilter.setSelected(true);
        tvCarSys.setSelected(true);

        carSystemFilterPop.setRequestLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (carSystemFilterPop != null) {
                    // Uses the brandId current at scroll time, which matches the list while this
                    // popup is open because only a brand pick changes it.
                    mPresenter.onRequestMoreBrandVehicleList(brandId);
                }
            }
        });

        carSystemFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandVehicleBean>() {
            @Override
            public void onClickView(View view, BrandVehicleBean item) {
                // A series pick keeps the brand and resets model, color and region, both the ids
                // and their labels.
                vehicleId = item.getVehicleId();
                String vehicleName = item.getVehicleName();
                tvCarSys.setText(vehicleName);
                carInfoId = "";
                colorInsideId = "";
                colorOutsideId = "";
                regionId = "";
                tvAllCarModel.setText(R.string.all_car_model);
                tvAllColor.setText(R.string.all_color);
                tvAllArea.setText(R.string.all_area);

                selectMap.put("2", vehicleName);//车系
                selectMap.put("3", "");//款式
                selectMap.put("4", "");//颜色
                selectMap.put("5", "");//地区
                setSearchContent();
                onRequestPlatformData();
            }
        });
        carSystemFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarFilter.setSelected(false);
                tvCarSys.setSelected(false);
                // Stores the popup's full list, including pages loaded while it was open, back
                // into the cache.
                vehicleList = carSystemFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowBrandVehicleListError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowMoreBrandVehicleList(BrandVehicleParent parent) {
        PageBean<BrandVehicleBean> pageBean = parent.getData();
        if (pageBean == null) return;
        if (carSystemFilterPop != null) {
            // Appends the extra page inside the open popup; the response is dropped if no series
            // popup exists.
            carSystemFilterPop.showMoreData(pageBean);
        }
    }

    @Override
    public void onShowMoreBrandVehicleListError(String errorMsg) {
        if (carSystemFilterPop != null) {
            // Lets the series popup show its own load-more failure instead of a toast.
            carSystemFilterPop.loadMoreFail();
        }
    }


    @Override
    public void onShowCarModel(CarInfoParent parent) {
        PageBean<CarInfoBean> pageBean = parent.getData();
        if (pageBean == null) return;

        // No "all" entry is added here; the first model is marked selected. The popup reports the
        // "all" choice as a null item, which the listener below handles.
        carModelList = pageBean.getDataList();
        if (null != carModelList && carModelList.size() != 0) {
            carModelList.get(0).setSelect(true);
        }
        showCarModel();

        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // As with series, the check runs after showCarModel so it targets the popup just created.
        if (offset == totalSize && carModelFilterPop != null) {
            carModelFilterPop.loadMoreEnd();
        }
    }

    /**
     * 显示车辆款式
     */
    private void showCarModel() {
        carModelFilterPop = new CarModelFilterPop(this, rlAllCarModel);
        carModelFilterPop.showPopupWindow(carModelList);

        frameCarFilter.setSelected(true);
        tvAllCarModel.setSelected(true);

        carModelFilterPop.setRequestLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (carModelFilterPop != null) {
                    // Pages of models need both the brand and series ids current at scroll time.
                    mPresenter.onRequestMoreCarModelList(brandId, vehicleId);
                }
            }
        });

        carModelFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<CarInfoBean>() {
            @Override
            public void onClickView(View view, CarInfoBean item) {
                // A null item clears the model filter and everything below it, then reloads the
                // list.
                if (item == null) {
                    tvAllCarModel.setText(R.string.all_car_model);

                    carInfoId = "";//款式
                    colorInsideId = "";//颜色
                    colorOutsideId = "";//颜色
                    regionId = "";//地区
                    selectMap.put("3", "");//款式
                    selectMap.put("4", "");//颜色
                    selectMap.put("5", "");//地区
                    setSearchContent();
                    onRequestPlatformData();
                    return;
                }
                // A model pick keeps brand and series and resets color and region.
                carInfoId = item.getCarInfoId();//款式
                colorInsideId = "";//颜色
                colorOutsideId = "";//颜色
                regionId = "";//地区
                tvAllColor.setText(R.string.all_color);
                tvAllArea.setText(R.string.all_area);

                String carModel = item.getCarModel();
                tvAllCarModel.setText(carModel);

                selectMap.put("3", carModel);//款式
                selectMap.put("4", "");//颜色
                selectMap.put("5", "");//地区
                setSearchContent();
                onRequestPlatformData();
            }
        });
        carModelFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarFilter.setSelected(false);
                tvAllCarModel.setSelected(false);
            }
        });
        // Here the list is read back right after the popup opens, not on dismiss as for series and
        // color, so pages loaded later are not cached in this field.
        carModelList = carModelFilterPop.getAllData();
    }

    @Override
    public void onShowCarModelError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowMoreCarModel(CarInfoParent parent) {
        PageBean<CarInfoBean> pageBean = parent.getData();
        if (pageBean == null) return;

        if (carModelFilterPop != null) {
            // Appends the extra page inside the open model popup.
            carModelFilterPop.showMoreData(pageBean);
        }
    }

    @Override
    public void onShowMoreCarModelError(String errorMsg) {
        if (carModelFilterPop != null) {
            carModelFilterPop.loadMoreFail();
        }
    }

    @Override
    public void onShowCarArea(AreaParent parent) {
        // Only the children of the first top-level region are offered. An empty response shows
        // nothing and leaves allAreaList empty, so the next tap requests again.
        List<AreaBean> areaBeanList = parent.getData();
        if (areaBeanList != null && areaBeanList.size() != 0) {
            AreaBean areaBean = areaBeanList.get(0);
            allAreaList = areaBean.getChildrenRegions();
            showAllArea();
        }
    }

    /**
     * 地区
     */
    private void showAllArea() {
        AllAreaFilterPop allAreaFilterPop = new AllAreaFilterPop(this, rlAllArea);
        allAreaFilterPop.showPopupWindow(allAreaList);

        frameCarFilter.setSelected(true);
        tvAllArea.setSelected(true);

        allAreaFilterPop.setOnSelectAreaListener(new AllAreaFilterPop.OnSelectAreaListener() {
            @Override
            public void onSelectArea(String regionName, String regionId) {
                // A pick with both name and id empty is the "all areas" choice and restores the
                // default label; the id is stored as given either way.
                if (TextUtils.isEmpty(regionName) && TextUtils.isEmpty(regionId)) {
                    tvAllArea.setText(R.string.all_area);
                } else {
                    tvAllArea.setText(regionName);
                }
                // Qualified with the activity name because the listener parameter has the same
                // name as the field.
                PlatformCarActivity.this.regionId = regionId;

                selectMap.put("5", regionName);//地区
                setSearchContent();
                onRequestPlatformData();
                // The cache is refreshed when an area is picked rather than on dismiss.
                allAreaList = allAreaFilterPop.getAllData();
            }
        });
        allAreaFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarFilter.setSelected(false);
                tvAllArea.setSelected(false);
            }
        });
    }

    @Override
    public void onShowCarAreaError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowCarBrandColorList(CarColorParent parent) {//下拉颜色大类
        // No "all" entry is added to colors. The popup is built first, then the paging check runs
        // on it.
        PageBean<CarColorBean> pageBean = parent.getData();
        if (pageBean == null) return;
        colorSelectList = pageBean.getDataList();
        showCarColor();

        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        if (offset == totalSize && colorFilterPop != null) {
            colorFilterPop.loadMoreEnd();
        }
    }

    /**
     * 颜色列表
     */
    private void showCarColor() {
        // Marks colors whose id equals the current interior or exterior id, so an earlier choice
        // shows as selected when the popup reopens. Because the cleared ids are "", nothing is
        // marked before a first pick.
        if (colorSelectList != null && colorSelectList.size() != 0) {
            for (CarColorBean colorBean : colorSelectList) {
                String carColorId = colorBean.getCarColorId();
                if (carColorId.equals(colorInsideId) || carColorId.equals(colorOutsideId)) {
                    colorBean.setSelect(true);
                }
            }
        }
        colorFilterPop = new PlatColorFilterPop(this, rlAllColor);
        colorFilterPop.showPopupWindow(colorSelectList);

        frameCarFilter.setSelected(true);
        tvAllColor.setSelected(true);

        colorFilterPop.setRequestLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (colorFilterPop != null) {
                    mPresenter.onRequestMoreCarBrandColorList(brandId, vehicleId);
                }
            }
        });

        colorFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<List<SelectColorPlatSection>>() {
            @Override
            public void onClickView(View view, List<SelectColorPlatSection> list) {
                // A null list from the popup clears the color and region filters and their search
                // text, then reloads.
                if (list == null) {
                    tvAllColor.setText(R.string.all_color);
                    colorInsideId = "";//颜色
                    colorOutsideId = "";//颜色
                    regionId = "";//地区
                    selectMap.put("3", "");//款式
                    selectMap.put("4", "");//颜色
                    selectMap.put("5", "");//地区

                    setSearchContent();
                    onRequestPlatformData();
                    return;
                }
                // Rebuilds both color ids from the selected flags. Entries of type 1 set the
                // interior id and entries of type 2 set the exterior id.
                regionId = "";//地区
                colorInsideId = "";//颜色
                colorOutsideId = "";//颜色
                StringBuilder colorStr = new StringBuilder();
                for (SelectColorPlatSection section : list) {
                    CarColorBean colorBean = section.t;
                    if (colorBean != null) {
                        if (colorBean.getCarColorType() == 1) {//内饰
                            if (colorBean.isSelect()) {
                                colorInsideId = colorBean.getCarColorId();
                                // Each match replaces colorStr, so the label shows only the last
                                // selected color in list order. For example, interior "black"
                                // followed by exterior "white" shows "white" while both ids are
                                // set.
                                colorStr = new StringBuilder(colorBean.getCarColor());
                            }
                        } else if (colorBean.getCarColorType() == 2) {//外观
                            if (colorBean.isSelect()) {
                                colorOutsideId = colorBean.getCarColorId();
                                colorStr = new StringBuilder(colorBean.getCarColor());
                            }
                        }
                    }
                }
                tvAllColor.setText(colorStr.toString());

                // The region is reset here even though the color pick itself keeps the model.
                selectMap.put("4", colorStr.toString());//颜色
                selectMap.put("5", "");//地区
                setSearchContent();
                onRequestPlatformData();
            }
        });
        colorFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarFilter.setSelected(false);
                tvAllColor.setSelected(false);
                // Stores the popup's full list, including selection flags and loaded pages, for
                // the next open.
                colorSelectList = colorFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowCarBrandColorListError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowMoreCarBrandColorList(CarColorParent parent) {
        PageBean<CarColorBean> pageBean = parent.getData();
        if (pageBean == null) return;
        if (colorFilterPop != null) {
            // Appends the extra page inside the open color popup.
            colorFilterPop.showMoreData(pageBean);
        }
    }

    @Override
    public void onShowMoreCarBrandColorListError(String errorMsg) {
        if (colorFilterPop != null) {
            colorFilterPop.loadMoreFail();
        }
    }

    /**
     * 获取筛选列表
     */
    private void onRequestPlatformData() {
        // Sends the first-page request with all current filter values. Refresh and every filter
        // pick go through here, so a pick always starts paging from the top.
        mPresenter.onRequestPlatformCarList(platformType, brandId, vehicleId, carInfoId, colorInsideId, colorOutsideId, regionId);
    }

    /**
     * 加载更多，带筛选参数
     */
    private void onRequestMorePlatformData() {
        // Sends the same seven values as the first-page request, so appended pages match the
        // filtered list already shown.
        mPresenter.onRequestMorePlatformCarList(platformType, brandId, vehicleId, carInfoId, colorInsideId, colorOutsideId, regionId);
    }

    @Override
    public void onShowRefresh() {
        // Refresh indicator driven by the presenter, so it also shows for filter-triggered
        // reloads, not only for pull-to-refresh.
        srlFilter.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlFilter.setRefreshing(false);
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_brand_filter;
    }
}
