/*
 * Shows a paged list of flash-sale cars for one of three time slots, and lets the user switch
 * slots, refresh, load more pages, toggle a car's collected state and start an order. The slot
 * index picks a pair of boundary times from FlashSaleUtils, which onRefresh and
 * onLoadMoreRequested pass to the presenter. Results come back through the FlashSaleView
 * callbacks, which stamp each car with the slot's status before handing the list to the adapter.
 * Collect requests remember the tapped row in selectIndex so the success callbacks can update that
 * row, and every resume reloads the current slot.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.PayNoticeDialog;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.FlashSalePresenter;
import com.dordatec.car.mvp.view.FlashSaleView;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.adapter.FlashSaleAdapter;
import com.dordatec.car.utils.FlashSaleUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class FlashSaleActivity extends BaseMvpViewActivity<FlashSaleView, FlashSalePresenter>
        implements FlashSaleView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sale_ten)
    TTFTextView tvTen;
    @BindView(R.id.tv_thirteen)
    TTFTextView tvThirteen;
    @BindView(R.id.tv_sixteen)
    TTFTextView tvSixteen;
    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    @BindView(R.id.srl_sale)
    SwipeRefreshLayout srlSale;
    private FlashSaleAdapter flashSaleAdapter;
    /**
     * 选择时间
     */
    private int indexTime = 0;
    /**
     * Adapter position of the last row whose child view was tapped. It is set before any collect
     * request is sent and read back by onShowAddCollect and onShowCancelCollect to find the row to
     * redraw.
     */
    private int selectIndex;


    /**
     * Starts the screen with no extras, so indexTime keeps its default and the first slot is
     * shown.
     */
    public static void startFlashSaleActivity(Context context) {
        context.startActivity(new Intent(context, FlashSaleActivity.class));
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_flash_sale;
    }

    @Override
    protected void initView(View inflate) {
        // The selected states set below match indexTime's default of 0. No data is requested here
        // because onResume triggers the first load. The slot labels are read from FlashSaleUtils
        // once, at this point, and this class never updates them.
        setSwipeRefreshLayoutColor(srlSale);
        srlSale.setOnRefreshListener(this);
        tvTen.setText(FlashSaleUtils.getTime1Status(this));
        tvThirteen.setText(FlashSaleUtils.getTime2Status(this));
        tvSixteen.setText(FlashSaleUtils.getTime3Status(this));
        tvTen.setSelected(true);
        tvThirteen.setSelected(false);
        tvSixteen.setSelected(false);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        flashSaleAdapter = new FlashSaleAdapter();
        // Whenever the adapter holds no rows, including after setNewData(null), this layout is
        // shown inside rvSale.
        flashSaleAdapter.setEmptyView(R.layout.layout_empty_data, rvSale);
        flashSaleAdapter.setOnItemChildClickListener(this);
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        flashSaleAdapter.setOnLoadMoreListener(this, rvSale);
        rvSale.setAdapter(flashSaleAdapter);
    }

    /**
     * Each slot tab sets indexTime, marks only its own view as selected and calls onRefresh, whose
     * result replaces the rows shown so far. The back and rule views only close the screen or open
     * the dialog.
     */
    @OnClick({R.id.iv_back, R.id.tv_flash_sale_rule, R.id.tv_sale_ten, R.id.tv_thirteen, R.id.tv_sixteen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_flash_sale_rule:
                new PayNoticeDialog(this, 1).show();
                break;
            case R.id.tv_sale_ten:
                indexTime = 0;
                tvTen.setSelected(true);
                tvThirteen.setSelected(false);
                tvSixteen.setSelected(false);
                onRefresh();
                break;
            case R.id.tv_thirteen:
                indexTime = 1;
                tvTen.setSelected(false);
                tvThirteen.setSelected(true);
                tvSixteen.setSelected(false);
                onRefresh();
                break;
            case R.id.tv_sixteen:
                indexTime = 2;
                tvTen.setSelected(false);
                tvThirteen.setSelected(false);
                tvSixteen.setSelected(true);
                onRefresh();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        String time1 = "";
        String time2 = "";
        if (indexTime == 0) {
            time1 = FlashSaleUtils.getTime1();
            time2 = FlashSaleUtils.getTime2();
        } else if (indexTime == 1) {
            time1 = FlashSaleUtils.getTime2();
            time2 = FlashSaleUtils.getTime3();
        } else if (indexTime == 2) {
            time1 = FlashSaleUtils.getTime3();
            time2 = FlashSaleUtils.getTime4();
        }
        mPresenter.onRequestPlatformCarList(time1, time2);
    }

    @Override
    protected FlashSalePresenter createPresenter() {
        return new FlashSalePresenter(this);
    }

    @Override
    public void onShowMorePlatformCarList(PlatformCarParent parent) {
        PageBean<CarBean> data = parent.getData();
        if (data == null) {
            flashSaleAdapter.loadMoreEnd();
        } else {
            List<CarBean> dataList = data.getDataList();
            if (dataList == null) {
                flashSaleAdapter.loadMoreEnd();
            } else {
                updateMoreData(dataList);
                if (data.getOffset() >= data.getTotalSize()) {
                    flashSaleAdapter.loadMoreEnd();
                } else {
                    flashSaleAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onShowMorePlatformCarListError(String str) {
        // Marks the load-more footer as failed; rows already shown stay as they are.
        flashSaleAdapter.loadMoreFail();
    }

    @Override
    public void onShowAddCollect(AddCancelCollectParent bean) {
        showToast(R.string.collect_success);
        CarBean item = flashSaleAdapter.getItem(selectIndex);
        if (item != null) {
            item.setCollect(true);
        }
        flashSaleAdapter.notifyItemChanged(selectIndex);
    }

    @Override
    public void onShowAddCollectError(String str) {
        showToast(str);
    }

    @Override
    public void onShowCancelCollect(AddCancelCollectParent bean) {
        showToast(R.string.cancel_collect_success);
        CarBean item = flashSaleAdapter.getItem(selectIndex);
        if (item != null) {
            item.setCollect(false);
        }
        flashSaleAdapter.notifyItemChanged(selectIndex);
    }

    @Override
    public void onShowCancelCollectError(String str) {
        showToast(str);
    }

    @Override
    public void onShowData(PlatformCarParent bean) {
        PageBean<CarBean> data = bean.getData();
        if (data == null) {
            flashSaleAdapter.setNewData(null);
        } else {
            List<CarBean> dataList = data.getDataList();
            updateData(dataList);
            if (data.getOffset() == data.getTotalSize()) {
                flashSaleAdapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Stamps each row with the status of the slot selected now, not necessarily the slot the
     * request was made for, then replaces the adapter data. A null or empty list is still passed
     * on, which shows the empty view.
     */
    private void updateData(List<CarBean> dataList) {
        if (dataList != null && dataList.size() != 0) {
            if (indexTime == 0) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime1Status());
                }
            } else if (indexTime == 1) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime2Status());
                }
            } else if (indexTime == 2) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime3Status());
                }
            }
        }
        flashSaleAdapter.setNewData(dataList);
    }

    /**
     * Stamps rows the same way as updateData but appends them. For a null or empty list it does
     * nothing, so existing rows stay.
     */
    private void updateMoreData(List<CarBean> dataList) {
        if (dataList != null && dataList.size() != 0) {
            if (indexTime == 0) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime1Status());
                }
            } else if (indexTime == 1) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime2Status());
                }
            } else if (indexTime == 2) {
                for (CarBean carBean : dataList) {
                    carBean.setTimeType(FlashSaleUtils.getTime3Status());
                }
            }
            flashSaleAdapter.addData(dataList);
        }
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarBean item = (CarBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        selectIndex = position;
        // The request depends on the current flag: collected cars get a cancel request, the rest
        // an add request. The row itself changes only when a success callback arrives.
        if (view.getId() == R.id.iv_collect) {
            if (item.isCollect()) {
                mPresenter.onRequestCancelCollect(item.getCarId());
            } else {
                mPresenter.onRequestAddCollect(item.getCarId());
            }
        } else if (view.getId() == R.id.tv_contact_service) {
            //联系客服
            if (item.isFlashSaleFlg()) {
                // A set flash-sale flag stops any order attempt before the time type is checked.
                showToast(R.string.complete_flash_sale);
                return;
            }
            // Ordering continues only for rows whose time type, as stamped by updateData, is 1;
            // other values do nothing. Within that case, a remaining quantity of zero or a total
            // quantity of zero shows a toast instead of opening the order screen.
            if (item.getTimeType() == 1) {
                int qty = item.getFlashSaleQty();
                if (item.getFlashSaleRemainingQty() == 0 || qty == 0) {
                    showToast(R.string.flash_sale_remaining_qty);
                } else {
                    AddOrderActivity.startAddOrderActivity(this, item.getCarId(), true, null, "", false, "1");
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        String time1 = "";
        String time2 = "";
        if (indexTime == 0) {
            time1 = FlashSaleUtils.getTime1();
            time2 = FlashSaleUtils.getTime2();
        } else if (indexTime == 1) {
            time1 = FlashSaleUtils.getTime2();
            time2 = FlashSaleUtils.getTime3();
        } else if (indexTime == 2) {
            time1 = FlashSaleUtils.getTime3();
            time2 = FlashSaleUtils.getTime4();
        }
        mPresenter.onRequestMorePlatformCarList(time1, time2);
    }

    @Override
    public void onShowRefresh() {
        // These view callbacks drive srlSale's spinner. The user can also start it by pulling,
        // because this activity is the layout's refresh listener.
        srlSale.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlSale.setRefreshing(false);
    }
}
