/*
 * Shows a drop-down popup below an anchor view with a four-column grid of BrandBean items. Tapping
 * an item makes it the only selected one, passes it to OnClickDialogOrFragmentViewListener and
 * closes the popup. Selection is kept in the beans' isSelect flags, which getAllData exposes once
 * showPopupWindow has created the adapter.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.CarBrandFilterAdapter;
import com.dordatec.car.view.rv.GridItemDecoration;

import java.util.List;

public class CarBrandFilterPop {

    private final LayoutInflater mLayoutInflater;

    private Activity activity;
    private PopupWindow mPopupWindow;
    private CarBrandFilterAdapter carBrandFilterAdapter;

    private OnClickDialogOrFragmentViewListener<BrandBean> onClickDialogOrFragmentViewListener;
    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<BrandBean> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    public CarBrandFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Builds a new view, adapter and PopupWindow on each call. The empty-data layout appears when
     * the list has no items.
     */
    public void showPopupWindow(List<BrandBean> carBrandFilters) {
        View showView = mLayoutInflater.inflate(R.layout.pop_car_filter, null);
        RecyclerView recyclerView = showView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(4, 16, true));
        carBrandFilterAdapter = new CarBrandFilterAdapter();
        carBrandFilterAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        carBrandFilterAdapter.setNewData(carBrandFilters);
        recyclerView.setAdapter(carBrandFilterAdapter);
        carBrandFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets the flag only on the tapped position and clears it on all others, skipping
                // null items.
                for (int i = 0; i < adapter.getItemCount() ; i++) {
                    BrandBean item = carBrandFilterAdapter.getItem(i);
                    if (i != position) {
                        if(null!=item){
                            item.setSelect(false);
                        }
                    } else {
                        if(null!=item){
                            item.setSelect(true);
                        }
                    }
                }
                carBrandFilterAdapter.notifyDataSetChanged();
                // The listener gets the tapped view and bean before the popup is dismissed.
                if (null != onClickDialogOrFragmentViewListener) {
                    onClickDialogOrFragmentViewListener.onClickView(view, carBrandFilterAdapter.getItem(position));
                }
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        mPopupWindow.showAsDropDown(currentView, 0, 0);
    }

    public PopupWindow getPopupWindow(){
        return mPopupWindow;
    }

    private View currentView;

    /**
     * Valid only after showPopupWindow has run, since the adapter is created there.
     */
    public List<BrandBean> getAllData(){
        return carBrandFilterAdapter.getData();
    }
}
