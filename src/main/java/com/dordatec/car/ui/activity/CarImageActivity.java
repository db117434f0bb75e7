/*
 * Shows a two-column, paged grid of color images for one car source, with an optional color
 * filter. The values passed in the Intent fix what is requested. initView builds the grid and
 * calls onRefresh, which asks the presenter for the first page using the current colorId. The
 * presenter then calls back into this activity: onShowData for the first page, onShowMoreData for
 * later pages, and onShowCarColorList for the filter choices. Picking a color in the popup stores
 * colorId and colorName and triggers another refresh. For users whose userType is 1, paging is
 * turned off.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarColorImageParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.popwin.ColorFilterPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CarImagePresenter;
import com.dordatec.car.mvp.view.CarImageView;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.ui.adapter.CarImageAdapter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:车源信息界面
 */
public class CarImageActivity extends BaseMvpViewActivity<CarImageView, CarImagePresenter>
        implements CarImageView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_color_select)
    RelativeLayout rlColorSelect;
    @BindView(R.id.tv_img_num)
    TTFTextView tvImgNum;
    @BindView(R.id.tv_color_select)
    TTFTextView tvColorSelect;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_car_img)
    RecyclerView rvCarImg;
    @BindView(R.id.frame_car_source)
    FrameLayout frameCarSource;

    /**
     * Cached once fetched, so a later tap on the color selector reopens the popup without a new
     * request. When the popup closes, this list is replaced with the popup's own list, so the last
     * selection is kept.
     */
    private List<CarColorBean> colorSelectList;
    private CarImageAdapter carImageAdapter;
    /**
     * Counts non-null first-page responses. At 0 the total is written to tvImgNum as the title
     * header. After that, each refresh comes from a color choice, so the count is written to
     * tvColorSelect instead.
     */
    private int onRefreshCount = 0;
    /**
     * Keys for the Intent extras written by startCarImageActivity and read back in initView.
     */
    public static final String SRCID = "srcId";
    public static final String SRCSUBTYPE = "srcSubType";
    public static final String BRAND_ID = "brandId";
    public static final String VEHICLE_ID = "vehicleId";
    private String srcId;
    private String srcSubType;
    private String brandId;
    private String vehicleId;
    /**
     * Null until a color is chosen. Picking the "all" entry sets it to an empty string, and either
     * value goes to the presenter as the filter.
     */
    private String colorId;
    private String colorName;
    private String titleOutColor;
    private String titleIntColor;
    /**
     * @description: 启动车源界面
     */
    public static void startCarImageActivity(Context context, String sourceId, String subType, String brandId, String vehicleId) {
        Intent intent = new Intent(context, CarImageActivity.class);
        intent.putExtra(SRCID, sourceId);
        intent.putExtra(SRCSUBTYPE, subType);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(VEHICLE_ID, vehicleId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        srcId = intent.getStringExtra(SRCID);
        srcSubType = intent.getStringExtra(SRCSUBTYPE);
        brandId = intent.getStringExtra(BRAND_ID);
        vehicleId = intent.getStringExtra(VEHICLE_ID);
        // Subtype "1" selects the exterior-color title and "2" the interior one. Any other value
        // leaves both titles null and sets no header count later.
        if(!TextUtils.isEmpty(srcSubType)) {
            if (srcSubType.equals("1")) {
                titleOutColor = getString(R.string.out_color);
                setTitleCenter(titleOutColor);
            } else if (srcSubType.equals("2")) {
                titleIntColor = getString(R.string.int_color);
                setTitleCenter(titleIntColor);
            }
        }
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        rvCarImg.setLayoutManager(new GridLayoutManager(this, 2));
        setRecyclerViewGridItemDecoration(rvCarImg, 2);
        carImageAdapter = new CarImageAdapter();
        carImageAdapter.setEmptyView(R.layout.layout_empty_data,rvCarImg);
        rvCarImg.setAdapter(carImageAdapter);
        carImageAdapter.setOnItemClickListener(this);
        carImageAdapter.setOnLoadMoreListener(this, rvCarImg);
        // Called last so the adapter and its listeners exist before the first response arrives.
        onRefresh();
    }

    @Override
    public void onShowData(CarColorImageParent carColorImageParent) {
        PageBean<CarColorImageBean> pageBean = carColorImageParent.getData();
        // Returns before onRefreshCount is incremented, so the next non-null response is still
        // treated as the first.
        if (null == pageBean) {
            carImageAdapter.setNewData(null);
            return;
        }
        showAdapter(pageBean);
        // Example: on the first response with subtype "1" and totalSize 24, the header reads the
        // exterior title followed by "(24)". After choosing a color named Red with 5 matches, the
        // selector reads "Red(5)". With an empty colorId it shows the all-colors label and no
        // count.
        if(onRefreshCount == 0){
            if(srcSubType.equals("1")){
                tvImgNum.setText(titleOutColor+"("+carColorImageParent.getData().getTotalSize()+")");
            }else if(srcSubType.equals("2")){
                tvImgNum.setText(titleIntColor+"("+carColorImageParent.getData().getTotalSize()+")");
            }
        }else {
            if(TextUtils.isEmpty(colorId)) {
                tvColorSelect.setText(R.string.all_color);
            }else {
                tvColorSelect.setText(colorName+"("+carColorImageParent.getData().getTotalSize()+")");
            }
        }
        onRefreshCount++;
    }

    private void showAdapter(PageBean<CarColorImageBean> pageBean) {
        if (null == pageBean) {
            return;
        }
        List<CarColorImageBean> dataList = pageBean.getDataList();
        // Users of type 1 see only the first page, and load-more is ended at once.
        boolean isTestUser = SharedPUtils.getInstance().getUserBean().getUserType() == 1;
        if (isTestUser) {
            if (null == dataList || dataList.isEmpty()) {
                carImageAdapter.setNewData(null);
            } else {
                carImageAdapter.setNewData(dataList);
            }
            carImageAdapter.loadMoreEnd(true);
        } else {
            carImageAdapter.setNewData(dataList);
            // Paging ends only when offset equals totalSize exactly. For example, offset 20 with
            // total 20 ends it, while offset 20 with total 45 leaves load-more active.
            if(pageBean.getOffset() == pageBean.getTotalSize()){
                carImageAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onShowError(String error) {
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

    @Override
    protected CarImagePresenter createPresenter() {
        return new CarImagePresenter(this);
    }


    @Override
    public void onShowMoreData(CarColorImageParent carColorImageParent) {
        // A null page or list ends paging. Otherwise the rows are appended, and paging ends once
        // offset reaches totalSize. For example, offset 40 of 45 completes this page and allows
        // another, while offset 60 of 45 ends it.
        PageBean<CarColorImageBean> pageBean = carColorImageParent.getData();
        if (null == pageBean) {
            carImageAdapter.loadMoreEnd();
            return;
        }
        List<CarColorImageBean> dataList = pageBean.getDataList();
        if(null == dataList){
            carImageAdapter.loadMoreEnd();
        }else {
            carImageAdapter.addData(dataList);
            if(pageBean.getOffset() >= pageBean.getTotalSize()){
                carImageAdapter.loadMoreEnd();
            }else {
                carImageAdapter.loadMoreComplete();
            }

        }
    }

    @Override
    public void onShowMoreDataError(String error) {
        // Marks the load-more footer as failed instead of showing a toast, unlike the first-page
        // error path.
        carImageAdapter.loadMoreFail();
    }

    @Override
    public void onShowCarColorList(CarColorParent carColorParent) {
        PageBean<CarColorBean> pageBean = carColorParent.getData();
        if(null == pageBean) return;
        colorSelectList = pageBean.getDataList();
        // Preselects the first entry on each fresh fetch.
        if(null != colorSelectList && colorSelectList.size() != 0) {
            colorSelectList.get(0).setSelect(true);
        }
        showCarColor();
    }

    private void showCarColor() {
        // A new popup is built on each open, anchored to the color-select row. The frame and label
        // stay selected while it is shown and are cleared on dismiss.
        ColorFilterPop colorFilterPop = new ColorFilterPop(this, rlColorSelect);
        colorFilterPop.showPopupWindow(colorSelectList);
        frameCarSource.setSelected(true);
        tvColorSelect.setSelected(true);
        colorFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<CarColorBean>(){

            @Override
            public void onClickView(View view, CarColorBean bean) {
                // A null bean means no specific color, so the next request is unfiltered.
                if(bean == null){
                    colorId = "";
                    colorName = "";
                }else {
                    colorId = bean.getCarColorId();
                    colorName = bean.getCarColor();
                }
                // Reloads from the first page. Because onRefreshCount is already above 0, the new
                // total goes to the selector label.
                onRefresh();
            }
        });
        colorFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarSource.setSelected(false);
                tvColorSelect.setSelected(false);
                colorSelectList = colorFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowCarColorListError(String error) {
        showToast(error);
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the same filter arguments as onRefresh, so later pages match the current color
        // choice.
        mPresenter.onRequestMoreImageList(colorId, srcId, srcSubType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CarColorImageBean> data = carImageAdapter.getData();
        ArrayList<String> imgUrls = new ArrayList<>();
        // Example: data is [A(0), B(non-zero), C(0)]. Tapping C at position 2 gives urls [A, C]
        // and index 1. Tapping B at position 1 also gives index 1, so the viewer opens on C.
        int index = 0;
        int i = 0;
        for (CarColorImageBean carSourceInfoImgBean : data) {
            // Only images with getResBitmapVIP() == 0 are passed to the viewer, so the adapter
            // position is mapped to its index in this shorter list.
            if(carSourceInfoImgBean.getResBitmapVIP()==0){
                if (i < position) {
                    index++;
                }
                imgUrls.add(carSourceInfoImgBean.getImgUrl());
            }
            i++;
        }
        ImageWatcher.startImageWatcherShowDown(this, index, imgUrls);
    }

    @Override
    public void onRefresh() {
        mPresenter.onRequestImageList(colorId, srcId, srcSubType);
    }

    @OnClick(R.id.tv_color_select)
    public void onClick() {
        // Fetches the color list only when nothing is cached. onShowCarColorList then opens the
        // popup.
        if(null != colorSelectList && colorSelectList.size() != 0){
            showCarColor();
        }else {
            mPresenter.onRequestCarColorList(brandId, srcId, srcSubType, vehicleId);
        }
    }

    @Override
    public void onShowRefresh() {
        // The presenter drives the swipe spinner through these two callbacks.
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a change of user type takes effect when the screen returns.
        // The null checks cover a resume before the adapter is built.
        boolean isTestUser = SharedPUtils.getInstance().getUserBean().getUserType() == 1;
        if(isTestUser){
            if(null != carImageAdapter) {
                carImageAdapter.setEnableLoadMore(false);
            }
        }else {
            if(null != carImageAdapter) {
                carImageAdapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_image;
    }

}
