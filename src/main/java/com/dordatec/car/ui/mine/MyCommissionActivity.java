/*
 * Shows a paged, pull-to-refresh list of commission records for one reconciliation id, which
 * arrives as the "recId" intent extra set by startMyCommissionDetailsActivity. initView wires the
 * swipe layout and the adapter, then calls onRefresh so the first page loads at once. After that,
 * a swipe calls onRefresh again, and reaching the end of the list calls onLoadMoreRequested. Both
 * pass recId to the presenter built in createPresenter, which receives this activity as its view.
 * Results come back through onShowData, which replaces the rows, or onShowMoreData, which appends
 * them, along with the loading and refresh callbacks.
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
import com.dordatec.car.bean.MyCommissionBean;
import com.dordatec.car.bean.MyCommissionParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MyCommissionPresenter;
import com.dordatec.car.mvp.view.MyCommissionView;
import com.dordatec.car.ui.adapter.MyCommissionAdapter;

import java.util.List;

public class MyCommissionActivity extends BaseMvpViewActivity<MyCommissionView, MyCommissionPresenter> implements MyCommissionView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyCommissionAdapter myCommissionAdapter;
    /**
     * Reconciliation id read from the intent in initView. It is null if the extra was absent, and
     * it is passed unchanged with every list request.
     */
    private String recId;

    /**
     * Builds the intent with the "recId" extra that initView reads back, so the key string must
     * match on both sides.
     */
    public static void startMyCommissionDetailsActivity(Activity activity,String recId){
        Intent intent = new Intent(activity,MyCommissionActivity.class);
        intent.putExtra("recId", recId);
        activity.startActivity(intent);
    }
    @Override
    protected void initView(View rootView) {
        setTitleCenter(R.string.str_my_commission_list);
        recId = getIntent().getStringExtra("recId");
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCommissionAdapter = new MyCommissionAdapter();
        // The adapter shows this layout whenever its data is empty, including after onShowData
        // receives no page.
        myCommissionAdapter.setEmptyView(R.layout.layout_empty_data,recyclerView);
        myCommissionAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(myCommissionAdapter);
        // Triggers the first request right away, so recId must already be read above.
        onRefresh();
    }

    @Override
    protected MyCommissionPresenter createPresenter() {
        return new MyCommissionPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_commission;
    }

    /**
     * 加入更多数据
     * @param bean 数据列表实体
     */
    @Override
    public void onShowMoreData(MyCommissionParent bean) {
        // A missing page or a missing list ends paging instead of appending, so the load-more
        // footer stops asking for more.
        PageBean<MyCommissionBean> pageBean = bean.getData();
        if (pageBean == null){
            myCommissionAdapter.loadMoreEnd();
            return;
        }
        List<MyCommissionBean> dataList = pageBean.getDataList();
        if (dataList == null){
            myCommissionAdapter.loadMoreEnd();
            return;
        }
        myCommissionAdapter.addData(dataList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // Paging stops once offset reaches or passes totalSize. For example, offset 40 with
        // totalSize 40 calls loadMoreEnd, while offset 20 with totalSize 40 calls loadMoreComplete
        // so the next scroll can request again.
        if (offset >= totalSize){
            myCommissionAdapter.loadMoreEnd();
        } else {
            myCommissionAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreDataError(String errorMessage) {
        // Marks the load-more footer as failed and keeps the rows already shown.
        myCommissionAdapter.loadMoreFail();
    }

    /**
     * 更新adapter数据列表
     * @param bean 数据列表实体
     */
    @Override
    public void onShowData(MyCommissionParent bean) {
        PageBean<MyCommissionBean> pageBean = bean.getData();
        if (pageBean == null){
            // Clears the rows so the empty view appears.
            myCommissionAdapter.setNewData(null);
            return;
        }
        List<MyCommissionBean> dataList = pageBean.getDataList();
        myCommissionAdapter.setNewData(dataList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // Only an exact match ends paging after the first page, and true hides the end footer. In
        // any other case load-more stays enabled.
        if (offset == totalSize){
            myCommissionAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        mPresenter.onRequestList(recId);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList(recId);
    }

    @Override
    public void onShowRefresh() {
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }
}
