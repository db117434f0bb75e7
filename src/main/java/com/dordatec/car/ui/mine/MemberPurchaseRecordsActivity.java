/*
 * Shows one user's purchase records in a paged list. Pull-to-refresh and the initial load call
 * onRequestList, and scrolling to the end calls onRequestMoreList, both with the user id from the
 * intent. onShowData replaces the list and onShowMoreData appends to it; each compares the page's
 * offset with its total size to decide whether paging has ended. onHideLoading ends both the swipe
 * spinner and the loading dialog.
 */
package com.dordatec.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.PurchaseRecordsBean;
import com.dordatec.car.bean.PurchaseRecordsParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MemberPurchaseRecordsPresenter;
import com.dordatec.car.mvp.view.MemberPurchaseRecordsView;
import com.dordatec.car.ui.adapter.MemberPurchaseRecordsAdapter;

/**
 * 会员购买记录（一个用户的成功记录）
 */
public class MemberPurchaseRecordsActivity extends BaseMvpViewActivity<MemberPurchaseRecordsView, MemberPurchaseRecordsPresenter>
        implements MemberPurchaseRecordsView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.srl_records)
    SwipeRefreshLayout srlRecords;
    @BindView(R.id.rv_records)
    RecyclerView rvRecords;

    private MemberPurchaseRecordsAdapter adapter;
    private String userId;

    public static void startMemberPurchaseRecordsActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, MemberPurchaseRecordsActivity.class);
        // The "userId" key must match the one read in initView.
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected MemberPurchaseRecordsPresenter createPresenter() {
        return new MemberPurchaseRecordsPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_member_purchase_records;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.member_purchase_records);
        userId = getIntent().getStringExtra("userId");
        setSwipeRefreshLayoutColor(srlRecords);
        srlRecords.setOnRefreshListener(this);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberPurchaseRecordsAdapter();
        // The adapter shows this view when the list holds no records.
        adapter.setEmptyView(R.layout.layout_empty_data, rvRecords);
        adapter.setOnLoadMoreListener(this, rvRecords);
        rvRecords.setAdapter(adapter);
        // The first page reuses the refresh handler, so the initial load and pull-to-refresh take
        // the same path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRequestList(userId);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList(userId);
    }

    @Override
    public void onShowData(PurchaseRecordsParent parent) {
        PageBean<PurchaseRecordsBean> pageBean = parent.getData();
        adapter.setNewData(pageBean.getDataList());
        // An offset at or past the total means there are no more pages. For example, offset 20
        // with total 18 ends paging and hides the footer through loadMoreEnd(true), while offset
        // 10 with total 25 leaves load-more on.
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowMoreData(PurchaseRecordsParent parent) {
        PageBean<PurchaseRecordsBean> pageBean = parent.getData();
        adapter.addData(pageBean.getDataList());
        // Here the end footer stays visible (loadMoreEnd without true), while a page that is not
        // the last calls loadMoreComplete to allow the next request.
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreDataError(String errorMsg) {
        // Only the load-more footer shows the failure; no toast appears.
        adapter.loadMoreFail();
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        // Stops the swipe spinner here too, whichever request started the loading.
        srlRecords.setRefreshing(false);
        hideLoading();
    }
}
