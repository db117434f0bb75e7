/*
 * Shows a drop-down list of CarInfoBean items below an anchor view, with paging. A tap on an item
 * selects it, reports it to OnClickDialogOrFragmentViewListener and closes the popup. Cancel
 * reports a null item. When the list scrolls to its end, the adapter calls onLoadMoreRequested,
 * which forwards to the listener set with setRequestLoadMoreListener. The caller then answers
 * through showMoreData, loadMoreFail or loadMoreEnd, which append the next page or update the
 * load-more state.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.CarModelFilterAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class CarModelFilterPop implements BaseQuickAdapter.RequestLoadMoreListener {

    private final LayoutInflater mLayoutInflater;

    private Activity activity;
    private PopupWindow mPopupWindow;
    private CarModelFilterAdapter carModelFilterAdapter;

    private OnClickDialogOrFragmentViewListener<CarInfoBean> onClickDialogOrFragmentViewListener;
    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<CarInfoBean> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    public CarModelFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public void showPopupWindow(List<CarInfoBean> carModelFilters) {
        View showView = mLayoutInflater.inflate(R.layout.pop_car_model_filter, null);
        // Only lists of 10 or more items get a fixed container height of 60% of the screen, for
        // example 1152 px on a 1920 px screen. Shorter lists keep the layout's own height.
        if (null != carModelFilters && carModelFilters.size() >= 10) {
            LinearLayout ll_car_model = showView.findViewById(R.id.ll_car_model);
            ViewGroup.LayoutParams layoutParams = ll_car_model.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenHeight()*0.6);
            layoutParams.width = ScreenUtils.getScreenWidth();
            ll_car_model.setLayoutParams(layoutParams);
        }
        RecyclerView recyclerView = showView.findViewById(R.id.recyclerView);
        TTFTextView tx_cancel = showView.findViewById(R.id.tv_cancel);
        tx_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickDialogOrFragmentViewListener) {
                    // A null item tells the listener that the popup was cancelled rather than a
                    // model chosen.
                    onClickDialogOrFragmentViewListener.onClickView(view, null);
                }
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carModelFilterAdapter = new CarModelFilterAdapter();
        carModelFilterAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        // Registers this object as the load-more callback for the list.
        carModelFilterAdapter.setOnLoadMoreListener(this, recyclerView);
        carModelFilterAdapter.setNewData(carModelFilters);
        recyclerView.setAdapter(carModelFilterAdapter);
        carModelFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the tapped item the only selected one, skipping null items.
                for (int i = 0; i < adapter.getItemCount() ; i++) {
                    CarInfoBean item = carModelFilterAdapter.getItem(i);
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
                carModelFilterAdapter.notifyDataSetChanged();
                if (null != onClickDialogOrFragmentViewListener) {
                    onClickDialogOrFragmentViewListener.onClickView(view, carModelFilterAdapter.getItem(position));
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

    public List<CarInfoBean> getAllData(){
        return carModelFilterAdapter.getData();
    }

    /**
     * A null page ends paging. Otherwise a non-empty page is appended, and paging ends once the
     * offset reaches totalSize. For example, offset 20 with totalSize 20 ends it, while offset 10
     * with totalSize 25 completes this load so that another can start.
     */
    public void showMoreData(PageBean<CarInfoBean> carInfoBeanPageBean) {
        if (null == carInfoBeanPageBean) {
            carModelFilterAdapter.loadMoreEnd(true);
        } else {
            List<CarInfoBean> dataList = carInfoBeanPageBean.getDataList();
            if (!dataList.isEmpty()) {
                carModelFilterAdapter.addData(dataList);
            }
            if (carInfoBeanPageBean.getOffset() >= carInfoBeanPageBean.getTotalSize()) {
                carModelFilterAdapter.loadMoreEnd(true);
            } else {
                carModelFilterAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Does nothing before showPopupWindow has created the adapter.
     */
    public void loadMoreFail(){
        if(null!=carModelFilterAdapter){
            carModelFilterAdapter.loadMoreFail();
        }
    }

    /**
     * Ends paging from outside, and does nothing before showPopupWindow has run.
     */
    public void loadMoreEnd(){
        if(null!=carModelFilterAdapter){
            carModelFilterAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Must be set before the list can request more data, because onLoadMoreRequested calls it
     * without a null check.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener;
    public void setRequestLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
    }

    @Override
    public void onLoadMoreRequested() {
        requestLoadMoreListener.onLoadMoreRequested();
    }
}
