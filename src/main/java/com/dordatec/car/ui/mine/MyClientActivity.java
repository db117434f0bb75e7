/*
 * Shows the user's clients as a paged list, with four registration and membership counters above
 * it. Each refresh sends two independent presenter requests: one for the client page and one for
 * the counts. List pages return through onShowData and onShowMoreData. The counts return through
 * onShowUserListUserCount, which reveals the counter block and fills it. Tapping a row, or any
 * child of a row, opens the purchase records for that client's user id.
 */
package com.dordatec.car.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.MyClientParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserCountBean;
import com.dordatec.car.bean.UserCountParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.MyClientPresenter;
import com.dordatec.car.mvp.view.MyClientView;
import com.dordatec.car.ui.adapter.MyClientAdapter;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * 我的客户
 */
public class MyClientActivity extends BaseMvpViewActivity<MyClientView, MyClientPresenter> implements MyClientView, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_members)
    LinearLayout ll_members;
    @BindView(R.id.tv_register_usercount)
    TTFTextView tv_register_usercount;
    @BindView(R.id.tv_today_register_usercount)
    TTFTextView tv_today_register_usercount;
    @BindView(R.id.tv_total_member)
    TTFTextView tv_total_member;
    @BindView(R.id.tv_today_member)
    TTFTextView tv_today_member;
    /**
     * Created in initView before the first refresh; the list callbacks below use it.
     */
    private MyClientAdapter myClientAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_client;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.str_my_client);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myClientAdapter = new MyClientAdapter();
        myClientAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        // Both row clicks and child clicks are registered, and they lead to the same screen.
        myClientAdapter.setOnItemClickListener(this);
        myClientAdapter.setOnItemChildClickListener(this);
        myClientAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myClientAdapter);
        onRefresh();
    }

    @Override
    protected MyClientPresenter createPresenter() {
        return new MyClientPresenter(this);
    }

    @Override
    public void onShowMoreData(MyClientParent date) {
        PageBean<UserBean> pageBean = date.getData();
        if (pageBean == null) {
            myClientAdapter.loadMoreEnd();
            return;
        }
        List<UserBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            myClientAdapter.loadMoreEnd();
        } else {
            myClientAdapter.addData(dataList);
            if (pageBean.getOffset() >= pageBean.getTotalSize()) {
                myClientAdapter.loadMoreEnd();
            } else {
                myClientAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreDataError(String msg) {
        // Leaves the footer in its failed state so the same page can be retried.
        myClientAdapter.loadMoreFail();
    }

    @Override
    public void onShowUserListUserCount(UserCountParent date) {
        UserCountBean data = date.getData();
        if (data == null) {
            return;
        }
        // The block is made visible on the first successful count response; later responses find
        // it already visible.
        if (ll_members.getVisibility() == View.GONE) {
            ll_members.setVisibility(View.VISIBLE);
        }
        // The same number is used twice: once inside the formatted sentence and once as the target
        // text. A count of 12 gives the target "12".
        String registerCountStr = String.format(getString(R.string.str_register_usercount), data.getTotalUserCount());
        new StringTextView(tv_register_usercount)
                .setStrText(registerCountStr)
                .setColor(getResources().getColor(R.color.yellowf17))
                .setTextSize(1.0f)
                .setTargetText(String.valueOf(data.getTotalUserCount()))
                .create();
        String todayRegisterCountStr = String.format(getString(R.string.str_today_register_usercount), data.getTodayUserCount());
        new StringTextView(tv_today_register_usercount)
                .setStrText(todayRegisterCountStr)
                .setColor(getResources().getColor(R.color.yellowf17))
                .setTextSize(1.0f)
                .setTargetText(String.valueOf(data.getTodayUserCount()))
                .create();
        String memberStr = String.format(getString(R.string.str_total_member), data.getTotalMemberCount());
        new StringTextView(tv_total_member)
                .setStrText(memberStr)
                .setColor(getResources().getColor(R.color.yellowf17))
                .setTextSize(1.0f)
                .setTargetText(String.valueOf(data.getTotalMemberCount()))
                .create();
        String todayMemberStr = String.format(getString(R.string.str_today_member), data.getTodayMemberCount());
        new StringTextView(tv_today_member)
                .setStrText(todayMemberStr)
                .setColor(getResources().getColor(R.color.yellowf17))
                .setTextSize(1.0f)
                .setTargetText(String.valueOf(data.getTodayMemberCount()))
                .create();
    }

    @Override
    public void onShowUserListUserCountError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowData(MyClientParent date) {
        PageBean<UserBean> pageBean = date.getData();
        if (pageBean == null) {
            myClientAdapter.setNewData(null);
            return;
        }
        List<UserBean> dataList = pageBean.getDataList();
        myClientAdapter.setNewData(dataList);
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            myClientAdapter.loadMoreEnd(true);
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
        mPresenter.onRequestUserListUserCount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean item = (UserBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        MemberPurchaseRecordsActivity.startMemberPurchaseRecordsActivity(this, item.getUserId());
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBean item = (UserBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        MemberPurchaseRecordsActivity.startMemberPurchaseRecordsActivity(this, item.getUserId());
    }
}
