/*
 * Shows a bottom sheet in which the user first picks an exterior color and then an interior color
 * for a brand, optionally narrowed to one vehicle, and passes both picks to the host context.
 * Creating the view calls init, which starts onRequestExteriorColorList; that reuses the cached
 * list or fetches it, and showExteriorColor renders it as page 0. Tapping an exterior item calls
 * onRequestInteriorColorList, and showSelectInteriorColor swaps in the interior list as page 1.
 * Tapping an interior item reports both beans through the listener and dismisses the sheet. Both
 * pages share rlContent, indexPage, the two cached lists and one CompositeDisposable that
 * onDestroy clears.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.ui.adapter.SelectCarExteriorColorAdapter;
import com.dordatec.car.ui.adapter.SelectCarInteriorColorAdapter;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.view.fonts.TTFTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarColorDialogFragment extends BottomSheetDialogFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String BRAND_ID = "brandId";

    private static final String BRAND_VEHICLE_ID = "brandVehicleId";

    /**
     * Sent as the brandId parameter on both color requests; brandVehicleId is added only when it
     * is non-empty.
     */
    private String brandId;
    private String brandVehicleId;

    /**
     * Holds at most one color RecyclerView at a time, added by code below the title row rather
     * than inflated.
     */
    private RelativeLayout rlContent;

    private ImageView ivBack;
    private TTFTextView tvExteriorColor;
    private TTFTextView tvInteriorColor;

    private RecyclerView rvExteriorColor;
    private RecyclerView rvInteriorColor;

    /**
     * Cache: once it holds items, later exterior requests reuse it instead of calling the server.
     */
    private List<CarColorBean> exteriorColorList; // 外观颜色列表

    /**
     * This cache is not keyed by exterior color, so the first non-empty result is reused for every
     * later exterior pick while this fragment lives.
     */
    private List<CarColorBean> interiorColorList; // 实内颜色列表

    /**
     * Taken from the host context in onAttach and cleared in onDestroy.
     */
    private OnSelectCarColorFragmentListener onSelectCarColorFragmentListener;

    /**
     * 0 is the exterior page and 1 is the interior page; only the back button decrements it.
     */
    private int indexPage = 0; //当前显示页面下标

    /**
     * Collects the subscriptions of both color requests so onDestroy can dispose any that are
     * still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public interface OnSelectCarColorFragmentListener {
        void onSelectCarColor(CarColorBean exteriorColorBean, CarColorBean interiorColorBean);
    }

    /**
     * Stores the ids as fragment arguments, so onCreate can read them again when the system
     * recreates the fragment.
     */
    public static SelectCarColorDialogFragment newInstance(String brandId, String brandVehicleId) {
        SelectCarColorDialogFragment fragment = new SelectCarColorDialogFragment();
        Bundle args = new Bundle();
        args.putString(BRAND_ID, brandId);
        args.putString(BRAND_VEHICLE_ID, brandVehicleId);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both ids stay null, and a null brandId is still put into the request
        // map.
        if (getArguments() != null) {
            brandId = getArguments().getString(BRAND_ID);
            brandVehicleId = getArguments().getString(BRAND_VEHICLE_ID);
        }

        // The dialog theme has to be set before the dialog is built, so this runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to root; init wires the views and starts loading before the
        // view is returned.
        View view = inflater.inflate(R.layout.dialog_select_car_car, root, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Without a context no listeners are set and nothing is requested, so the sheet stays
        // empty.
        if (getContext() == null) {
            return;
        }

        rlContent = view.findViewById(R.id.rl_content);

        ivBack = view.findViewById(R.id.iv_back);
        tvExteriorColor = view.findViewById(R.id.tv_exterior_color);
        tvInteriorColor = view.findViewById(R.id.tv_interior_color);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back to page 0 updates the title and back arrow and puts the exterior
                // list back in place of the interior list.
                indexPage--;
                if (indexPage == 0) {
                    ivBack.setVisibility(View.GONE);
                    tvExteriorColor.setVisibility(View.VISIBLE);
                    tvInteriorColor.setVisibility(View.GONE);
                    // Re-adds the existing rvExteriorColor instance, so its adapter and its
                    // highlighted item are kept rather than rebuilt.
                    rlContent.removeView(rvInteriorColor);
                    rlContent.addView(rvExteriorColor);
                }
            }
        });

        onRequestExteriorColorList();
    }

    public void onRequestExteriorColorList() {

        // Cache hit: the list is rendered again with no network call.
        if (exteriorColorList != null && exteriorColorList.size() != 0){
            showExteriorColor(exteriorColorList);
        } else {
            // Only the first page of 50 colors is requested; the capacity of 5 covers the most
            // entries this map can hold.
            Map<String, String> requestParams = new HashMap<>(5);
            requestParams.put("offset", "0");
            requestParams.put("limit", "50");
            requestParams.put("brandId", brandId);
            if (!TextUtils.isEmpty(brandVehicleId)) {
                requestParams.put("brandVehicleId", brandVehicleId);
            }
            // Type 2 is sent for the exterior request and type 1 for the interior one; the other
            // parameters are the same.
            requestParams.put("type", "2");
            Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(requestParams);
            HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Registering the subscription lets onDestroy cancel a request still in
                    // flight.
                    compositeDisposable.add(disposable);
                }

                @Override
                public void onNext(CarColorParent value) {
                    // On a non-success code the server message is shown as a toast and the page
                    // stays as it is; a null page object shows nothing.
                    if (value.getCode() == HttpConstant.RESULT_SUCCESS) {

                        PageBean<CarColorBean> pageBean = value.getData();

                        if (pageBean != null){
                            List<CarColorBean> dataList = pageBean.getDataList();
                            // A null or empty dataList still builds an empty exterior page.
                            showExteriorColor(dataList);
                        }

                    } else {
                        ToastUtil.showToast(SelectCarColorDialogFragment.this.getActivity(), value.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private void showExteriorColor(List<CarColorBean> exteriorColorList) {
        if (exteriorColorList != null && !exteriorColorList.isEmpty()) {
            exteriorColorList.get(0).setSelect(true); // 第一个设置为默认外观颜色
        }

        // Cached even when empty; an empty or null cache makes the next call request the list
        // again.
        this.exteriorColorList = exteriorColorList;

        // 更新页面索引和标志
        indexPage = 0;

        ivBack.setVisibility(View.GONE);
        tvExteriorColor.setVisibility(View.VISIBLE);
        tvInteriorColor.setVisibility(View.GONE);

        if (rvInteriorColor != null) {
            rlContent.removeView(rvInteriorColor);
        }

        // 外观颜色
        rvExteriorColor = new RecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_title);
        rvExteriorColor.setLayoutParams(layoutParams);
        rlContent.addView(rvExteriorColor);

        rvExteriorColor.setLayoutManager(new LinearLayoutManager(getContext()));

        SelectCarExteriorColorAdapter selectCarExteriorColorAdapter = new SelectCarExteriorColorAdapter();
        rvExteriorColor.setAdapter(selectCarExteriorColorAdapter);

        // 设置外观颜色列表
        selectCarExteriorColorAdapter.setNewData(exteriorColorList);

        // Single selection: clear every flag, mark the tapped bean, redraw, then move on. Example:
        // with [A selected, B, C], tapping position 2 leaves only C selected.
        selectCarExteriorColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarColorBean exteriorColorBean = selectCarExteriorColorAdapter.getItem(position);
                if (exteriorColorBean == null) {
                    return;
                }

                // 设置外观颜色选中
                List<CarColorBean> data = selectCarExteriorColorAdapter.getData();
                for (CarColorBean bean : data) {
                    bean.setSelect(false);
                }
                exteriorColorBean.setSelect(true);
                selectCarExteriorColorAdapter.notifyDataSetChanged();

                // The tapped exterior bean is carried into the interior page and reported with the
                // interior pick.
                onRequestInteriorColorList(exteriorColorBean);
            }
        });
    }


    public void onRequestInteriorColorList(CarColorBean exteriorColorBean) {

        // Reuses the interior cache whatever exterior color was just tapped.
        if (interiorColorList != null && interiorColorList.size() != 0){
            showSelectInteriorColor(exteriorColorBean, interiorColorList);
        } else {

            Map<String, String> requestParams = new HashMap<>(5);
            requestParams.put("offset", "0");
            requestParams.put("limit", "50");
            requestParams.put("brandId", brandId);
            if (!TextUtils.isEmpty(brandVehicleId)) {
                requestParams.put("brandVehicleId", brandVehicleId);
            }
            requestParams.put("type", "1");
            Observable<CarColorParent> observable = HttpExecutor.getInstance().geApiService().getCarColorList(requestParams);
            HttpExecutor.getInstance().execute(observable, new HttpResultObserver<CarColorParent>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    compositeDisposable.add(disposable);
                }

                @Override
                public void onNext(CarColorParent value) {
                    // Same handling as the exterior response: toast on failure, nothing shown for
                    // a null page.
                    if (value.getCode() == HttpConstant.RESULT_SUCCESS) {

                        PageBean<CarColorBean> pageBean = value.getData();
                        if (pageBean != null){
                            List<CarColorBean> dataList = pageBean.getDataList();
                            showSelectInteriorColor(exteriorColorBean, dataList);
                        }

                    } else {
                        ToastUtil.showToast(SelectCarColorDialogFragment.this.getActivity(), value.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }


    }

    @SuppressLint("NotifyDataSetChanged")
    private void showSelectInteriorColor(CarColorBean exteriorColorBean, List<CarColorBean> interiorColorList) {
        // Unlike the exterior page, no interior item is selected by default.
        this.interiorColorList = interiorColorList;

        // 更新页面索引和标志
        indexPage = 1;

        ivBack.setVisibility(View.VISIBLE);
        tvExteriorColor.setVisibility(View.GONE);
        tvInteriorColor.setVisibility(View.VISIBLE);

        // Only the exterior list is detached; it stays in rvExteriorColor so back can re-add it.
        if (rvExteriorColor != null) {
            rlContent.removeView(rvExteriorColor);
        }

        // 实内颜色
        rvInteriorColor = new RecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_title);
        rvInteriorColor.setLayoutParams(layoutParams);
        rlContent.addView(rvInteriorColor);

        rvInteriorColor.setLayoutManager(new LinearLayoutManager(getContext()));

        SelectCarInteriorColorAdapter selectCarInteriorColorAdapter = new SelectCarInteriorColorAdapter();
        rvInteriorColor.setAdapter(selectCarInteriorColorAdapter);

        // 设置实内颜色列表
        selectCarInteriorColorAdapter.setNewData(interiorColorList);

        // An interior tap finishes the flow: mark the selection, report both beans, then close.
        selectCarInteriorColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarColorBean interiorColorBean = selectCarInteriorColorAdapter.getItem(position);
                if (interiorColorBean == null) {
                    return;
                }

                // 设置实内颜色选中
                List<CarColorBean> data = selectCarInteriorColorAdapter.getData();
                for (CarColorBean bean : data) {
                    bean.setSelect(false);
                }
                interiorColorBean.setSelect(true);
                selectCarInteriorColorAdapter.notifyDataSetChanged();

                // Null once onDestroy has run, so no callback is made then.
                if (onSelectCarColorFragmentListener != null) {
                    onSelectCarColorFragmentListener.onSelectCarColor(exteriorColorBean, interiorColorBean);
                }

                // Dismisses even when no listener is set.
                dismiss();
            }
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails this cast with
            // ClassCastException, a RuntimeException, which is replaced by a RuntimeException with
            // a message, so attaching fails.
            onSelectCarColorFragmentListener = (OnSelectCarColorFragmentListener) context;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new RuntimeException(("activity no implements OnSelectCarColorFragmentListener"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onSelectCarColorFragmentListener != null) {
            onSelectCarColorFragmentListener = null;
        }

        // clear disposes the pending request subscriptions and leaves the container usable.
        compositeDisposable.clear();
    }

}
