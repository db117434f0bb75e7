/*
 * Shows a drop-down list of vehicle models below an anchor view in a three-column grid. It marks
 * one model as selected and reports the tapped model to a listener before closing. showPopupWindow
 * must run first, because it builds the adapter that getAllData and showMoreData use. Paging runs
 * in a loop: when the list reaches its end, the adapter calls this object, which passes the
 * request to the listener set through setRequestLoadMoreListener. The caller then fetches a page
 * and hands it back through showMoreData, which appends the rows and tells the adapter whether
 * more can follow.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.CarSystemFilterAdapter;
import com.dordatec.car.view.rv.GridItemDecoration;

import java.util.List;

/**
 * @Description 车辆型号 筛选
 */
public class CarSystemFilterPop implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Built anew on each showPopupWindow call. The item click handler reads this field only when a
     * tap happens, so it dismisses whichever window was built last.
     */
    private PopupWindow mPopupWindow;
    private Activity activity;
    private View currentView;
    /**
     * Null until showPopupWindow runs, and replaced on every later call, so rows appended by
     * earlier showMoreData calls are not carried over.
     */
    private CarSystemFilterAdapter carSystemFilterAdapter;
    private final LayoutInflater mLayoutInflater;
    /**
     * Gets the tapped view and the model bean after its select flag has been set; may stay unset,
     * in which case taps only change the selection and close the popup.
     */
    private OnClickDialogOrFragmentViewListener<BrandVehicleBean> onClickDialogOrFragmentViewListener;

    public void setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<BrandVehicleBean> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    /**
     * currentView is the anchor the popup drops below; nothing is inflated or shown until
     * showPopupWindow.
     */
    public CarSystemFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(this.activity);
    }

    /**
     * Sets the starting selection by changing the beans in place. With an empty vid, only the
     * first row is marked. Otherwise every row whose vehicle id equals vid is marked, so duplicate
     * ids all start selected and an unmatched vid leaves none marked. Marks already on other beans
     * are not cleared here.
     */
    public void showPopupWindow(List<BrandVehicleBean> list, String vid) {
        if (TextUtils.isEmpty(vid)) {
            if (list != null && list.size() != 0) {
                list.get(0).setSelect(true);
            }
        } else {
            if (list != null && list.size() != 0) {
                for (BrandVehicleBean brandVehicleBean : list) {
                    if (brandVehicleBean.getVehicleId().equals(vid)) {
                        brandVehicleBean.setSelect(true);
                    }
                }
            }
        }
        View view = mLayoutInflater.inflate(R.layout.pop_car_filter, null);

        // At 11 or more rows, the content block is fixed at 60% of screen height and full screen
        // width, so the grid scrolls instead of growing; for example, a 2000 px tall screen gives
        // 1200 px. Smaller lists keep the layout's own size.
        if (list != null && list.size() >= 11) {
            LinearLayout llCarVal = view.findViewById(R.id.ll_car_val);
            ViewGroup.LayoutParams layoutParams = llCarVal.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.6);
            layoutParams.width = ScreenUtils.getScreenWidth();
            llCarVal.setLayoutParams(layoutParams);
        }
        RecyclerView rvData = view.findViewById(R.id.recyclerView);
        rvData.setLayoutManager(new GridLayoutManager(activity, 3));
        rvData.addItemDecoration(new GridItemDecoration(3, 12, true));

        carSystemFilterAdapter = new CarSystemFilterAdapter();
        carSystemFilterAdapter.setEmptyView(R.layout.layout_empty_data, rvData);
        // Registers this object as the adapter's load-more listener, so reaching the end of the
        // grid calls onLoadMoreRequested below.
        carSystemFilterAdapter.setOnLoadMoreListener(this, rvData);
        carSystemFilterAdapter.setNewData(list);
        rvData.setAdapter(carSystemFilterAdapter);
        carSystemFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-select: every row's flag is cleared except the tapped one, which is set,
                // so after a tap exactly that row shows selected; all rows are then redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    BrandVehicleBean itemBean = carSystemFilterAdapter.getItem(i);
                    if (i != position) { // 将所有的setSelect设为false
                        if (itemBean != null) {
                            itemBean.setSelect(false);
                        }
                    } else { // 点中的位置，设置选中状态
                        if (itemBean != null) {
                            itemBean.setSelect(true);
                        }
                    }
                }
                carSystemFilterAdapter.notifyDataSetChanged();
                if (onClickDialogOrFragmentViewListener != null) {
                    // Reads the bean after the flags change, so the listener sees it with select
                    // already true; the popup is dismissed only after the listener returns.
                    onClickDialogOrFragmentViewListener.onClickView(view, carSystemFilterAdapter.getItem(position));
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // 创建PopupWindow，宽度铺满，高度自适应
        this.mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // 设置显示的位置
        this.mPopupWindow.showAsDropDown(this.currentView, 0, 0);
    }

    /**
     * Returns the current adapter's rows, including any pages appended since the last show; needs
     * showPopupWindow to have run.
     */
    public List<BrandVehicleBean> getAllData() {
        return carSystemFilterAdapter.getData();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * A null page ends paging. Otherwise a non-empty page is appended, and offset is compared with
     * totalSize. For example, offset 40 with totalSize 35 ends loading, while offset 20 with
     * totalSize 35 completes this load and lets the adapter ask again.
     */
    public void showMoreData(PageBean<BrandVehicleBean> pageData) {
        if (pageData == null) {
            carSystemFilterAdapter.loadMoreEnd(true);
            return;
        }
        List<BrandVehicleBean> commentaryList = pageData.getDataList();
        if (!commentaryList.isEmpty()) {
            carSystemFilterAdapter.addData(commentaryList);
        }
        if ((pageData.getOffset() >= pageData.getTotalSize())) {
            carSystemFilterAdapter.loadMoreEnd(true);
        } else {
            carSystemFilterAdapter.loadMoreComplete();
        }
    }

    /**
     * Does nothing before showPopupWindow has built the adapter; otherwise it puts the load-more
     * footer into its failed state.
     */
    public void loadMoreFail() {
        if (carSystemFilterAdapter != null) {
            carSystemFilterAdapter.loadMoreFail();
        }
    }

    /**
     * Like loadMoreFail, a no-op before the first show; otherwise it stops further load-more
     * requests.
     */
    public void loadMoreEnd() {
        if (carSystemFilterAdapter != null) {
            carSystemFilterAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Target for load-more requests; while it is unset, onLoadMoreRequested does nothing.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener;

    public void setRequestLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
    }

    @Override
    public void onLoadMoreRequested() {
        if (requestLoadMoreListener != null) {
            requestLoadMoreListener.onLoadMoreRequested();
        }
    }
}
