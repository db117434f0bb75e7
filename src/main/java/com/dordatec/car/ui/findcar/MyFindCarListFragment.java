/*
 * Shows the user's car-seeking orders for one status in a pull-to-refresh list that loads further
 * pages, and turns row and button taps into actions. The status from newInstance is kept in a
 * field and sent with every list request, so each instance lists only that status. The presenter
 * performs the requests and calls back the onShow* methods: onShowData replaces the list, and
 * onShowMoreData appends a page and decides whether paging goes on. Delete depends on
 * itemChildClickPosition being saved at tap time, so that the row can be removed once the
 * presenter confirms. The first page is requested again on every onResume.
 */
package com.dordatec.car.ui.findcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.MyFindCarParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.MyFindCarListPresenter;
import com.dordatec.car.mvp.view.MyFindCarListView;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.activity.SeekCarSendOrderActivity;
import com.dordatec.car.ui.adapter.MyFindCarListAdapter;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.List;

/**
 * Serves as the presenter's view and as the listener for refresh, load-more, row clicks and
 * row-button clicks, so all of these callbacks land on this one instance.
 */
public class MyFindCarListFragment extends BaseMvpFragment<MyFindCarListView, MyFindCarListPresenter>
        implements MyFindCarListView, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the status and onCreate reads it back.
     */
    private static final String STATUS = "status";

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.rv_find)
    RecyclerView rvFind;

    @BindView(R.id.srl_find)
    SwipeRefreshLayout srlFind;

    /**
     * 找车单状态
     */
    private String status;

    private String mParam1;

    /**
     * Position of the row whose button was tapped last; onShowDeleteSeek removes the row at this
     * index, not at the deleted seek's id.
     */
    private int itemChildClickPosition;

    private MyFindCarListAdapter myFindCarListAdapter;

    /**
     * @param status 找车单状态
     * @return A new instance of fragment MyFindCarListFragment.
     */
    public static MyFindCarListFragment newInstance(String param1, String status) {
        // Both values travel in the arguments Bundle instead of fields, so they are still present
        // if the system recreates the fragment; onCreate reads them back.
        MyFindCarListFragment fragment = new MyFindCarListFragment();
        Bundle args = new Bundle();
        args.putString(STATUS, status);
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, status stays null and is passed as null to every list request.
        if (getArguments() != null) {
            status = getArguments().getString(STATUS);
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_find_car;
    }

    @Override
    protected void initView(View mView) {
        setSwipeRefreshLayoutColor(srlFind);
        srlFind.setOnRefreshListener(this);
        rvFind.setLayoutManager(new LinearLayoutManager(getContext()));
        myFindCarListAdapter = new MyFindCarListAdapter();
        // The empty layout is shown whenever the adapter holds no items, for example after
        // onShowData clears the list.
        myFindCarListAdapter.setEmptyView(R.layout.layout_empty_data, rvFind);
        myFindCarListAdapter.setOnItemChildClickListener(this);
        myFindCarListAdapter.setOnItemClickListener(this);
        // Binding load-more to rvFind makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        myFindCarListAdapter.setOnLoadMoreListener(this, rvFind);
        rvFind.setAdapter(myFindCarListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment comes back to the foreground, for example after
        // returning from the pay or detail screen.
        onRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position it has no item for, and the early return covers that
        // case.
        FindCarBean findCarBean = (FindCarBean) adapter.getItem(position);
        if (findCarBean == null) {
            return;
        }
        // Saved before the switch so that the later delete callback knows which row to drop.
        itemChildClickPosition = position;
        switch (view.getId()) {
            case R.id.tv_cancel_seek:
                // 取消找车单
                mPresenter.onRequestCancelSeek(findCarBean.getSeekId(), status);
                break;
            case R.id.tv_contact_service:
                // 联系客服
                contactService(findCarBean);
                break;
            case R.id.iv_delete_order:
                // 删除找车单
                mPresenter.onRequestDeleteSeek(findCarBean.getSeekId());
                break;
            case R.id.tv_immediate_payment:
                // 立即支付
                try {
                    String seekSubscriptPrice = NumberUtil.doubleToTwoDecimal(findCarBean.getSeekSubscriptPrice());
                    // An empty formatted price means there is no amount to pay, so a toast is
                    // shown and PayActivity is not opened.
                    if (TextUtils.isEmpty(seekSubscriptPrice)) {
                        showToast(R.string.str_pay_money_error);
                        return;
                    }
                    LogUtils.e("seekSubscriptPrice = " + seekSubscriptPrice);
                    String seekId = findCarBean.getSeekId();
                    String payExpireTime = findCarBean.getPayExpireTime();
                    String brandModel = findCarBean.getSeekCarInfo().getBrandVehicle().getBrandMemo();
                    PayActivity.startPayActivityForSeekCar(getContext(), seekSubscriptPrice, seekId, payExpireTime, brandModel, findCarBean.getSeekCarInfo().getBrandVehicle().getBrandId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_send_order:
                // 寻车客服发单
                String seekCarJson = GsonUtils.toJson(findCarBean);
                if (TextUtils.isEmpty(seekCarJson)) {
                    return;
                }
                SeekCarSendOrderActivity.startSeekCarCustomerServiceSendOrderActivity(getActivity(), seekCarJson);
                break;
            default:
                break;
        }
    }

    /**
     * 联系找车单对应的用户或客服
     *
     * @param findCarBean
     */
    private void contactService(FindCarBean findCarBean) {
        if (findCarBean == null) {
            return;
        }
        // The user type comes from the locally stored user bean, which this line reads without a
        // null check.
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();
        // 用户类型为 3 时直接与找车用户聊天，没有本地会话则先添加好友
        if (userType == 3) {
            CustomerServiceUserBean customerServiceUserBean = findCarBean.getSeekUser();
            // When no local conversation exists, the presenter creates the friend first and then
            // calls onShowCreateFriend itself; otherwise the chat opens at once through the same
            // method.
            if (EMConversationUtils.getLocalAllConversationById(customerServiceUserBean.getEasemobUsername()) == null) {
                mPresenter.onRequestCreateFriend(customerServiceUserBean);
            } else {
                onShowCreateFriend(true, customerServiceUserBean);
            }
        } else {
            // All other user types hand the whole bean to ContactChat, which makes the contact
            // request.
            ContactChat contactChat = new ContactChat(getActivity(), findCarBean);
            contactChat.requestContact();
        }
    }

    @Override
    public void onRefresh() {
        // Loads the first page for this fragment's status; onShowData receives the result.
        mPresenter.onRequestList(status);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the next page for the same status; onShowMoreData or onShowMoreDataError receives
        // the result.
        mPresenter.onRequestMoreList(status);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FindCarBean findCarBean = (FindCarBean) adapter.getItem(position);
        if (findCarBean == null) {
            return;
        }
        MyFindCarDetailActivity.startMyFindCarDetailActivity(getContext(), findCarBean.getSeekId());
    }

    @Override
    protected MyFindCarListPresenter createPresenter() {
        return new MyFindCarListPresenter(this);
    }

    @Override
    public void onShowMoreData(MyFindCarParent parent) {
        // A missing page or list ends paging, so the footer stops asking for more.
        PageBean<FindCarBean> pageBean = parent.getData();
        if (pageBean == null) {
            myFindCarListAdapter.loadMoreEnd();
            return;
        }
        List<FindCarBean> recordBeanList = pageBean.getDataList();
        if (recordBeanList == null) {
            myFindCarListAdapter.loadMoreEnd();
        } else {
            // New rows are appended before the check. With offset 20 and totalSize 20 paging ends;
            // with offset 10 and totalSize 25 loadMoreComplete lets another page be requested.
            myFindCarListAdapter.addData(recordBeanList);
            int offset = pageBean.getOffset();
            int totalSize = pageBean.getTotalSize();
            if (offset >= totalSize) {
                myFindCarListAdapter.loadMoreEnd();
            } else {
                myFindCarListAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreDataError(String msg) {
        // Marks the load as failed so the footer offers a retry rather than ending paging.
        myFindCarListAdapter.loadMoreFail();
    }

    @Override
    public void onShowRefundSeek(RefundSeekParent par) {
        showToast(R.string.submit_success);
        // Reloads page one so the row shows its new state after the refund request.
        onRefresh();
    }

    @Override
    public void onShowRefundSeekError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCompleteSeek(CompleteSeekParent par) {
        showToast(R.string.submit_success);
        onRefresh();
    }

    @Override
    public void onShowCompleteSeekError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCancelSeek(BaseBean par) {
        // Only shows a toast; the list stays as it is until the next refresh or resume.
        showToast(R.string.submit_success);
    }

    @Override
    public void onShowDeleteSeek(BaseBean par) {
        // Removes only the saved row locally instead of reloading the list.
        myFindCarListAdapter.remove(itemChildClickPosition);
    }

    @Override
    public void onShowDeleteSeekError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCreateFriend(boolean isShow, CustomerServiceUserBean customerServiceUserBean) {
        // A false flag or a null user means no chat is opened.
        if (!isShow) {
            return;
        }
        if (customerServiceUserBean == null) {
            return;
        }
        String hxUserName = customerServiceUserBean.getEasemobUsername();
        String contactName = customerServiceUserBean.getUserNickName();
        String userImgUrl = customerServiceUserBean.getUserImgUrl();
        String seekUserId = customerServiceUserBean.getUserId();
        // The chat is opened with the user's chat name, nickname, avatar and id; the remaining
        // arguments are empty strings and 0.
        ChatActivity.startChatActivity(getContext(), "", hxUserName, contactName, userImgUrl, seekUserId, 0, "", "");
    }

    @Override
    public void onShowRefresh() {
        srlFind.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlFind.setRefreshing(false);
    }

    @Override
    public void onShowData(MyFindCarParent parent) {
        PageBean<FindCarBean> pageBean = parent.getData();
        if (pageBean == null) {
            // A null page clears the adapter, which shows the empty layout.
            myFindCarListAdapter.setNewData(null);
            return;
        }
        List<FindCarBean> recordBeanList = pageBean.getDataList();
        myFindCarListAdapter.setNewData(recordBeanList);
        int offset = pageBean.getOffset();
        int totalSize = pageBean.getTotalSize();
        // When the first page already covers everything (offset 8 of totalSize 8),
        // loadMoreEnd(true) hides the load-more footer.
        if (offset == totalSize) {
            myFindCarListAdapter.loadMoreEnd(true);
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
}
