/*
 * Shows a paged, pull-to-refresh list of reconciliation records, and opens the commission list for
 * the record the user taps. initView wires the swipe layout, the adapter, item clicks and
 * load-more, then calls onRefresh so the first page loads at once. Swipes call onRefresh, and
 * reaching the end of the list calls onLoadMoreRequested. The presenter from createPresenter,
 * built with this activity as its view, answers through onShowData, which replaces the rows, and
 * onShowMoreData, which appends them. These list requests carry no id.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.MyReconciliationBean;
import com.dordatec.car.bean.MyReconciliationParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MyReconciliationPresenter;
import com.dordatec.car.mvp.view.MyReconciliationView;
import com.dordatec.car.ui.adapter.MyReconciliationAdapter;

import java.util.List;

public class MyReconciliationActivity extends BaseMvpViewActivity<MyReconciliationView, MyReconciliationPresenter> implements MyReconciliationView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyReconciliationAdapter myReconciliationAdapter;

    @Override
    protected void initView(View rootView) {
        setTitleCenter(R.string.str_my_commission);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myReconciliationAdapter = new MyReconciliationAdapter();
        myReconciliationAdapter.setEmptyView(R.layout.layout_empty_data,recyclerView);
        // Taps reach onItemClick, which hands the tapped record's reconciliation id to
        // MyCommissionActivity.
        myReconciliationAdapter.setOnItemClickListener(this);
        myReconciliationAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(myReconciliationAdapter);
        // Loads the first page as soon as the views are wired.
        onRefresh();
    }

    @Override
    protected MyReconciliationPresenter createPresenter() {
        return new MyReconciliationPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_reconciliation;
    }

    /**
     * 加入更多数据
     * @param bean 数据列表实体
     */
    @Override
    public void onShowMoreData(MyReconciliationParent bean) {
        // No page or no list ends paging without appending anything.
        PageBean<MyReconciliationBean> pageBean = bean.getData();
        if (pageBean == null){
            myReconciliationAdapter.loadMoreEnd();
            return;
        }
        List<MyReconciliationBean> dataList = pageBean.getDataList();
        if (dataList == null){
            myReconciliationAdapter.loadMoreEnd();
            return;
        }
        myReconciliationAdapter.addData(dataList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // Offset 60 with totalSize 60 ends paging. Offset 30 with totalSize 60 leaves load-more
        // ready for the next page.
        if (offset >= totalSize){
            myReconciliationAdapter.loadMoreEnd();
        } else {
            myReconciliationAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreDataError(String errorMessage) {
        // Only the footer shows the failure, and the loaded rows stay.
        myReconciliationAdapter.loadMoreFail();
    }

    /**
     * 更新adapter数据列表
     * @param bean 数据列表实体
     */
    @Override
    public void onShowData(MyReconciliationParent bean) {
        PageBean<MyReconciliationBean> pageBean = bean.getData();
        if (pageBean == null){
            // Clears the rows so the empty layout is shown.
            myReconciliationAdapter.setNewData(null);
            return;
        }
        List<MyReconciliationBean> dataList = pageBean.getDataList();
        myReconciliationAdapter.setNewData(dataList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // When the first page already reaches the total, load-more is ended, and the true argument
        // hides the end footer.
        if (offset == totalSize){
            myReconciliationAdapter.loadMoreEnd(true);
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
        mPresenter.onRequestList();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList();
    }

    @Override
    public void onShowRefresh() {
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }

    /**
     * item click listener
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips positions that have no record.
        MyReconciliationBean item = (MyReconciliationBean) adapter.getItem(position);
        if (item == null){
            return;
        }
        // The reconciliation id becomes the "recId" extra that the commission list sends with each
        // of its requests.
        MyCommissionActivity.startMyCommissionDetailsActivity(this,item.getReconciliationId()); //  进入我的佣金列表
    }
}
