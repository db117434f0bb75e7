/*
 * Searches cars for one platform type and shows the results in a paged list, with a tag cloud of
 * earlier keywords above it. A keyword comes from the Enter key or a history tag and goes to the
 * presenter. The first page comes back through onShowData, which also saves the keyword to history
 * and swaps the history panel for the list. Later pages come back through
 * onShowMorePlatformCarList and are appended. Row taps open the order screen, while taps on a
 * row's child views collect or uncollect a car, start ordering or contact, or preview a contract.
 * selectIndex carries the tapped row from onItemChildClick to the collect callbacks.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SearchCarPresenter;
import com.dordatec.car.mvp.view.SearchCarView;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.PreviewContractActivity;
import com.dordatec.car.ui.adapter.PlatformCarListAdapter;
import com.dordatec.car.ui.findcar.LaunchFindCarActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.view.flowlayout.FlowLayout;
import com.dordatec.car.view.flowlayout.TagAdapter;
import com.dordatec.car.view.flowlayout.TagFlowLayout;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class SearchCarActivity extends BaseMvpViewActivity<SearchCarView, SearchCarPresenter> implements SearchCarView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnKeyListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final String PLATFORM_TYPE12 = "1,2";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TTFTextView tvSearchCancel;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tfl_history_search)
    TagFlowLayout tflHistorySearch;
    @BindView(R.id.tv_no_history_search)
    TTFTextView tvNoHistorySearch;
    private PlatformCarListAdapter platformCarListAdapter;
    /**
     * Position of the row whose child view was last tapped. The collect and uncollect success
     * callbacks read it to find the row to update.
     */
    private int selectIndex;
    /**
     * Read once from the launch intent in initView. It is passed unchanged to every list request
     * and to the order screen.
     */
    private String platformType;

    /**
     * Launches the screen with platformType as its only extra, which is later handed as-is to the
     * presenter.
     */
    public static void startSearchCarActivity(Context context, String platformType) {
        Intent intent = new Intent(context, SearchCarActivity.class);
        intent.putExtra("platformType", platformType);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View rootView) {
        // getStringExtra yields null when the extra is absent, and that null is then passed along
        // to requests.
        platformType = getIntent().getStringExtra("platformType");
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        platformCarListAdapter = new PlatformCarListAdapter();
        // Inflated without a parent. The adapter shows it whenever the result list is empty, and
        // its button leads to the find-car screen.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_search_empty_data, null);
        TTFTextView tvGoFindCar = emptyView.findViewById(R.id.tv_go_find_car);
        tvGoFindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchFindCarActivity.startLaunchFindCarActivity(SearchCarActivity.this);
            }
        });
        platformCarListAdapter.setEmptyView(emptyView);
        platformCarListAdapter.setOnItemClickListener(this);
        platformCarListAdapter.setOnItemChildClickListener(this);
        // Passing rvSearch lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        platformCarListAdapter.setOnLoadMoreListener(this, rvSearch);
        rvSearch.setAdapter(platformCarListAdapter);

        // History is read once here. The tag adapter and the tag click handler both index into
        // this list, so a tag position maps to the entry at the same index.
        List<String> searchCarList = AppSharedPUtils.getInstance().getSearchCarList();
        // An empty history shows the placeholder text. INVISIBLE keeps the tag layout's space
        // while it is hidden.
        if (searchCarList.size() == 0) {
            tvNoHistorySearch.setVisibility(View.VISIBLE);
            tflHistorySearch.setVisibility(View.INVISIBLE);
        } else {
            tvNoHistorySearch.setVisibility(View.GONE);
            tflHistorySearch.setVisibility(View.VISIBLE);
        }
        LayoutInflater mInflater = LayoutInflater.from(SearchCarActivity.this);
        tflHistorySearch.setAdapter(new TagAdapter<String>(searchCarList) {
            @Override
            public View getView(FlowLayout parent, int position, String title) {
                TTFTextView tv = (TTFTextView) mInflater.inflate(R.layout.item_history_search,
                        tflHistorySearch, false);
                tv.setText(title);
                return tv;
            }
        });
        tflHistorySearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The box is filled before the request because onShowData reads the keyword back
                // from the search box to record history.
                String keyword = searchCarList.get(position);
                etSearch.setText(keyword);
                mPresenter.onRequestPlatformCarList(keyword, platformType);
                return false;
            }
        });
    }

    @OnClick({R.id.tv_search_cancel, R.id.iv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            // Removes the stored history and the tag view's data, then shows the same empty state
            // that initView uses for no history.
            case R.id.iv_clear_history:
                AppSharedPUtils.getInstance().removeSearchCarList();
                tflHistorySearch.clearData();
                tvNoHistorySearch.setVisibility(View.VISIBLE);
                tflHistorySearch.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected SearchCarPresenter createPresenter() {
        return new SearchCarPresenter(this);
    }

    @Override
    public void onShowMorePlatformCarList(PlatformCarParent platformCarParent) {
        PageBean<CarBean> pageBean = platformCarParent.getData();
        if (pageBean == null) {
            platformCarListAdapter.loadMoreEnd();
            return;
        }
        List<CarBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            platformCarListAdapter.loadMoreEnd();
            return;
        }
        platformCarListAdapter.addData(dataList);
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            platformCarListAdapter.loadMoreEnd();
        } else {
            platformCarListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMorePlatformCarListError(String error) {
        // Puts the load-more footer into its failure state. Rows already shown are kept.
        platformCarListAdapter.loadMoreFail();
    }

    @Override
    public void onShowAddCollect(AddCancelCollectParent addCancelCollectParent) {
        showToast(R.string.collect_success);
        CarBean carBean = platformCarListAdapter.getItem(selectIndex);
        if (carBean != null) {
            carBean.setCollect(true);
        }
        platformCarListAdapter.notifyItemChanged(selectIndex);
    }

    @Override
    public void onShowAddCollectError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onShowCancelCollect(AddCancelCollectParent cancelCollectParent) {
        showToast(R.string.cancel_collect_success);
        CarBean carBean = platformCarListAdapter.getItem(selectIndex);
        if (carBean != null) {
            carBean.setCollect(false);
        }
        platformCarListAdapter.notifyItemChanged(selectIndex);
    }

    @Override
    public void onShowCancelCollectError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onShowData(PlatformCarParent platformCarParent) {
        String keyword = etSearch.getText().toString();
        AppSharedPUtils.getInstance().setSearchCarList(keyword);
        PageBean<CarBean> pageBean = platformCarParent.getData();
        if (pageBean == null) {
            platformCarListAdapter.setNewData(null);
            return;
        }
        List<CarBean> dataList = pageBean.getDataList();
        llSearchHistory.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
        platformCarListAdapter.setNewData(dataList);
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            platformCarListAdapter.loadMoreEnd(true);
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarBean carBean = (CarBean) adapter.getItem(position);
        if (carBean == null) {
            return;
        }
        AddOrderActivity.startAddOrderActivity(this, carBean.getCarId(), false, null, "", false, platformType);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMorePlatformCarList(platformType);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        // A blank or all-whitespace keyword shows the box's hint as a toast and sends no request.
        // Otherwise the untrimmed text is what gets sent, and it is what onShowData later saves.
        String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            showToast(etSearch.getHint().toString());
            return;
        }
        hintKeyboard();
        mPresenter.onRequestPlatformCarList(keyword, platformType);
    }

    /**
     * 隐藏键盘
     */
    private void hintKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden. Otherwise the decor view's window token picks the window whose keyboard is
        // closed.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarBean carBean = (CarBean) adapter.getItem(position);
        if (carBean == null) {
            return;
        }
        selectIndex = position;
        switch (view.getId()) {
            case R.id.iv_collect:
                if (carBean.isCollect()) {
                    mPresenter.onRequestCancelCollect(carBean.getCarId());
                } else {
                    mPresenter.onRequestAddCollect(carBean.getCarId());
                }
                break;
            case R.id.tv_member_buy:
                int carType = carBean.getCarType();
                if (carType == 1) {
                    AddOrderActivity.startAddOrderActivity(this, carBean.getCarId(), false, null, "", false, platformType);
                } else if (carType == 2) {
                    contactService(carBean);
                } else if (carType == 3) {
                    contactService(carBean);
                }
                break;
            case R.id.tv_preview_contract:
                PreviewContractActivity.onRequestShowAgreement(this, carBean.getCarId(), 1);
                break;
        }
    }

    private void contactService(CarBean carBean) {
        // Builds a chat contact for the car with fixed arguments and starts its request; a null
        // car does nothing.
        if (carBean == null) {
            return;
        }
        ContactChat contactChat = new ContactChat(this, carBean, "3", false);
        contactChat.requestContact();
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_car;
    }
}
