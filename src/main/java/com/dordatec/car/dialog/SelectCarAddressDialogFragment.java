/*
 * Bottom-sheet fragment that lets the user pick a region in up to three linked columns (area,
 * province and city) and reports the choice to its host. onAttach takes the host Context as the
 * listener, and onCreateView inflates the layout, after which init starts one area request. A
 * successful reply fills the area column, which cascades into showPro and showCity for the current
 * selection. Selection lives in the select flags of the AreaBean tree from the response, shared by
 * all three adapters, and each click rewrites those flags before rebuilding the next column.
 * Picking a leaf dismisses the sheet and calls onSelectCarAddress; onDestroy drops the listener
 * and the pending request.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.bean.AreaParent;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.ui.adapter.AllAreaAdapter;
import com.dordatec.car.ui.adapter.AllCityAdapter;
import com.dordatec.car.ui.adapter.AllProAdapter;
import com.dordatec.car.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SelectCarAddressDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView rvAllArea;
    private RecyclerView rvAllPro;
    private RecyclerView rvAllCity;

    /**
     * Set in onAttach and cleared in onDestroy; the click handlers check it for null before
     * calling.
     */
    private OnSelectCarAddressDialogFragmentListener onSelectCarAddressDialogFragmentListener;
    /**
     * Holds the request's Disposable so onDestroy can cancel a reply that arrives after the
     * fragment is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AllAreaAdapter allAreaAdapter;
    private AllProAdapter allProAdapter;

    public SelectCarAddressDialogFragment() {
        // Required empty public constructor
    }

    public static SelectCarAddressDialogFragment newInstance(String param1, String param2) {
        SelectCarAddressDialogFragment fragment = new SelectCarAddressDialogFragment();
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
        // Applies the bottom-sheet theme; setStyle has to run before the dialog is created, which
        // onCreate precedes.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_select_car_source, container, false);
        init(inflate);
        return inflate;
    }

    private void init(View inflate) {
        rvAllArea = inflate.findViewById(R.id.rv_all_area);
        rvAllPro = inflate.findViewById(R.id.rv_all_pro);
        rvAllCity = inflate.findViewById(R.id.rv_all_city);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request is sent every time the view is created, so each showing fetches the area
        // list again.
        onRequestAreaList();
    }

    //获取区域
    public void onRequestAreaList() {
        HashMap<String, String> params = new HashMap<>(1);
        // Asks only for level 0; the province and city columns come from nested childrenRegions in
        // the same reply, not from further requests.
        params.put("level", "0");
        Observable<AreaParent> areaList = HttpExecutor.getInstance().geApiService().getAreaList(params);
        HttpExecutor.getInstance().execute(areaList, new HttpResultObserver<AreaParent>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(AreaParent areaParent) {
                // Any code other than RESULT_SUCCESS shows the server message as a toast, and the
                // columns are never filled.
                if (areaParent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    showArea(areaParent);
                } else {
                    ToastUtil.showToast(getContext(), areaParent.getMessage());
                }
            }
        });
    }

    private void showArea(AreaParent areaParent) {
        List<AreaBean> data = areaParent.getData();
        // A missing or empty list leaves all three columns unpopulated.
        if (data == null || data.isEmpty())
            return;
        // Only the first top-level entry is used, and its children form the area column. That
        // entry must have at least one child, because the first child is marked selected and
        // opened by default.
        List<AreaBean> childrenRegions = data.get(0).getChildrenRegions();
        childrenRegions.get(0).setSelect(true);
        rvAllArea.setLayoutManager(new LinearLayoutManager(getContext()));
        allAreaAdapter = new AllAreaAdapter();
        allAreaAdapter.setNewData(childrenRegions);
        rvAllArea.setAdapter(allAreaAdapter);
        allAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //先将所有item设置为false
                List<AreaBean> data = allAreaAdapter.getData();
                // Besides marking only the clicked area, this clears every province and city flag
                // under every area. As a result, showPro finds nothing selected and defaults to
                // the first province of the new area.
                for (int i = 0; i < data.size(); i++) {
                    AreaBean areaBean = data.get(i);
                    if (i == position) {
                        areaBean.setSelect(true);
                    } else {
                        areaBean.setSelect(false);
                    }
                    List<AreaBean> proBeans = areaBean.getChildrenRegions();
                    if (proBeans == null || proBeans.size() == 0)
                        continue;
                    for (int j = 0; j < proBeans.size(); j++) {
                        AreaBean proBean = proBeans.get(j);
                        proBean.setSelect(false);
                        List<AreaBean> cityBeans = proBean.getChildrenRegions();
                        if (cityBeans == null || cityBeans.size() == 0)
                            continue;
                        for (int k = 0; k < cityBeans.size(); k++) {
                            cityBeans.get(k).setSelect(false);
                        }
                    }
                }
                // Redraws the area column with the new flags before the province column is
                // rebuilt.
                allAreaAdapter.notifyDataSetChanged();

                AreaBean allAreaBean = allAreaAdapter.getItem(position);
                if (allAreaBean != null) {
                    List<AreaBean> proBeans = allAreaBean.getChildrenRegions();
                    showPro(proBeans, allAreaBean);
                }
            }
        });

        // Initial cascade: the first area, already marked selected above, opens its provinces.
        List<AreaBean> proBeans = childrenRegions.get(0).getChildrenRegions();
        showPro(proBeans, childrenRegions.get(0));
    }

    /**
     * Fills the province column from list, the children of allAreaBean; the area is passed along
     * so a later pick can report it. Each call replaces the previous adapter and click listener
     * with new ones.
     */
    private void showPro(List<AreaBean> list, AreaBean allAreaBean) {
        // An area with no provinces hides the province column and the city column.
        if (list == null || list.size() == 0) {
            rvAllPro.setVisibility(View.GONE);
            rvAllCity.setVisibility(View.GONE);
            return;
        }
        rvAllPro.setVisibility(View.VISIBLE);
        // Keeps any province already flagged in the data and otherwise marks the first, so the
        // column always has a highlighted row.
        boolean hasSelect = false;
        for (int i = 0; i < list.size(); i++) {
            AreaBean bean = list.get(i);
            if (bean.isSelect()) {
                hasSelect = true;
                break;
            }
        }
        if (!hasSelect) {
            list.get(0).setSelect(true);
        }
        rvAllPro.setLayoutManager(new LinearLayoutManager(getContext()));
        allProAdapter = new AllProAdapter();
        allProAdapter.setNewData(list);
        rvAllPro.setAdapter(allProAdapter);
        allProAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may return null for a position outside the data, and the null checks
                // skip such positions.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    AreaBean proBean = allProAdapter.getItem(i);
                    if (i != position) {
                        if (proBean != null) {
                            proBean.setSelect(false);
                        }
                    } else {
                        if (proBean != null) {
                            proBean.setSelect(true);
                        }
                    }
                }
                allProAdapter.notifyDataSetChanged();
                AreaBean proBean = allProAdapter.getItem(position);
                if (proBean == null)
                    return;

                List<AreaBean> cityBeans = proBean.getChildrenRegions();
                // A province without cities is a complete choice: the sheet closes and the
                // listener receives a null city.
                if (cityBeans == null || cityBeans.size() == 0) {
                    dismiss();
                    if (onSelectCarAddressDialogFragmentListener != null) {
                        onSelectCarAddressDialogFragmentListener.onSelectCarAddress(allAreaBean, proBean, null);
                    }
                    return;
                }
                showCity(allAreaBean, proBean, cityBeans);
            }
        });
        // cities of the last selected province
        int selectIndex = 0;
        // If flags were set on provinces 1 and 3, the loop ends with selectIndex 3, and that
        // province's cities are the ones shown.
        for (int i = 0; i < list.size(); i++) {
            AreaBean bean = list.get(i);
            if (bean.isSelect()) {
                selectIndex = i;
            }
        }
        List<AreaBean> cityBeans = list.get(selectIndex).getChildrenRegions();
        showCity(allAreaBean, list.get(0), cityBeans);
    }

    /**
     * Fills the city column for proBean; an empty or missing list hides the column, and a later
     * non-empty call shows it again.
     */
    private void showCity(AreaBean allAreaBean, AreaBean proBean, List<AreaBean> cityBeans) {
        if (cityBeans == null || cityBeans.size() == 0) {
            rvAllCity.setVisibility(View.GONE);
            return;
        }
        rvAllCity.setVisibility(View.VISIBLE);
        boolean hasSelect = false;
        for (int i = 0; i < cityBeans.size(); i++) {
            AreaBean bean = cityBeans.get(i);
            if (bean.isSelect()) {
                hasSelect = true;
                break;
            }
        }
        // When no city is flagged, the first one is highlighted, but nothing is reported until a
        // city is clicked.
        if (!hasSelect) {
            cityBeans.get(0).setSelect(true);
        }
        rvAllCity.setLayoutManager(new LinearLayoutManager(getContext()));
        AllCityAdapter allCityAdapter = new AllCityAdapter();
        allCityAdapter.setNewData(cityBeans);
        rvAllCity.setAdapter(allCityAdapter);
        allCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    AreaBean cityBean = allCityAdapter.getItem(i);
                    if (i != position) {
                        if (cityBean != null) {
                            cityBean.setSelect(false);
                        }
                    } else {
                        if (cityBean != null) {
                            cityBean.setSelect(true);
                        }
                    }
                }
                allCityAdapter.notifyDataSetChanged();
                AreaBean cityBean = allCityAdapter.getItem(position);
                if (cityBean == null)
                    return;

                // The sheet closes before the host is told, and the city passed here is never
                // null.
                dismiss();
                if (onSelectCarAddressDialogFragmentListener != null) {
                    onSelectCarAddressDialogFragmentListener.onSelectCarAddress(allAreaBean, proBean, cityBean);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host Context must implement the listener. A failed cast, which is a
            // RuntimeException, is rethrown with a message naming the interface, so attaching to
            // any other host fails at once.
            onSelectCarAddressDialogFragmentListener = (OnSelectCarAddressDialogFragmentListener) context;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new RuntimeException("activity no implements OnSelectCarAddressDialogFragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onSelectCarAddressDialogFragmentListener != null) {
            onSelectCarAddressDialogFragmentListener = null;
        }
        // clear disposes the pending area request, so its callback no longer runs against the
        // views of a destroyed fragment.
        compositeDisposable.clear();
    }

    /**
     * Implemented by the host; cityBean is null when the chosen province has no cities, which is
     * reported from the province column.
     */
    public interface OnSelectCarAddressDialogFragmentListener {
        public void onSelectCarAddress(AreaBean allAreaBean, AreaBean proBean, AreaBean cityBean);
    }
}
