/*
 * Shows a two-column grid of car videos for one source, loads it through the presenter, and lets
 * the user filter it by car color or open an item in the video player. initView reads srcId,
 * srcSubType, brandId and vehicleId from the Intent and then starts the first refresh. The
 * presenter answers through the CarVideoView callbacks. colorId and colorName are set from the
 * color popup and sent with every later refresh and load-more request. onRefreshCount decides
 * whether a result updates the header count or the color label.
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
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarColorVideoParent;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.popwin.ColorFilterPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CarVideoPresenter;
import com.dordatec.car.mvp.view.CarVideoView;
import com.dordatec.car.ui.adapter.CarVideoAdapter;
import com.dordatec.car.ui.video.QNVideoPlayActivity;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * 视频列表页
 */
public class CarVideoActivity extends BaseMvpViewActivity< CarVideoView, CarVideoPresenter>
	implements CarVideoView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Intent extra keys written by startCarVideoActivity and read back in initView, so both sides
     * go through the same constants.
     */
    public static final String SRCID = "srcId";
    public static final String SRCSUBTYPE = "srcSubType";
    public static final String BRAND_ID = "brandId";
    public static final String VEHICLE_ID = "vehicleId";

    private CarVideoAdapter carVideoAdapter;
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
    /**
     * Copied from the launching Intent in initView and passed unchanged to the presenter requests.
     */
    private String srcId;
    private String srcSubType;
    private String brandId;
    private String vehicleId;

    /**
     * Current color filter: null until a color is picked, and an empty string when the popup
     * reports no selection. onShowData treats both cases as the all-colors label.
     */
    private String colorId;
    private String colorName;
    @BindView(R.id.frame_car_source)
    FrameLayout frameCarSource;

    private String titleOutColor;//图片中显示的外部颜色
    private String titleIntColor;//图片中显示的内部颜色
    /**
     * Color options are cached after the first fetch, so later taps on the selector reopen the
     * popup without a new request.
     */
    private List<CarColorBean> colorSelectList;
    /**
     * Counts the results handled by onShowData: only the first one (count 0) writes the header
     * count, and every later one goes to the color label.
     */
    private int onRefreshCount = 0;

    /**
     * Packs the four identifiers under the key constants and starts this screen.
     */
    public static void startCarVideoActivity(Context activity, String srcId, String srcSubType,
                                             String brandId, String vehicleId) {
        Intent intent = new Intent(activity, CarVideoActivity.class);
        intent.putExtra(CarVideoActivity.SRCID, srcId);
        intent.putExtra(CarVideoActivity.SRCSUBTYPE, srcSubType);
        intent.putExtra(CarVideoActivity.BRAND_ID, brandId);
        intent.putExtra(CarVideoActivity.VEHICLE_ID, vehicleId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_image;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        srcId = intent.getStringExtra(SRCID);
        srcSubType = intent.getStringExtra(SRCSUBTYPE);
        brandId = intent.getStringExtra(BRAND_ID);
        vehicleId = intent.getStringExtra(VEHICLE_ID);

        // Subtype "1" picks the exterior-color title and "2" the interior-color one. The chosen
        // string is kept in a field because onShowData reuses it for the header count.
        if (!TextUtils.isEmpty(srcSubType) && srcSubType.equals("1")) {
            titleOutColor = getString(R.string.out_color);
            setTitleCenter(titleOutColor);
        } else if (srcSubType.equals("2")) {
            titleIntColor = getString(R.string.int_color);
            setTitleCenter(titleIntColor);
        }

        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);

        // Two columns, with an item decoration set up for the same column count.
        rvCarImg.setLayoutManager(new GridLayoutManager(this,2));
        setRecyclerViewGridItemDecoration(rvCarImg, 2);

        carVideoAdapter = new CarVideoAdapter();
        // The empty-data layout appears whenever the adapter holds no items, including after a
        // null list.
        carVideoAdapter.setEmptyView(R.layout.layout_empty_data, rvCarImg);
        rvCarImg.setAdapter(carVideoAdapter);
        carVideoAdapter.setOnItemClickListener(this);
        carVideoAdapter.setOnLoadMoreListener(this, rvCarImg);
        // The first load goes through the same path as pull-to-refresh, using the still-null color
        // filter.
        onRefresh();
    }

    @Override
    public void onShowData(CarColorVideoParent carColorVideoParent) {
        showAdapter(carColorVideoParent);
        String imgSum;
        // A null list counts as zero, so the header reads, for example, title(0); with 12 items it
        // reads title(12).
        if (carColorVideoParent.getData() == null){
            imgSum = "0";
        } else {
            imgSum = String.valueOf(carColorVideoParent.getData().size());
        }
        // Only the first result fills the header. Any later one, from a color pick or a
        // pull-to-refresh, updates the selector label instead; for example, colorName "Red" with 5
        // items gives Red(5).
        if (onRefreshCount == 0){
            if (srcSubType.equals("1")) {
                tvImgNum.setText(titleOutColor + "(" + imgSum + ")");
            } else if (srcSubType.equals("2")) {
                tvImgNum.setText(titleIntColor + "(" + imgSum + ")");
            }
        } else {
            if (TextUtils.isEmpty(colorId)){
                tvColorSelect.setText(R.string.all_color);
            } else {
                tvColorSelect.setText(colorName+ "(" + imgSum + ")");
            }
        }
        onRefreshCount++;
    }

    private void showAdapter(CarColorVideoParent carColorVideoParent) {
        List<MediaBean> carImageList = carColorVideoParent.getData();
        carVideoAdapter.setNewData(carImageList);
        // This response has no paging: the whole list replaces the adapter data and load-more is
        // closed at once, with true hiding the end-of-list footer.
        carVideoAdapter.loadMoreEnd(true);
    }

    @Override
    public void onShowMoreData(CarColorVideoParent carColorVideoParent) {

    }

    private void showAdapter(PageBean<MediaBean> carColorImgPageBean) {
        if (carColorImgPageBean == null) {
            return;
        }
        List<MediaBean> carImgList = carColorImgPageBean.getDataList();
        // A general user (userType 1) sees only the first page, here and in onResume, where
        // load-more is also turned off.
        boolean isGeneralUser = SharedPUtils.getInstance().getUserBean().getUserType() == UserBean.UserType.USER_TYPE_GENERAL;
        if (isGeneralUser){
            if (null == carImgList || carImgList.isEmpty()) {
                carVideoAdapter.setNewData(null);
            } else {
                carVideoAdapter.setNewData(carImgList);
            }
            carVideoAdapter.loadMoreEnd(true);
        } else {
            carVideoAdapter.setNewData(carImgList);
            if (carColorImgPageBean.getOffset() == carColorImgPageBean.getTotalSize()) {
                carVideoAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onShowMoreDataError(String errorMsg) {
        // Marks the pending load-more as failed in the adapter.
        carVideoAdapter.loadMoreFail();
    }

    @Override
    protected CarVideoPresenter createPresenter() {
        return new CarVideoPresenter(this);
    }

    @Override
    public void onShowError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowCarColorList(CarColorParent data) {
        PageBean<CarColorBean> bean = data.getData();
        if (bean == null){
            return;
        }
        // Caches the fetched options and preselects the first one before opening the popup. A null
        // or empty list still opens the popup with that list.
        List<CarColorBean> colorBeanList = bean.getDataList();
        colorSelectList = colorBeanList;
        if (colorSelectList != null && colorSelectList.size() != 0){
            colorSelectList.get(0).setSelect(true);
        }
        showCarColor();
    }

    private void showCarColor(){
        // Builds a new popup on each call, anchored to the color selector row. frameCarSource and
        // the label are marked selected while it is open.
        ColorFilterPop colorFilterPop = new ColorFilterPop(this, rlColorSelect, false);
        colorFilterPop.showPopupWindow(colorSelectList);
        frameCarSource.setSelected(true);
        tvColorSelect.setSelected(true);

        colorFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<CarColorBean>() {
            @Override
            public void onClickView(View view, CarColorBean bean) {
                // A null bean clears the filter to empty strings; otherwise the picked id and name
                // are stored. Either way the list is reloaded with the new filter.
                if (bean == null){
                    colorId = "";
                    colorName = "";
                } else {
                    colorId = bean.getCarColorId();
                    colorName = bean.getCarColor();
                }
                onRefresh();
            }
        });

        colorFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                frameCarSource.setSelected(false);
                tvColorSelect.setSelected(false);
                // Copies the popup's data back on close, so the next opening shows the last
                // selection.
                colorSelectList = colorFilterPop.getAllData();
            }
        });
    }

    @Override
    public void onShowCarColorListError(String data) {
        showToast(data);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page with the same filter and source as the current list.
        mPresenter.onRequestMoreImageList(colorId, srcId, srcSubType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Plays the tapped item's media URL. The player title follows the same subtype rule as the
        // page title and is empty for any other subtype.
        String mediaFileUrl = carVideoAdapter.getItem(position).getMediaFileUrl();
        String videoName;
        if (srcSubType.equals("1")){
            videoName = getString(R.string.out_color);
        }else if (srcSubType.equals("2")){
            videoName = getString(R.string.int_color);
        }else{
            videoName = "";
        }
        QNVideoPlayActivity.startVideoPlayActivity(this, mediaFileUrl, videoName,  "", false);
    }

    @Override
    public void onRefresh() {
        mPresenter.onRequestImageList(colorId, srcId, srcSubType);
    }

    @OnClick({ R.id.tv_color_select})
    public void onClick() {
        // Reuses the cached options when there are any. Otherwise it requests them, and
        // onShowCarColorList opens the popup when they arrive.
        if (colorSelectList != null && colorSelectList.size() != 0){
            showCarColor();
            return;
        }
        mPresenter.onRequestCarColorList(brandId, srcId, srcSubType, vehicleId);
    }

    @Override
    public void onShowRefresh() {
        // Called by the presenter around a request to show and hide the pull-to-refresh spinner.
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so a change in the stored user type takes effect when the
        // screen returns to the foreground. Load-more is turned back on for any user type other
        // than general.
        boolean isGeneralUser = SharedPUtils.getInstance().getUserBean().getUserType() == UserBean.UserType.USER_TYPE_GENERAL;
        if(isGeneralUser){
            if (carVideoAdapter != null){
                carVideoAdapter.setEnableLoadMore(false);
            }
        }else{
            if (carVideoAdapter != null){
                carVideoAdapter.setEnableLoadMore(true);
            }
        }
    }
}
