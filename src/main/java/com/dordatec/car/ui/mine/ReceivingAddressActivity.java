/*
 * Manages the user's delivery addresses: a paged list with pull-to-refresh, whose rows can be made
 * default, edited or deleted, plus a button that adds a new address. Adding and editing both open
 * ChangeAddressActivity, with null or with the row's item, and onResume reloads the list so
 * changes made there appear on return. The presenter handles every request and answers through the
 * onShow callbacks. Set-default and delete successes reload the first page, while load-more
 * results are appended to the adapter. swipe and addressAdapter are created in initView, and most
 * callbacks depend on them.
 */
package com.dordatec.car.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddressBean;
import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ReceivingAddressPresenter;
import com.dordatec.car.mvp.view.ReceivingAddressView;
import com.dordatec.car.ui.adapter.ReceivingAddressAdapter;

/**
 * 收货地址列表：设为默认、编辑、删除，新增地址
 */
public class ReceivingAddressActivity extends BaseMvpViewActivity<ReceivingAddressView, ReceivingAddressPresenter>
        implements ReceivingAddressView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipe;
    private ReceivingAddressAdapter addressAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_receiving_address;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.mine_receiving_address);
        swipe = view.findViewById(R.id.swipe);
        setSwipeRefreshLayoutColor(swipe);
        swipe.setOnRefreshListener(this);
        RecyclerView rv = view.findViewById(R.id.rv_address);
        rv.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new ReceivingAddressAdapter();
        addressAdapter.setEmptyView(R.layout.layout_empty_data, rv);
        addressAdapter.setOnItemChildClickListener(this);
        addressAdapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(addressAdapter);
        view.findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null instead of an address item; tv_edit opens the same screen with the
                // row's item.
                ChangeAddressActivity.startChangeAddressActivity(ReceivingAddressActivity.this, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 新增、编辑回来时刷新
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Serves both pull-to-refresh and onResume with true, while the reloads after a delete or
        // a default change pass false.
        mPresenter.onRequestList(true);
    }

    @Override
    protected ReceivingAddressPresenter createPresenter() {
        return new ReceivingAddressPresenter(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AddressBean item = addressAdapter.getItem(position);
        // getItem yields null for a position without data, and such taps are ignored.
        if (item == null) {
            return;
        }
        int id = view.getId();
        // The default flag toggles: defaultFlg 1 sends "0" and any other value sends "1". Tapping
        // the current default clears it; tapping another address makes that one the default.
        if (id == R.id.tv_set_def_address) {
            // 再点一次默认地址取消默认
            mPresenter.editAddress(item.getUserAddressId(), item.getDefaultFlg() == 1 ? "0" : "1");
        } else if (id == R.id.tv_edit) {
            ChangeAddressActivity.startChangeAddressActivity(this, item);
        } else if (id == R.id.tv_delete) {
            // The delete request goes out at once; success arrives in onShowDeleteData and failure
            // in onShowDeleteDataError.
            mPresenter.deleteAddress(item.getUserAddressId());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList();
    }

    @Override
    public void onShowData(ReceivingAddressParent receivingAddressParent) {
        PageBean<AddressBean> pageBean = receivingAddressParent.getData();
        // A null page clears the list, and the empty view shows.
        addressAdapter.setNewData(pageBean == null ? null : pageBean.getDataList());
        // Paging stops when the offset is at or past totalSize, for example offset 10 with total
        // 8; a null page also stops paging and hides the end footer.
        if (pageBean == null || pageBean.getOffset() >= pageBean.getTotalSize()) {
            addressAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowMoreData(ReceivingAddressParent receivingAddressParent) {
        PageBean<AddressBean> pageBean = receivingAddressParent.getData();
        if (pageBean == null || pageBean.getDataList() == null) {
            addressAdapter.loadMoreEnd();
            return;
        }
        // Appends the new page below the rows already shown; the end test follows the append, so
        // the last page is still displayed.
        addressAdapter.addData(pageBean.getDataList());
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            addressAdapter.loadMoreEnd();
        } else {
            addressAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreDataError(String errorMsg) {
        // Keeps the rows already loaded and lets the user retry the failed page.
        addressAdapter.loadMoreFail();
    }

    @Override
    public void onShowDeleteData(BaseBean bean) {
        showToast(R.string.delete_success);
        // Reloads the list instead of removing the row locally, so the rows shown match the server
        // after the delete.
        mPresenter.onRequestList(false);
    }

    @Override
    public void onShowDeleteDataError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowDefaultFlgData(AddressParent bean) {
        // 默认地址只有一个，其他地址的标记由服务器改掉，重新加载
        mPresenter.onRequestList(false);
    }

    @Override
    public void onShowDefaultFlgDataError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowError(String str) {
        showToast(str);
    }

    @Override
    public void onShowRefresh() {
        // The presenter drives the spinner; onRefresh itself never sets it.
        swipe.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipe.setRefreshing(false);
    }
}
