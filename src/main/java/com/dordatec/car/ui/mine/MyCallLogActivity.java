/*
 * Shows the user's call log as a paged list with pull-to-refresh and load-more, and lets the user
 * call the other party of an entry. onRefresh and onLoadMoreRequested ask the presenter for the
 * first or the next page. The results come back through onShowData, which replaces the adapter's
 * rows, and onShowMoreData, which appends to them. Tapping an item child first requests the
 * call-phone permission, then asks the presenter for a phone number, and onShowPhoneNumberBean
 * dials that number.
 */
package com.dordatec.car.ui.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.bean.CallLogBean;
import com.dordatec.car.bean.CallLogParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CallLogPresenter;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.mvp.view.CallLogView;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.ui.adapter.MyCallLogAdapter;
import com.dordatec.car.utils.sp.SharedPUtils;

import java.util.List;

public class MyCallLogActivity extends BaseMvpViewActivity<CallLogView, CallLogPresenter> implements CallLogView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_my_collect)
    RecyclerView rvCollect;
    /**
     * Created in initView. The list callbacks below read it, so they depend on initView having run
     * first.
     */
    private MyCallLogAdapter myCallLogAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.my_call_log);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        rvCollect.setLayoutManager(new LinearLayoutManager(this));
        myCallLogAdapter = new MyCallLogAdapter();
        // This layout is shown whenever the adapter holds no rows, for example after
        // setNewData(null).
        myCallLogAdapter.setEmptyView(R.layout.layout_empty_data, rvCollect);
        myCallLogAdapter.setOnItemChildClickListener(this);
        myCallLogAdapter.setOnLoadMoreListener(this, rvCollect);
        rvCollect.setAdapter(myCallLogAdapter);
        // A static request made once per initView, before the first page is asked for.
        FindCarPresenter.onRequestCustomerRemark(0, true);
        // Loads the first page straight away instead of waiting for a pull gesture.
        onRefresh();
    }

    @Override
    protected CallLogPresenter createPresenter() {
        return new CallLogPresenter(this);
    }

    @Override
    public void onShowMoreData(CallLogParent date) {
        PageBean<CallLogBean> pageBean = date.getData();
        if (pageBean == null) {
            myCallLogAdapter.loadMoreEnd();
            return;
        }
        List<CallLogBean> dataList = pageBean.getDataList();
        if (dataList == null) {
            myCallLogAdapter.loadMoreEnd();
        } else {
            myCallLogAdapter.addData(dataList);
            if (pageBean.getOffset() >= pageBean.getTotalSize()) {
                myCallLogAdapter.loadMoreEnd();
            } else {
                myCallLogAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreDataError(String msg) {
        // Puts the load-more footer into its failed state, where the user can retry the same page.
        myCallLogAdapter.loadMoreFail();
    }

    @Override
    public void onShowPhoneNumberBean(PhoneNumberBean bean) {
        String phone = bean.getData();
        if (TextUtils.isEmpty(phone)) {
            showCustomDialog(R.string.not_get_phone_retry);
        } else {
            PhoneUtils.call(phone);
        }
    }

    @Override
    public void onShowPhoneNumberBeanError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowData(CallLogParent date) {
        PageBean<CallLogBean> pageBean = date.getData();
        if (pageBean == null) {
            myCallLogAdapter.setNewData(null);
            return;
        }
        List<CallLogBean> dataList = pageBean.getDataList();
        myCallLogAdapter.setNewData(dataList);
        if (pageBean.getOffset() == pageBean.getTotalSize()) {
            myCallLogAdapter.loadMoreEnd(true);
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
        CallLogBean item = (CallLogBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        PermissionController permissionController = new PermissionController(this);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean has) {
                if (has) {
                    // The stored user's id picks the side to call. With user "u1" and peer "u1",
                    // the phone-number user id is requested; with any other peer, the peer id is
                    // requested.
                    String userId = (SharedPUtils.getInstance().getUserBean()).getUserId();
                    String peerNoUserId = item.getPeerNoUserId();
                    // call the other party of the log entry
                    String targetId = userId.equals(peerNoUserId) ? item.getPhoneNoUserId() : peerNoUserId;
                    mPresenter.onRequestPhoneNumber(targetId);
                }
            }
        });
        permissionController.requestPermission(PermissionConstant.CALL_PHONE);
    }
}
