/*
 * Shows a paged list of car photo entries that the user can narrow by brand tab, by that brand's
 * series and by one interior or exterior color. Every request goes to the presenter, which calls
 * back into the onShow methods that render results. Tab 0 is a prepended "hot" entry that requests
 * by type code with only the color ids. Any other tab stores its brand id and first loads that
 * brand's series; the series callback both fetches the filtered car list and opens the series
 * popup. brandId, vehicleId, colorInsideId and colorOutsideId are shared by the refresh,
 * load-more, tab and popup handlers, so each handler resets vehicleId where the scope changes
 * before it requests.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.app.BaiduStatisticsInit;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.popwin.CarSystemFilterPop;
import com.dordatec.car.dialog.popwin.ColorFilterPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CarSourcePresenter;
import com.dordatec.car.mvp.view.CarSourceView;
import com.dordatec.car.ui.activity.CarSourceDetailActivity;
import com.dordatec.car.ui.adapter.CarSourceAdapter;
import com.dordatec.car.ui.adapter.CarSourceMagiAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CarSourceActivity extends BaseMvpViewActivity<CarSourceView, CarSourcePresenter> implements CarSourceView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_car)
    RecyclerView rvCar;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.mi_car)
    MagicIndicator miCar;

    @BindView(R.id.ll_select_car)
    LinearLayout llSelectCar;

    @BindView(R.id.tv_color)
    TTFTextView tvAllColor;

    @BindView(R.id.frame_car_source)
    FrameLayout frameCarSource;

    @BindView(R.id.line)
    View view_line;

    private CarSourceAdapter carSourceAdapter;

    /**
     * Tab titles copied from brandList in the same order, so one tab position indexes both lists.
     */
    private List<String> titleList;

    private List<BrandBean> brandList;
    /**
     * 汽车系统筛选弹框
     */
    private CarSystemFilterPop carSystemFilterPop;

    /**
     * Brand of the selected tab. It stays null until a non-zero tab is chosen, and it keeps its
     * value when the same tab is tapped again.
     */
    private String brandId;
    /**
     * Selected series id. The empty string stands for all series and matches the id given to the
     * prepended "all models" entry.
     */
    private String vehicleId;

    /**
     * Series shown in the popup, with an "all models" entry at index 0. It is replaced by the
     * popup's accumulated data on dismiss.
     */
    private List<BrandVehicleBean> vehicleList;

    /**
     * 颜色选择集合
     */
    private List<CarColorBean> colorSelectList;

    /**
     * 选中品牌位置
     */
    private int selectTabPosition;
    /**
     * 内饰颜色id
     */
    private String colorInsideId;
    /**
     * 外饰颜色id
     */
    private String colorOutsideId;

    @Override
    protected boolean isOpenBaiduStat() {
        return true;
    }

    @Override
    protected String getBaiduStatActivityName() {
        return "实车图片";
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_source;
    }

    @Override
    protected CarSourcePresenter createPresenter() {
        return new CarSourcePresenter(this);
    }

    /**
     * 启动实车图片
     *
     * @param context context
     */
    public static void startCarSourceActivity(Context context) {
        context.startActivity(new Intent(context, CarSourceActivity.class));
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.real_car_pictures);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        rvCar.setLayoutManager(new LinearLayoutManager(this));
        carSourceAdapter = new CarSourceAdapter();
        carSourceAdapter.setEmptyView(R.layout.layout_empty_data, rvCar);
        carSourceAdapter.setOnLoadMoreListener(this, rvCar);
        carSourceAdapter.setOnItemClickListener(this);
        rvCar.setAdapter(carSourceAdapter);

        // The first load uses the tab-0 request while both color ids are still null, because no
        // filter has been chosen yet. The brand tabs are requested separately.
        mPresenter.onRequestDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);

        mPresenter.onRequestBrandList();
    }

    @OnClick({R.id.rl_search, R.id.tv_color})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                SearchCarSourceActivity.startCarSourceActivity(this);
                break;
            case R.id.tv_color:
                // Colors are fetched for the current brandId (null before any brand tab is picked)
                // only while nothing is cached. After that, the cached list is reopened with the
                // selection the last popup left in it.
                if (colorSelectList == null || colorSelectList.size() == 0) {
                    mPresenter.onRequestCarBrandColorList(brandId);
                } else {
                    showCarColor();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter returns null for a position outside its data, so such clicks are
        // ignored.
        CarImageBean carSourceBean = (CarImageBean) adapter.getItem(position);
        if (carSourceBean == null) {
            return;
        }
        CarInfoBean carInfo = carSourceBean.getCarInfo();
        BrandVehicleBean brandVehicle = carInfo.getBrandVehicle();
        // Records a statistics event with brand, series, model and guide price before opening the
        // detail screen.
        BaiduStatisticsInit.pushEventByShiche(brandVehicle.getBrandName(), brandVehicle.getVehicleName(), carInfo.getCarModel(), carInfo.getCarGuidePrice());
        CarSourceDetailActivity.startCarSourceDetailActivity(this, carSourceBean, false);
    }

    @Override
    public void onRefresh() {
        // Without tabs, a pull retries the brand list. Otherwise it reloads page one of whatever
        // the selected tab shows.
        if (titleList == null || brandList.size() == 0) {
            mPresenter.onRequestBrandList();
        } else {
            if (selectTabPosition == 0) {
                // Clearing the series here means that returning to the same brand tab later starts
                // from all series, because the tab handler keeps vehicleId when brandId is
                // unchanged.
                vehicleId = "";
                mPresenter.onRequestDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);
            } else {
                onRequestDataList();
            }
        }
    }

    @Override
    public void onShowData(BrandParent brandParent) {
        PageBean<BrandBean> brandPageBean = brandParent.getData();
        if (brandPageBean == null) {
            return;
        }
        brandList = brandPageBean.getDataList();
        if (brandList == null || brandList.size() == 0) {
            return;
        }
        // A blank brand with the "hot" label is inserted at index 0, so list positions equal tab
        // positions and tab 0 has no brand id.
        BrandBean allBrandBean = new BrandBean();
        allBrandBean.setBrandName(getResources().getString(R.string.hot_car));
        brandList.add(0, allBrandBean);
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        BrandBean brandBean;
        for (int i = 0; i < brandList.size(); i++) {
            brandBean = brandList.get(i);
            titleList.add(brandBean.getBrandName());
        }

        // Tabs are built only after brands arrive, so a tab click always finds brandList filled.
        initTabView();
    }

    private void initTabView() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CarSourceMagiAdapter adapter = new CarSourceMagiAdapter(titleList);
        adapter.setOnTabClickListener(new CarSourceMagiAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                selectTabPosition = position;
                // No pager drives the indicator, so it is moved by hand: onPageSelected marks the
                // tab and onPageScrolled with zero offset places the indicator on it.
                miCar.onPageSelected(selectTabPosition);
                miCar.onPageScrolled(selectTabPosition, 0, 0);
                if (selectTabPosition != 0) {
                    BrandBean newBrandBean = brandList.get(selectTabPosition);
                    String newBrandId = newBrandBean.getBrandId();
                    // Tapping the same brand again keeps the chosen series; switching to a
                    // different brand clears it.
                    if (!newBrandId.equals(CarSourceActivity.this.brandId)) {
                        CarSourceActivity.this.vehicleId = "";
                        CarSourceActivity.this.brandId = newBrandId;
                    }
                    // The series list is requested on every brand tap. Its callback loads the cars
                    // and reopens the series popup.
                    mPresenter.onRequestBrandVehicleList(CarSourceActivity.this.brandId);
                } else {
                    vehicleId = "";
                    mPresenter.onRequestDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);
                }
            }
        });
        commonNavigator.setAdapter(adapter);
        miCar.setNavigator(commonNavigator);
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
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
    public void onLoadMoreRequested() {
        // Load-more follows the same tab-0 versus brand split as refresh, using the presenter's
        // next-page variants.
        if (selectTabPosition == 0) {
            mPresenter.onRequestMoreDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);
        } else {
            onRequestMoreDataList();
        }
    }

    @Override
    public void onShowBrandVehicleList(BrandVehicleParent brandVehicleParent) {
        PageBean<BrandVehicleBean> pageBean = brandVehicleParent.getData();
        if (pageBean == null) {
            return;
        }
        vehicleList = pageBean.getDataList();
        // The "all models" entry is added only when the page has series. Its empty id is the value
        // vehicleId holds for no series filter.
        if (vehicleList != null && vehicleList.size() != 0) {
            BrandVehicleBean brandVehicleBean = new BrandVehicleBean();
            brandVehicleBean.setVehicleId("");
            brandVehicleBean.setVehicleName(getString(R.string.all_model));
            vehicleList.add(0, brandVehicleBean);
        }
        // Loads the brand's cars with the current series and color filters.
        onRequestDataList();

        // A new popup is built on each series response and replaces the earlier instance in
        // carSystemFilterPop.
        showCarsBrandVehicle();

        // An offset equal to the total means the first page held every series, so the popup's
        // paging is closed. This must run after the popup is created so carSystemFilterPop refers
        // to the new one.
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            if (carSystemFilterPop != null) {
                carSystemFilterPop.loadMoreEnd();
            }
        }
    }

    /**
     * 展示汽车系列
     */
    private void showCarsBrandVehicle() {
        // The popup is anchored under llSelectCar, and the current vehicleId is passed so it can
        // mark the chosen series.
        carSystemFilterPop = new CarSystemFilterPop(this, llSelectCar);
        carSystemFilterPop.showPopupWindow(vehicleList, vehicleId);
        //将下箭头设置选中状态
        frameCarSource.setSelected(true);
        carSystemFilterPop.setRequestLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (carSystemFilterPop != null) {
                    // Fetches the next page of series for the current brandId.
                    mPresenter.onRequestMoreBrandVehicleList(brandId);
                }
            }
        });
        carSystemFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandVehicleBean>() {
            @Override
            public void onClickView(View view, BrandVehicleBean brandVehicleBean) {
                // Picking a series reloads the brand's cars with the current colors. The "all
                // models" entry sets vehicleId to "".
                vehicleId = brandVehicleBean.getVehicleId();
                onRequestDataList();
            }
        });
        carSystemFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarSource.setSelected(false);
                // Keeps the popup's data, including pages added by its load-more, until the next
                // series response overwrites it.
                vehicleList = carSystemFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowBrandVehicleListError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowMoreBrandVehicleList(BrandVehicleParent brandVehicleParent) {
        PageBean<BrandVehicleBean> pageBean = brandVehicleParent.getData();
        if (pageBean == null) {
            return;
        }

        if (carSystemFilterPop != null) {
            // Appends the page to the open popup's list.
            carSystemFilterPop.showMoreData(pageBean);
        }
    }

    @Override
    public void onShowMoreBrandVehicleListError(String msg) {
        if (carSystemFilterPop != null) {
            // Marks the popup's paging as failed. The message is not shown.
            carSystemFilterPop.loadMoreFail();
        }
    }

    @Override
    public void onShowCarBrandColorList(CarColorParent parent) {
        PageBean<CarColorBean> pageBean = parent.getData();
        if (pageBean == null) {
            return;
        }
        colorSelectList = pageBean.getDataList();
        if (colorSelectList != null && colorSelectList.size() != 0) {
            // On a freshly fetched list, the first color starts out selected.
            colorSelectList.get(0).setSelect(true);
        }
        showCarColor();
    }

    private void showCarColor() {
        // A new popup is built on each open. It is final so the dismiss listener can read its
        // data.
        final ColorFilterPop colorFilterPop = new ColorFilterPop(this, llSelectCar);
        colorFilterPop.showPopupWindow(colorSelectList);
        //将下箭头设置选中状态
        frameCarSource.setSelected(true);
        // The arrow and the color label stay selected while the popup is open and are cleared on
        // dismiss.
        tvAllColor.setSelected(true);
        colorFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<CarColorBean>() {
            @Override
            public void onClickView(View view, CarColorBean carColorBean) {
                if (carColorBean == null) {
                    // 颜色 “不限”，清空内饰颜色和外饰颜色
                    colorInsideId = "";
                    colorOutsideId = "";
                    // After clearing, the request follows the same tab split as a real color
                    // choice.
                    if (selectTabPosition == 0) {
                        vehicleId = "";
                        mPresenter.onRequestDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);
                    } else {
                        onRequestDataList();
                    }
                    return;
                }
                //选择内饰颜色
                if (carColorBean.getCarColorType() == 1) {
                    // Only one color filter is active at a time. For example, picking exterior
                    // color "x" after an interior one leaves colorInsideId "" and colorOutsideId
                    // "x".
                    colorInsideId = carColorBean.getCarColorId();
                    colorOutsideId = "";
                } else {
                    colorInsideId = "";
                    colorOutsideId = carColorBean.getCarColorId();
                }
                // Tab 0 uses the type-code request and clears the series. Other tabs reuse the
                // stored brand and series.
                if (selectTabPosition == 0) {
                    vehicleId = "";
                    mPresenter.onRequestDataListByBrandVehicleTypeCode(colorInsideId, colorOutsideId);
                } else {
                    onRequestDataList();
                }
            }
        });
        colorFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarSource.setSelected(false);
                tvAllColor.setSelected(false);
                // Saving the popup's list lets the next color click reopen it with the same
                // selection, without a new fetch.
                colorSelectList = colorFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowCarBrandColorListError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCarSourceList(CarSourceParent carSourceParent) {
        PageBean<CarImageBean> carSourcePage = carSourceParent.getData();
        if (carSourcePage == null) {
            // A missing page clears the list, so the empty view set in initView is shown.
            carSourceAdapter.setNewData(null);
            return;
        }
        List<CarImageBean> carSources = carSourcePage.getDataList();
        carSourceAdapter.setNewData(carSources);
        // An offset equal to the total means page one is everything. Passing true hides the
        // load-more footer instead of showing an end notice.
        if (carSourcePage.getOffset() == carSourcePage.getTotalSize()) {
            carSourceAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowCarSourceListError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowMoreCarSourceList(CarSourceParent carSourceParent) {
        PageBean<CarImageBean> carSourcePage = carSourceParent.getData();
        if (carSourcePage == null) {
            return;
        }
        List<CarImageBean> carSources = carSourcePage.getDataList();
        // A null list ends paging without adding rows.
        if (carSources == null) {
            carSourceAdapter.loadMoreEnd();
        } else {
            carSourceAdapter.addData(carSources);
            // Paging ends once the offset reaches or passes the total. For example, offset 40 with
            // total 40 ends it, while offset 20 with total 40 allows another request.
            if (carSourcePage.getOffset() >= carSourcePage.getTotalSize()) {
                carSourceAdapter.loadMoreEnd();
            } else {
                carSourceAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreCarSourceListError(String msg) {
        // Shows the adapter's failed load-more state instead of a toast.
        carSourceAdapter.loadMoreFail();
    }

    /**
     * 获取品牌车源列表
     */
    private void onRequestDataList() {
        // Sends the four ids as the handlers last stored them, including empty or null ids where
        // no filter is set.
        mPresenter.onRequestDataList(brandId, vehicleId, colorInsideId, colorOutsideId);
    }

    /**
     * 获取下一页品牌车源列表
     */
    private void onRequestMoreDataList() {
        mPresenter.onRequestMoreDataList(brandId, vehicleId, colorInsideId, colorOutsideId);
    }

    @Override
    public void onShowRefresh() {
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
