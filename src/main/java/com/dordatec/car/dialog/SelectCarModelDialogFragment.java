/*
 * Bottom-sheet dialog that leads the user through three steps: pick a brand from a five-column
 * grid, pick a series grouped under hot and other headers, then pick a model. After the last step
 * it reports the brand and model to the host activity and closes. init wires the close and back
 * buttons and starts the brand request. Each request's success callback calls the matching show
 * method, which sets indexPage, swaps the title text views and replaces the RecyclerView inside
 * rlContent with a newly built one. brandParent, mBrandVehicleGroupParent and selectBrand keep
 * earlier steps' data, so the back button can rebuild a page without a new request.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CarInfoParent;
import com.dordatec.car.bean.adapter.CarBrandSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.ui.adapter.SelectCarBrandAdapter;
import com.dordatec.car.ui.adapter.SelectCarModelAdapter;
import com.dordatec.car.ui.adapter.SelectCarSeriesSectionAdapter;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.car.view.rv.GridItemDecoration;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择品牌型号弹窗
 */
public class SelectCarModelDialogFragment extends BottomSheetDialogFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RelativeLayout rlContent;
    private ImageView ivBack;

    /**
     * Set in onAttach from the host context and cleared in onDestroy; it receives the final brand
     * and model.
     */
    private OnSelectCarModelFragmentListener onSelectCarModelFragmentListener;

    public SelectCarModelDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectCarModelDialogFragment.
     */
    public static SelectCarModelDialogFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle rather than fields so the framework can
        // restore them when it recreates the fragment; onCreate reads them back into mParam1 and
        // mParam2.
        SelectCarModelDialogFragment fragment = new SelectCarModelDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // DialogFragment needs setStyle before its dialog is created, so the bottom-sheet theme is
        // applied here in onCreate rather than later.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_select_car_model, container, false);
        // init runs before the view is returned, so the brand request starts as soon as the layout
        // exists; its callback later adds the first RecyclerView into rlContent.
        init(view);
        return view;
    }

    /**
     * Each step builds its own RecyclerView at run time; these keep the latest one of each so the
     * next page shown can remove it from rlContent.
     */
    private RecyclerView rvSelectBrand;
    private RecyclerView rvSelectSeries;
    private RecyclerView rvSelectModel;

    /**
     * Holds the disposables of all three request kinds; onDestroy clears it, which disposes any
     * request still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    // 车辆品牌列表
    private BrandParent brandParent;
    // 车辆品牌下车系列表
    private BrandVehicleGroupParent mBrandVehicleGroupParent;

    /**
     * Brand tapped in the first step; it is handed to the listener together with the model chosen
     * in the last step.
     */
    private BrandBean selectBrand;

    private TTFTextView tvSelectBrand;
    private TTFTextView tvSelectSeries;
    private TTFTextView tvSelectModel;

    /**
     * 0-选择车品牌,1-选择车系列,2-选择车型号
     */
    private int indexPage = 0;

    /**
     * Looks up the fixed views, wires the close and back buttons, then starts the brand request;
     * without a context it returns before doing any of this.
     */
    private void init(View view) {
        Context context = getContext();
        if (context == null) return;
        rlContent = view.findViewById(R.id.rl_content);
        ivBack = view.findViewById(R.id.iv_back);

        tvSelectBrand = view.findViewById(R.id.tv_select_brand);
        tvSelectSeries = view.findViewById(R.id.tv_select_series);
        tvSelectModel = view.findViewById(R.id.tv_select_model);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Steps indexPage down by one and redraws that page from stored data: from 2 to 1 it
        // rebuilds the series list from mBrandVehicleGroupParent, from 1 to 0 it rebuilds the
        // brand grid from brandParent. showSelectCarBrand hides this button on page 0.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexPage--;
                if (indexPage == 1) {
                    ivBack.setVisibility(View.VISIBLE);

                    tvSelectBrand.setVisibility(View.GONE);
                    tvSelectSeries.setVisibility(View.VISIBLE);
                    tvSelectModel.setVisibility(View.GONE);
                    showSelectBrandVehicle(mBrandVehicleGroupParent);
                } else if (indexPage == 0) {
                    ivBack.setVisibility(View.GONE);

                    tvSelectBrand.setVisibility(View.VISIBLE);
                    tvSelectSeries.setVisibility(View.GONE);
                    tvSelectModel.setVisibility(View.GONE);
                    showSelectCarBrand(brandParent);
                }
            }
        });

        // 请求网络数据
        onRequestBrandList();
    }

    /**
     * 请求车辆品牌数据
     */
    public void onRequestBrandList() {
        Map<String, String> map = new HashMap<>(1);

        // status=1 is the only filter sent with the brand request.
        map.put("status", "1");
        Observable<BrandParent> brand = HttpExecutor.getInstance().geApiService().getBrandList(map);
        // onSubscribe stores the disposable so onDestroy can cancel the request; a code other than
        // RESULT_SUCCESS shows the server message as a toast and changes no view.
        HttpExecutor.getInstance().execute(brand, new HttpResultObserver<BrandParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BrandParent brandParent) {
                if (brandParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    showSelectCarBrand(brandParent);
                } else {
                    ToastUtil.showToast(getActivity(), brandParent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 显示车辆品牌
     *
     * @param brandParent 车辆品牌数据
     */
    private void showSelectCarBrand(BrandParent brandParent) {
        // Stored so the back button can rebuild this grid later without a request; indexPage 0
        // marks the brand step.
        this.brandParent = brandParent;
        indexPage = 0;

        ivBack.setVisibility(View.GONE);

        tvSelectBrand.setVisibility(View.VISIBLE);
        tvSelectSeries.setVisibility(View.GONE);
        tvSelectModel.setVisibility(View.GONE);

        // This page is reached from the first response and, via the back button, from the series
        // page, so the series list is the view it removes.
        if (rvSelectSeries != null) {
            rlContent.removeView(rvSelectSeries);
        }

        Context context = getContext();
        if (context == null) return;
        // A new RecyclerView is created on every call, placed below the title bar and filling the
        // width.
        rvSelectBrand = new RecyclerView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.rl_title);
        rvSelectBrand.setLayoutParams(params);
        rlContent.addView(rvSelectBrand);

        // Five columns per row; the decoration is built with the same span count of 5 so its
        // spacing follows the grid's columns.
        rvSelectBrand.setLayoutManager(new GridLayoutManager(getContext(), 5));

        GridItemDecoration itemDecoration = new GridItemDecoration(5, 30, true);
        rvSelectBrand.addItemDecoration(itemDecoration);

        SelectCarBrandAdapter selectCarBrandAdapter = new SelectCarBrandAdapter();
        selectCarBrandAdapter.setEmptyView(R.layout.layout_empty_data, rvSelectBrand);
        rvSelectBrand.setAdapter(selectCarBrandAdapter);

        // A response without a page gives the adapter null data, so the empty layout shows;
        // otherwise the page's list is shown.
        PageBean<BrandBean> data = brandParent.getData();
        if (data == null) {
            selectCarBrandAdapter.setNewData(null);
        } else {
            selectCarBrandAdapter.setNewData(data.getDataList());
        }

        selectCarBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped brand is stored in selectBrand before its series are requested, so it
                // is the brand later reported with the model; a null item stops here.
                selectBrand = selectCarBrandAdapter.getItem(position);
                if (selectBrand == null) {
                    return;
                }

                //请求车辆品牌对应的车系列信息
                onRequestBrandVehicleList(selectBrand);
            }
        });
    }

    /**
     * Requests the series of one brand by its brandId; success replaces the brand grid with the
     * series page, failure toasts the server message and leaves the grid.
     */
    private void onRequestBrandVehicleList(BrandBean selectBrand) {
        Map<String, String> param = new HashMap<>();
        param.put("brandId", selectBrand.getBrandId());
        Observable<BrandVehicleGroupParent> brandObservable = HttpExecutor.getInstance().geApiService().getBrandVehicleGroupList(param);
        HttpExecutor.getInstance().execute(brandObservable, new HttpResultObserver<BrandVehicleGroupParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(BrandVehicleGroupParent brandVehicleGroupParent) {

                if (brandVehicleGroupParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    showSelectBrandVehicle(brandVehicleGroupParent);
                } else {
                    ToastUtil.showToast(getActivity(), brandVehicleGroupParent.getMessage());
                }
            }
        });
    }

    private void showSelectBrandVehicle(BrandVehicleGroupParent brandVehicleGroupParent) {

        // A response with no groups returns before anything changes, so the user stays on the
        // current page and mBrandVehicleGroupParent keeps its previous value.
        List<BrandVehicleGroupParent.DataBean> data = brandVehicleGroupParent.getData();
        if (data == null || data.size() == 0) {
            return;
        }
        this.mBrandVehicleGroupParent = brandVehicleGroupParent;

        List<BrandVehicleBean> hotBrandVehicleList = new ArrayList<>();
        List<BrandVehicleBean> otherBrandVehicleList = new ArrayList<>();

        // Splits vehicles by their group's typeCode: groups coded hot and other feed two lists,
        // and a group with any other code is dropped. Example: groups hot [A, B] and other [C]
        // give hot = [A, B] and other = [C].
        for (BrandVehicleGroupParent.DataBean d : data) {
            List<BrandVehicleBean> brandVehicleList = d.getBrandVehicleList();
            for (BrandVehicleBean brandVehicleBean : brandVehicleList) {
                String typeCode = d.getTypeCode();
                if (typeCode.equals("hot")) {
                    hotBrandVehicleList.add(brandVehicleBean);
                } else if (typeCode.equals("other")) {
                    otherBrandVehicleList.add(brandVehicleBean);
                }
            }
        }
        // Builds the sectioned rows: for each non-empty list, hot first, a header row followed by
        // its vehicle rows. The example above becomes [hot header, A, B, other header, C].
        List<CarBrandSection> carBrandSectionList = new ArrayList<>();
        if (hotBrandVehicleList.size() != 0) {
            carBrandSectionList.add(new CarBrandSection(true, getString(R.string.hot_car_vehicle)));
            for (BrandVehicleBean brandVehicleBean : hotBrandVehicleList) {
                carBrandSectionList.add(new CarBrandSection(brandVehicleBean));
            }
        }
        if (otherBrandVehicleList.size() != 0) {
            carBrandSectionList.add(new CarBrandSection(true, getString(R.string.other_car_vehicle)));
            for (BrandVehicleBean brandVehicleBean : otherBrandVehicleList) {
                carBrandSectionList.add(new CarBrandSection(brandVehicleBean));
            }
        }

        indexPage = 1;
        ivBack.setVisibility(View.VISIBLE);

        tvSelectBrand.setVisibility(View.GONE);
        tvSelectSeries.setVisibility(View.VISIBLE);
        tvSelectModel.setVisibility(View.GONE);

        // The brand grid and any model list are both removed, since this page is reached forward
        // from brands and backward from models.
        if (rvSelectBrand != null) {
            rlContent.removeView(rvSelectBrand);
        }

        if (rvSelectModel != null) {
            rlContent.removeView(rvSelectModel);
        }

        rvSelectSeries = new RecyclerView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.rl_title);
        rvSelectSeries.setLayoutParams(params);
        rlContent.addView(rvSelectSeries);
        // One series per row, in the order built above.
        rvSelectSeries.setLayoutManager(new LinearLayoutManager(getContext()));

        SelectCarSeriesSectionAdapter carBrandSectionAdapter = new SelectCarSeriesSectionAdapter();
        carBrandSectionAdapter.setEmptyView(R.layout.layout_empty_data, rvSelectSeries);
        rvSelectSeries.setAdapter(carBrandSectionAdapter);

        carBrandSectionAdapter.setNewData(carBrandSectionList);

        carBrandSectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows do nothing. For a vehicle row, every row with a non-null t gets its
                // select flag cleared except the tapped one, the list is redrawn, and that
                // vehicle's models are requested.
                CarBrandSection item = carBrandSectionAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (item.isHeader) {
                    return;
                }

                List<CarBrandSection> data = carBrandSectionAdapter.getData();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    CarBrandSection carBrandSection = data.get(i);
                    BrandVehicleBean t = carBrandSection.t;
                    if (t != null) {
                        if (i == position) {
                            t.setSelect(true);
                        } else {
                            t.setSelect(false);
                        }
                    }
                }
                carBrandSectionAdapter.notifyDataSetChanged();

                CarBrandSection carBrandSection = data.get(position);
                BrandVehicleBean t = carBrandSection.t;

                // 传入点击车系的 vehicleId
                onRequestCarInfo(t);
            }
        });
    }

    /**
     * Requests the models of one series, sent as brandVehicleId from the vehicle's getVehicleId;
     * success shows the model list, failure toasts the server message.
     */
    private void onRequestCarInfo(BrandVehicleBean brandVehicleBean) {
        Map<String, String> map = new HashMap<>();
        map.put("brandVehicleId", brandVehicleBean.getVehicleId());
        Observable<CarInfoParent> observable = HttpExecutor.getInstance().geApiService().carInfoList(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarInfoParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(CarInfoParent carInfoParent) {
                if (carInfoParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    showCarModel(carInfoParent);
                } else {
                    ToastUtil.showToast(getActivity(), carInfoParent.getMessage());
                }
            }
        });
    }

    private void showCarModel(CarInfoParent carInfoParent) {
        PageBean<CarInfoBean> data = carInfoParent.getData();
        // A response without a page returns before any view changes, leaving the series page in
        // place; otherwise indexPage becomes 2 and the series list is replaced by a new model
        // list.
        if (data == null) {
            return;
        }
        List<CarInfoBean> carInfoBeanList = data.getDataList();

        indexPage = 2;
        ivBack.setVisibility(View.VISIBLE);

        tvSelectBrand.setVisibility(View.GONE);
        tvSelectSeries.setVisibility(View.GONE);
        tvSelectModel.setVisibility(View.VISIBLE);

        if (rvSelectSeries != null) {
            rlContent.removeView(rvSelectSeries);
        }

        Context context = getContext();
        if (context == null) return;
        rvSelectModel = new RecyclerView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.rl_title);
        rvSelectModel.setLayoutParams(params);
        rlContent.addView(rvSelectModel);

        rvSelectModel.setLayoutManager(new LinearLayoutManager(getContext()));

        SelectCarModelAdapter selectCarModelAdapter = new SelectCarModelAdapter();
        selectCarModelAdapter.setEmptyView(R.layout.layout_empty_data, rvSelectSeries);
        rvSelectModel.setAdapter(selectCarModelAdapter);

        selectCarModelAdapter.setNewData(carInfoBeanList);

        selectCarModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped model as selected and redraws, closes the dialog, then
                // hands selectBrand and the tapped model to the listener if one is still set.
                CarInfoBean carInfoBean = selectCarModelAdapter.getItem(position);
                if (carInfoBean == null) {
                    return;
                }

                List<CarInfoBean> data = selectCarModelAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    CarInfoBean carInfoBean1 = data.get(i);
                    if (i == position) {
                        carInfoBean1.setSelect(true);
                    } else {
                        carInfoBean1.setSelect(false);
                    }
                }
                selectCarModelAdapter.notifyDataSetChanged();
                dismiss();

                if (onSelectCarModelFragmentListener != null) {
                    onSelectCarModelFragmentListener.onSelectCarModel(selectBrand, carInfoBean);
                }
            }
        });
    }

    /**
     * The host context must implement OnSelectCarModelFragmentListener: a failed cast throws
     * ClassCastException, a RuntimeException, which is printed and rethrown as a new
     * RuntimeException, so attaching to any other context fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onSelectCarModelFragmentListener = (OnSelectCarModelFragmentListener) context;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new RuntimeException("activity no implements OnSelectModelColorFragmentListener");
        }
    }

    /**
     * Drops the listener reference and disposes any request still running, so a late response
     * callback no longer runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (onSelectCarModelFragmentListener != null) {
            onSelectCarModelFragmentListener = null;
        }

        compositeDisposable.clear();
    }

    /**
     * Implemented by the host activity; receives the brand from step one and the model from step
     * three.
     */
    public interface OnSelectCarModelFragmentListener {
        void onSelectCarModel(BrandBean brandBean, CarInfoBean carInfoBean);

    }
}
