/*
 * Shows a brand vehicle list split into a "hot" section and an "other" section, each led by a
 * header row. The host calls updateBrandVehicleList or updateBrandVehicleListByTypeCode, which ask
 * the presenter for data. The presenter answers through onShowData, which sorts the groups by type
 * code into sections for the adapter. Tapping a vehicle row opens PlatformCarActivity for that
 * brand and vehicle.
 */
package com.dordatec.car.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.bean.adapter.CarBrandSection;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.BrandVehiclePresenter;
import com.dordatec.car.mvp.view.BrandVehicleView;
import com.dordatec.car.ui.adapter.CarBrandSectionAdapter;
import com.dordatec.car.ui.home.PlatformCarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌车系页面
 */
public class BrandVehicleFragment extends BaseMvpFragment<BrandVehicleView, BrandVehiclePresenter>
        implements BrandVehicleView {
    /**
     * These are the Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CarBrandSectionAdapter carBrandSectionAdapter;

    /**
     * Storing the params as arguments lets the fragment read them again in onCreate.
     */
    public static BrandVehicleFragment newInstance(String param1, String param2) {
        BrandVehicleFragment fragment = new BrandVehicleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment is built without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_brand;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        carBrandSectionAdapter = new CarBrandSectionAdapter();
        // The empty view shows whenever onShowData sets null data.
        carBrandSectionAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        recyclerView.setAdapter(carBrandSectionAdapter);
        carBrandSectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarBrandSection section = (CarBrandSection) adapter.getItem(position);
                if (section == null) return;
                // Header rows carry only a title and no vehicle, so clicks on them are ignored.
                if (section.isHeader) return;
                BrandVehicleBean carBrand = section.t;
                String brandId = carBrand.getBrandId();
                // Passes the tapped vehicle's brand id and name and its vehicle id and name.
                PlatformCarActivity.startCarBrandFilterActivity(getActivity(), brandId, carBrand.getBrandName(), carBrand.getVehicleId(), carBrand.getVehicleName(), "1");
            }
        });
    }

    /**
     * The result arrives through onShowData, or through onShowError on failure.
     */
    public void updateBrandVehicleList(String firstSource, boolean serviceType) {
        mPresenter.onRequestBrandFilterList(firstSource, serviceType);
    }

    public void updateBrandVehicleListByTypeCode(boolean serviceType) {
        mPresenter.onRequestBrandFilterListByTypeCode(serviceType);
    }

    @Override
    protected BrandVehiclePresenter createPresenter() {
        return new BrandVehiclePresenter(this);
    }

    @Override
    public void onShowData(BrandVehicleGroupParent data) {
        List<BrandVehicleGroupParent.DataBean> dataBeans = data.getData();
        // Null or empty data clears the list so that only the empty view shows.
        if (dataBeans == null || dataBeans.size() == 0) {
            carBrandSectionAdapter.setNewData(null);
            return;
        }
        List<BrandVehicleBean> hotList = new ArrayList<>();//热门车系
        List<BrandVehicleBean> otherList = new ArrayList<>();//其他车系
        // Vehicles are routed by their group's type code. Groups whose code is neither "hot" nor
        // "other" are dropped, and the order within each list is kept.
        for (BrandVehicleGroupParent.DataBean item : dataBeans) {
            List<BrandVehicleBean> brandVehicleList = item.getBrandVehicleList();
            for (BrandVehicleBean vehicleBean : brandVehicleList) {
                // getTypeCode is called on each vehicle and is not null-checked, so a null code
                // throws here.
                String typeCode = item.getTypeCode();
                if (typeCode.equals("hot")) {
                    hotList.add(vehicleBean);
                } else if (typeCode.equals("other")) {
                    otherList.add(vehicleBean);
                }
            }
        }
        List<CarBrandSection> sectionList = new ArrayList<>();
        // A header is added only when its list has vehicles: 3 hot and 0 other vehicles give 1
        // header and 3 rows, with no "other" section.
        if (hotList.size() != 0) {
            sectionList.add(new CarBrandSection(true, getString(R.string.hot_car_vehicle)));
            for (BrandVehicleBean vehicleBean : hotList) {
                sectionList.add(new CarBrandSection(vehicleBean));
            }
        }
        if (otherList.size() != 0) {
            sectionList.add(new CarBrandSection(true, getString(R.string.other_car_vehicle)));
            for (BrandVehicleBean vehicleBean : otherList) {
                sectionList.add(new CarBrandSection(vehicleBean));
            }
        }
        // The whole section list replaces the adapter data, with hot vehicles first and other
        // vehicles second.
        carBrandSectionAdapter.setNewData(sectionList);
    }

    @Override
    public void onShowError(String error) {
        // Errors appear only as a toast, and the current list is left as it is.
        showToast(error);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }
}
