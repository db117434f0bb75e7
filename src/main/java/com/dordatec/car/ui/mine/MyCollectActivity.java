/*
 * Lists the user's saved items with pull-to-refresh and load-more, and lets the user remove a
 * saved item or open a saved car source. The first page is requested on every onResume, not in
 * initView, so returning from another screen reloads the list. Tapping the collect icon stores the
 * row position and asks the presenter to cancel the item. onShowCancelCollect then removes the row
 * at that stored position. Tapping a row whose source type is 1 opens AddOrderActivity for the
 * source's car id.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.MyCollectBean;
import com.dordatec.car.bean.MyCollectParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MyCollectPresenter;
import com.dordatec.car.mvp.view.MyCollectView;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.adapter.MyCollectAdapter;

import java.util.List;

public class MyCollectActivity extends BaseMvpViewActivity<MyCollectView, MyCollectPresenter> implements MyCollectView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_my_collect)
    RecyclerView rvCollect;
    private MyCollectAdapter myCollectAdapter;
    /**
     * Set by each child tap that finds an item, including taps on children other than iv_collect.
     * onShowCancelCollect reads it to decide which row to remove.
     */
    private int clickPosition;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.my_collect);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        rvCollect.setLayoutManager(new LinearLayoutManager(this));
        myCollectAdapter = new MyCollectAdapter();
        myCollectAdapter.setEmptyView(R.layout.layout_empty_data, rvCollect);
        myCollectAdapter.setOnItemChildClickListener(this);
        myCollectAdapter.setOnItemClickListener(this);
        myCollectAdapter.setOnLoadMoreListener(this, rvCollect);
        // No load happens here; onResume, which runs after creation, sends the first request.
        rvCollect.setAdapter(myCollectAdapter);
    }

    @Override
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter(this);
    }

    @Override
    public void onShowMoreData(MyCollectParent date) {
        PageBean<MyCollectBean> pageBean = date.getData();
        if (pageBean == null) {
            myCollectAdapter.loadMoreEnd();
            return;
        }
        List<MyCollectBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            myCollectAdapter.loadMoreEnd();
        } else {
            myCollectAdapter.addData(dataList);
            if (pageBean.getOffset() >= pageBean.getTotalSize()) {
                myCollectAdapter.loadMoreEnd();
            } else {
                myCollectAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreDataError(String msg) {
        myCollectAdapter.loadMoreFail();
    }

    @Override
    public void onShowCancelCollect(AddCancelCollectParent date) {
        showToast(R.string.cancel_success);
        myCollectAdapter.remove(clickPosition);
    }

    @Override
    public void onShowCancelCollectError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowData(MyCollectParent date) {
        PageBean<MyCollectBean> pageBean = date.getData();
        if (pageBean == null) {
            myCollectAdapter.setNewData(null);
            return;
        }
        List<MyCollectBean> dataList = pageBean.getDataList();
        myCollectAdapter.setNewData(dataList);
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            myCollectAdapter.loadMoreEnd(true);
        }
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
        hideLoading();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRequestList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyCollectBean item = (MyCollectBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        clickPosition = position;
        // Only the iv_collect child sends a request. Other child ids only update clickPosition.
        switch (view.getId()) {
            case R.id.iv_collect:
                mPresenter.onRequestCancelCollect(item.getCollectSrcId(), item.getCollectSrcType());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyCollectBean item = (MyCollectBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Only source type 1 opens a screen, and other types are ignored. The car id comes from
        // the nested collect source, and the remaining arguments are fixed literals.
        if (item.getCollectSrcType() == 1) {//车源
            AddOrderActivity.startAddOrderActivity(this, item.getCollectSrc().getCarId(), false, null, "", false, "1");
        }
    }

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
}
