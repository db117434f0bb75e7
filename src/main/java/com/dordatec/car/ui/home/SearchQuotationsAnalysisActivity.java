/*
 * Lets the user type a vehicle name and press Enter to fetch matching quotation analyses, then
 * shows them in a list that loads more pages as the user scrolls. The presenter reports back
 * through the view callbacks. The first page arrives in onShowData, which replaces the list. Later
 * pages arrive in onShowMoreQuotationsData or its error variant, which append rows and set the
 * adapter's load-more state from the page offset and total size. Tapping a row opens its detail
 * screen, and tapping a child view in a row plays the row's media as video or as audio.
 */
package com.dordatec.car.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.dialog.VoicePlayerDialog2;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SearchQuotationsAnalysisPresenter;
import com.dordatec.car.mvp.view.SearchQuotationsAnalysisView;
import com.dordatec.car.ui.activity.QuotationsDetailActivity;
import com.dordatec.car.ui.adapter.QuotationsAnalysisAdapter;
import com.dordatec.car.ui.video.QNVideoPlayActivity;

import java.util.List;

public class SearchQuotationsAnalysisActivity extends BaseMvpViewActivity<SearchQuotationsAnalysisView, SearchQuotationsAnalysisPresenter>
        implements SearchQuotationsAnalysisView, View.OnKeyListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private QuotationsAnalysisAdapter quotationsAnalysisAdapter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * No extras are passed, so the search term comes only from the text field.
     */
    public static void startQuotationsAnalysisActivity(Context context) {
        Intent intent = new Intent(context, SearchQuotationsAnalysisActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returning true tells the base activity to leave out its app bar.
     */
    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        // This layout must contain et_search, rv_search and tv_search_cancel, because the binding
        // looks each one up as required.
        return R.layout.activity_search_chat_record;
    }

    @Override
    protected void initView(View rootView) {
        etSearch.setHint(R.string.str_search_car_tips);
        // The key listener lets the Enter key start the search.
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        quotationsAnalysisAdapter = new QuotationsAnalysisAdapter();
        quotationsAnalysisAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        // Passing rvSearch ties the load-more trigger to this list, so scrolling to its end calls
        // onLoadMoreRequested.
        quotationsAnalysisAdapter.setOnLoadMoreListener(this, rvSearch);
        quotationsAnalysisAdapter.setOnItemChildClickListener(this);
        quotationsAnalysisAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(quotationsAnalysisAdapter);
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    // 播放语音
    private void startShowMusic(final String name, String voiceUrl) {
        VoicePlayerDialog2 dialog2 = new VoicePlayerDialog2(SearchQuotationsAnalysisActivity.this, name, voiceUrl);
        dialog2.show();
    }

    @Override
    protected SearchQuotationsAnalysisPresenter createPresenter() {
        return new SearchQuotationsAnalysisPresenter(this);
    }

    @Override
    public void onShowData(QuotationsAnalysisParent data) {
        // A null page clears the list, so the empty view shows instead of rows from an earlier
        // search.
        PageBean<QuotationsAnalysisBean> pageBean = data.getData();
        if (pageBean == null){
            quotationsAnalysisAdapter.setNewData(null);
            return;
        }
        List<QuotationsAnalysisBean> dataList = pageBean.getDataList();
        quotationsAnalysisAdapter.setNewData(dataList);
        // Only exact equality ends paging here: offset 20 of total 20 calls loadMoreEnd(true),
        // which hides the end footer, while offset 10 of total 30 leaves load-more active.
        if (pageBean.getOffset() == pageBean.getTotalSize())
            quotationsAnalysisAdapter.loadMoreEnd(true);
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
    public void onShowMoreQuotationsData(QuotationsAnalysisParent data) {
        // A later page with a null page or a null list ends paging. Otherwise the rows are
        // appended and the offset is compared with the total: offset 40 with total 35 ends paging,
        // and offset 20 with total 35 completes this load so another one can follow.
        PageBean<QuotationsAnalysisBean> pageBean = data.getData();
        if (pageBean == null) {
            quotationsAnalysisAdapter.loadMoreEnd();
            return;
        }
        List<QuotationsAnalysisBean> dataList = pageBean.getDataList();
        if (dataList == null){
            quotationsAnalysisAdapter.loadMoreEnd();
        }else {
            quotationsAnalysisAdapter.addData(dataList);
            if (pageBean.getOffset() >= pageBean.getTotalSize()) {
                quotationsAnalysisAdapter.loadMoreEnd();
            } else {
                quotationsAnalysisAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void onShowMoreQuotationsDataError(String error) {
        // Marks the footer as failed and keeps the rows already shown.
        quotationsAnalysisAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // The result comes back through onShowMoreQuotationsData or onShowMoreQuotationsDataError.
        mPresenter.onRequestMoreDataList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, so such clicks do nothing.
        QuotationsAnalysisBean bean = (QuotationsAnalysisBean) adapter.getItem(position);
        if (bean == null) return;
        BrandVehicleBean brandVehicleModel = bean.getBrandVehicleModel();
        // With no brand vehicle the title stays empty. Otherwise it joins the brand and the
        // vehicle with two spaces, for example "BrandA  ModelX".
        String name = "";
        if (brandVehicleModel != null) {
            name = brandVehicleModel.getBrandName() + "  " + brandVehicleModel.getVehicleName();
        }
        MediaBean media = bean.getMedia();
        int mediaFileType = media.getMediaFileType();
        String mediaFileUrl = media.getMediaFileUrl();
        // Media type 1 opens the video player; any other type plays the URL in the voice dialog.
        if (mediaFileType == 1) {
            QNVideoPlayActivity.startVideoPlayActivity(this, mediaFileUrl, name, "", false);
        } else {
            startShowMusic(name, mediaFileUrl);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QuotationsAnalysisBean bean = (QuotationsAnalysisBean) adapter.getItem(position);
        if (bean == null) return;
        // The detail screen is keyed only by the row's market info id.
        QuotationsDetailActivity.startQuotationsDetailActivity(this, bean.getMarketInfoId());
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the first key-down of Enter searches, so key repeats and the key-up do not send
        // duplicate requests. Returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        // The text is passed unchanged, including when it is empty.
        String vehicleName = etSearch.getText().toString();
        mPresenter.onRequestDataList(vehicleName);
    }
}
