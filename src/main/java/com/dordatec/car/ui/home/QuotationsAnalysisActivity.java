/*
 * Shows a paged list of market quotations, filtered by a row of brand tabs and a vehicle-series
 * popup, and plays each item's video or audio. The first refresh asks the presenter for the brand
 * list. onShowData adds a leading "hot car" tab, builds the tab titles and requests the first
 * quotation page. The fields selectTabPosition, brandId and vehicleId decide every later refresh
 * and load-more request. Tab 0 queries by type code. Other tabs fetch the brand's vehicle list,
 * open it in a popup and query by brandId and vehicleId. A page ends paging once its offset
 * reaches totalSize.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.VoicePlayerDialog2;
import com.dordatec.car.dialog.popwin.CarSystemFilterPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.QuotationsAnalysisPresenter;
import com.dordatec.car.mvp.view.QuotationsAnalysisView;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.activity.QuotationsDetailActivity;
import com.dordatec.car.ui.adapter.CarSourceMagiAdapter;
import com.dordatec.car.ui.adapter.QuotationsAnalysisAdapter;
import com.dordatec.car.ui.video.QNVideoPlayActivity;
import com.dordatec.car.utils.sp.SharedPUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class QuotationsAnalysisActivity extends BaseMvpViewActivity<QuotationsAnalysisView, QuotationsAnalysisPresenter>
		implements QuotationsAnalysisView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

	public static void startQuotationsAnalysisActivity(Context context) {
		Intent intent = new Intent(context, QuotationsAnalysisActivity.class);
		context.startActivity(intent);
	}

	@BindView(R.id.mi_brand)
	MagicIndicator miCar;
	@BindView(R.id.swipe)
	SwipeRefreshLayout swipe;
	@BindView(R.id.rv_qa)
	RecyclerView rvQa;

	@BindView(R.id.frame_car_source)
	FrameLayout frameCarSource;

	@BindView(R.id.view_line)
	View view_line;

	/**
	 * After onShowData, index 0 holds a placeholder with no brand id, so a tab position is also an
	 * index into this list.
	 */
	private List<BrandBean> brandList;

	private List<BrandVehicleBean> vehicleList;

	/**
	 * 0 is the leading "hot car" tab, which is also the default on the first load.
	 */
	private int selectTabPosition;
	/**
	 * Null until a brand tab other than 0 is clicked; it is kept when the user switches back to
	 * tab 0.
	 */
	private String brandId;
	/**
	 * An empty string means no series filter; the popup's "all models" entry carries this same
	 * empty id.
	 */
	private String vehicleId;

	/**
	 * Rebuilt on every onShowBrandVehicleList call, so the null checks cover callbacks that arrive
	 * before any popup exists.
	 */
	private CarSystemFilterPop carSystemFilterPop;

	/**
	 * Created lazily, and each onShowData call appends to it.
	 */
	private List<String> titleList;

	private QuotationsAnalysisAdapter quotationsAnalysisAdapter;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_brand_select;
	}

	@Override
	protected void initView(View view) {
		setTitleCenter(R.string.quotations_analysis);
		setSwipeRefreshLayoutColor(swipe);
		swipe.setOnRefreshListener(this);

		rvQa.setLayoutManager(new LinearLayoutManager(this));

		quotationsAnalysisAdapter = new QuotationsAnalysisAdapter();
		quotationsAnalysisAdapter.setEmptyView(R.layout.layout_empty_data, rvQa);
		quotationsAnalysisAdapter.setOnLoadMoreListener(this, rvQa);
		quotationsAnalysisAdapter.setOnItemChildClickListener(this);
		quotationsAnalysisAdapter.setOnItemClickListener(this);
		// 普通用户(userType 1)在列表底部看到开通会员的入口
		if (SharedPUtils.getInstance().getUserBean().getUserType() == 1) {
			quotationsAnalysisAdapter.addFooterView(getFooterView());
		}

		rvQa.setAdapter(quotationsAnalysisAdapter);

		// brandList is still null here, so this requests the brand list rather than quotations.
		onRefresh();
	}

	@OnClick({R.id.rl_search})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_search:
				// 查询
				SearchQuotationsAnalysisActivity.startQuotationsAnalysisActivity(this);
				break;
			default:
				break;
		}
	}


	/**
	 * 开始播放音频
	 *
	 * @param mediaName
	 * @param mediaUrl
	 */
	private void startShowMusic(String mediaName, String mediaUrl) {
		VoicePlayerDialog2 dialog = new VoicePlayerDialog2(this, mediaName, mediaUrl);
		dialog.show();
	}

	@Override
	public void onShowData(BrandParent result) {
		PageBean<BrandBean> data = result.getData();
		// A missing page or an empty brand list leaves the screen without tabs or quotations.
		if (data == null) {
			return;
		}
		brandList = data.getDataList();
		if (brandList == null || brandList.size() == 0) {
			return;
		}
		// On the first load selectTabPosition is 0, so the type-code query runs with no vehicle
		// filter.
		if (selectTabPosition == 0) {
			vehicleId = "";
			mPresenter.onRequestDataListByBrandVehicleTypeCode();
		} else {
			mPresenter.onRequestDataList(brandId, vehicleId);
		}
		// The placeholder is inserted after the request is sent, which shifts every brand right by
		// one; for example [A, B] becomes [hot, A, B], and tab 2 maps to B.
		BrandBean defaultBrandBean = new BrandBean();
		defaultBrandBean.setBrandName(getResources().getString(R.string.hot_car));
		brandList.add(0, defaultBrandBean);

		if (titleList == null) {
			titleList = new ArrayList<>();
		}
		int n = brandList.size();
		for (int i = 0; i < n; i++) {
			BrandBean brandBean = this.brandList.get(i);
			titleList.add(brandBean.getBrandName());
		}
		initTabView();
	}

	/**
	 * There is no ViewPager behind the indicator, so tab clicks drive both the indicator position
	 * and the data requests.
	 */
	private void initTabView() {
		CommonNavigator commonNavigator = new CommonNavigator(this);
		CarSourceMagiAdapter adapter = new CarSourceMagiAdapter(titleList);
		adapter.setOnTabClickListener(new CarSourceMagiAdapter.OnTabClickListener() {
			@Override
			public void onTabClick(int position) {
				selectTabPosition = position;
				// Moves the indicator by hand to the clicked tab; a scroll offset of 0 snaps it
				// there.
				miCar.onPageSelected(selectTabPosition);
				miCar.onPageScrolled(selectTabPosition, 0, 0);
				if (selectTabPosition != 0) {
					BrandBean brandBean = brandList.get(selectTabPosition);
					String currentBrandId = brandBean.getBrandId();
					// brandId is null on the first click, so it is always set then; reselecting
					// the same brand keeps the current series filter.
					if (!currentBrandId.equals(brandId)) {
						vehicleId = "";
						brandId = currentBrandId;
					}
					// The vehicle-list callback then reloads quotations and opens the series
					// popup.
					mPresenter.onRequestBrandVehicleList(brandId);
				} else {
					// The hot tab ignores any series choice but leaves brandId as it is.
					vehicleId = "";
					mPresenter.onRequestDataListByBrandVehicleTypeCode();
				}
			}
		});
		commonNavigator.setAdapter(adapter);
		miCar.setNavigator(commonNavigator);
	}

	@Override
	public void onShowError(String errMsg) {
		showToast(errMsg);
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
	protected QuotationsAnalysisPresenter createPresenter() {
		return new QuotationsAnalysisPresenter(QuotationsAnalysisActivity.this);
	}

	@Override
	public void onShowBrandVehicleList(BrandVehicleParent result) {
		PageBean<BrandVehicleBean> data = result.getData();
		if (data == null) {
			return;
		}
		vehicleList = data.getDataList();
		// The "all models" entry is added only when the list is non-empty, so an empty result gets
		// no entry.
		if (vehicleList != null) {
			if (vehicleList.size() != 0) {
				BrandVehicleBean defaultVehicle = new BrandVehicleBean();
				defaultVehicle.setVehicleId("");
				defaultVehicle.setVehicleName(getString(R.string.all_model));
				vehicleList.add(0, defaultVehicle);
			}
		}
		// The quotation list for the brand is reloaded with the current vehicleId, which matches
		// the choice shown as selected in the popup.
		mPresenter.onRequestDataList(brandId, vehicleId);
		showCarsBrandVehicle();
		// The first vehicle page already holds everything, for example offset 20 and totalSize 20,
		// so the popup stops offering more.
		if (data.getOffset() == data.getTotalSize()) {
			if (carSystemFilterPop != null) {
				carSystemFilterPop.loadMoreEnd();
			}
		}
	}

	private void showCarsBrandVehicle() {
		// A new popup anchored under the tab strip; the frame stays selected until it is
		// dismissed.
		carSystemFilterPop = new CarSystemFilterPop(this, miCar);
		// vehicleId lets the popup mark the current choice as selected.
		carSystemFilterPop.showPopupWindow(vehicleList, vehicleId);
		frameCarSource.setSelected(true);

		carSystemFilterPop.setRequestLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// 加载更多车系
				if (carSystemFilterPop != null) {
					// Later pages come back through onShowMoreBrandVehicleList, which appends them
					// to the open popup.
					mPresenter.onRequestMoreBrandVehicleList(brandId);
				}
			}
		});

		carSystemFilterPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandVehicleBean>() {
			@Override
			public void onClickView(View view, BrandVehicleBean item) {
				// Choosing "all models" sets vehicleId to an empty string, which clears the filter
				// for the reload.
				vehicleId = item.getVehicleId();
				onRequestDataList();
			}
		});
		carSystemFilterPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				frameCarSource.setSelected(false);
				// Keeps the pages loaded while the popup was open, so the stored list matches what
				// the user saw.
				vehicleList = carSystemFilterPop.getAllData();
			}
		});
	}

	@Override
	public void onShowBrandVehicleListError(String errMsg) {
		showToast(errMsg);
	}

	@Override
	public void onShowMoreBrandVehicleList(BrandVehicleParent result) {
		PageBean<BrandVehicleBean> data = result.getData();
		if (data == null) {
			return;
		}
		if (carSystemFilterPop != null) {
			carSystemFilterPop.showMoreData(data);
		}
	}

	@Override
	public void onShowMoreBrandVehicleListError(String errMsg) {
		if (carSystemFilterPop != null) {
			// Lets the popup's list show its load-more failure state so more pages can be
			// requested again.
			carSystemFilterPop.loadMoreFail();
		}
	}

	@Override
	public void onShowQuotationsData(QuotationsAnalysisParent result) {
		PageBean<QuotationsAnalysisBean> data = result.getData();
		if (data == null) {
			// Clearing the data lets the empty view set in initView show.
			quotationsAnalysisAdapter.setNewData(null);
			return;
		}
		List<QuotationsAnalysisBean> dataList = data.getDataList();
		quotationsAnalysisAdapter.setNewData(dataList);
		// This only ends paging when everything fits on one page; the true argument hides the
		// adapter's "no more" footer, which the load-more path does not do.
		if (data.getOffset() == data.getTotalSize()) {
			quotationsAnalysisAdapter.loadMoreEnd(true);
		}
	}

	private View getFooterView() {
		// Inflated with no parent because the adapter attaches it as a footer.
		View footerView = LayoutInflater.from(this).inflate(R.layout.footer_car_source_vip_count, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击了,跳转到会员购买页面
				PayActivity.startPayActivity(QuotationsAnalysisActivity.this, true, "", "", "", "", "", "", "");
			}
		});
		return footerView;
	}

	@Override
	public void onShowQuotationsDataError(String errMsg) {
		showToast(errMsg);
	}

	@Override
	public void onShowMoreQuotationsData(QuotationsAnalysisParent result) {
		PageBean<QuotationsAnalysisBean> data = result.getData();
		// A missing page or list ends paging so the adapter stops asking.
		if (data == null) {
			quotationsAnalysisAdapter.loadMoreEnd();
			return;
		}
		List<QuotationsAnalysisBean> dataList = data.getDataList();
		if (dataList == null) {
			quotationsAnalysisAdapter.loadMoreEnd();
		} else {
			quotationsAnalysisAdapter.addData(dataList);
			// For example, offset 20 with totalSize 45 allows another request, while offset 40
			// with totalSize 40 ends paging.
			if (data.getOffset() >= data.getTotalSize()) {
				quotationsAnalysisAdapter.loadMoreEnd();
			} else {
				quotationsAnalysisAdapter.loadMoreComplete();
			}
		}
	}

	@Override
	public void onShowMoreQuotationsDataError(String errMsg) {
		// Shows the adapter's retry state; tapping it calls onLoadMoreRequested again.
		quotationsAnalysisAdapter.loadMoreFail();
	}

	private void onRequestDataList() {
		mPresenter.onRequestDataList(brandId, vehicleId);
	}

	private void onRequestMoreDataList() {
		mPresenter.onRequestMoreDataList(brandId, vehicleId);
	}

	@Override
	public void onRefresh() {
		if (brandList != null && brandList.size() != 0) {
			// 说明有品牌
			if (selectTabPosition == 0) {
				vehicleId = "";
				mPresenter.onRequestDataListByBrandVehicleTypeCode();
			} else {
				mPresenter.onRequestDataList(brandId, vehicleId);
			}
		} else {
			mPresenter.onRequestBrandList();
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Splits by tab the same way onRefresh does, so each later page continues the query that
		// loaded the first one.
		if (selectTabPosition == 0) {
			mPresenter.onRequestMoreDataListByBrandVehicleTypeCode();
		} else {
			onRequestMoreDataList();
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		QuotationsAnalysisBean quotationsAnalysisBean = (QuotationsAnalysisBean) adapter.getItem(position);
		// getItem returns null for a position outside the data, for example a header or footer.
		if (quotationsAnalysisBean == null) {
			return;
		}
		BrandVehicleBean brandVehicleModel = quotationsAnalysisBean.getBrandVehicleModel();
		String brandName = "";
		// The title becomes the brand and series names joined by two spaces, or stays empty when
		// there is no model.
		if (brandVehicleModel != null) {
			brandName = brandVehicleModel.getBrandName() + "  " + brandVehicleModel.getVehicleName();
		}

		MediaBean mediaBean = quotationsAnalysisBean.getMedia();
		int mediaFileType = mediaBean.getMediaFileType();
		String mediaFileUrl = mediaBean.getMediaFileUrl();
		// Media type 1 opens the video player; every other type goes to the audio dialog.
		if (mediaFileType == 1) {
			QNVideoPlayActivity.startVideoPlayActivity(this, mediaFileUrl, brandName, "", false);
		} else {
			startShowMusic(brandName, mediaFileUrl);
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		QuotationsAnalysisBean quotationsAnalysisBean = (QuotationsAnalysisBean) adapter.getItem(position);
		if (quotationsAnalysisBean == null) {
			return;
		}
		String marketInfoTitle = quotationsAnalysisBean.getMarketInfoTitle();
		BrandVehicleBean brandVehicleModel = quotationsAnalysisBean.getBrandVehicleModel();
		// Records a statistics event with the title, brand and series before opening the detail
		// page.
		BaiduStatisticsInit.pushEventByHangqing(marketInfoTitle, brandVehicleModel.getBrandName(), brandVehicleModel.getVehicleName());

		QuotationsDetailActivity.startQuotationsDetailActivity(this, quotationsAnalysisBean.getMarketInfoId());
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

	@Override
	protected String getBaiduStatActivityName() {
		return "行情分析";
	}

	/**
	 * Turns on statistics for this screen, reported under the name returned above.
	 */
	@Override
	protected boolean isOpenBaiduStat() {
		return true;
	}

	@Override
	protected boolean isRemoveAppBar() {
		return false;
	}
}
