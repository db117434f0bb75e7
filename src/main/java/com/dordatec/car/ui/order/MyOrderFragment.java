/*
 * Shows the user's orders in a paged list with pull-to-refresh, per-row actions and a filter
 * popup. Four fields hold the current filter: time type, status list, start time and end time.
 * onRefresh and onLoadMoreRequested both send these to MyOrderPresenter, and the popup overwrites
 * them and reloads. Tapping a row opens the order detail. Row buttons delete, pay, cancel or
 * refund, confirm pickup, or open chat. Successful cancel, refund and pickup calls reload the
 * list, while a delete removes the row saved in itemChildClickPosition. onResume reloads each time
 * the fragment resumes, so the first page loads there and not in initView.
 */
package com.dordatec.car.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.adapter.OrderFilterSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.dialog.popwin.OrderFilterPop;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.MyOrderPresenter;
import com.dordatec.car.mvp.view.MyOrderView;
import com.dordatec.car.ui.activity.OrderDetailActivity;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.adapter.OrderAdapter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单（主页订单标签）：按下单时间、订单状态、时间段筛选，每次回到页面从第一页重新加载
 */
public class MyOrderFragment extends BaseMvpFragment<MyOrderView, MyOrderPresenter>
        implements MyOrderView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * OrderFilterPop 第二个条目（单选）按下标回传 "1" "2" "3" "0"，这里是它的下单时间选项
     */
    private static final int[] ORDER_TIME_NAMES = {R.string.order_time_month, R.string.order_time_three_month,
            R.string.order_time_year, R.string.all};
    /**
     * Parallel to ORDER_TIME_NAMES: entry i shows name i and is marked when its code equals
     * orderTimeType. For example, the initial "0" marks the last entry, "all".
     */
    private static final String[] ORDER_TIME_TYPES = {"1", "2", "3", "0"};
    /**
     * OrderFilterPop 第四个条目（多选）下标 1~4 回传订单状态 1~4，下标 0 为全部
     */
    private static final int[] ORDER_STATUS_NAMES = {R.string.all, R.string.str_order_status2,
            R.string.str_order_status3, R.string.str_order_status4, R.string.str_order_status5};

    @BindView(R.id.rl_order_title)
    RelativeLayout rlOrderTitle;
    @BindView(R.id.srl_order)
    SwipeRefreshLayout srlOrder;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    private OrderAdapter orderAdapter;
    /**
     * Position of the row whose button was tapped last; onShowDeleteOrder removes this position
     * when the delete answer arrives.
     */
    private int itemChildClickPosition;

    // 当前筛选条件
    private String orderTimeType = "0";
    /**
     * Comma-separated status codes. Empty means every status, which marks the "all" entry in the
     * popup.
     */
    private String status = "";
    /**
     * startTime and endTime hold the range exactly as the popup returns it; both start empty.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initView(View mView) {
        setSwipeRefreshLayoutColor(srlOrder);
        srlOrder.setOnRefreshListener(this);
        // The adapter is created once here; onShowData and onShowMoreMyOrderList only swap or
        // append its data.
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter();
        orderAdapter.setEmptyView(R.layout.layout_empty_data, rvOrder);
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setOnItemChildClickListener(this);
        orderAdapter.setOnLoadMoreListener(this, rvOrder);
        rvOrder.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从支付、详情、取消页面回来时刷新
        onRefresh();
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @OnClick(R.id.tv_order_filter)
    public void onClick(View view) {
        // The popup is rebuilt from the current filter on every tap, so it opens with the last
        // applied choices marked.
        List<OrderFilterSection.OrderFilterSelect> timeList = new ArrayList<>();
        for (int i = 0; i < ORDER_TIME_TYPES.length; i++) {
            timeList.add(new OrderFilterSection.OrderFilterSelect(getString(ORDER_TIME_NAMES[i]),
                    ORDER_TIME_TYPES[i].equals(orderTimeType), true));
        }
        // Splitting an empty status yields one empty element, which matches no index, so only
        // index 0, "all", is marked. For example, status "1,3" marks indexes 1 and 3.
        List<String> statusList = Arrays.asList(status.split(","));
        List<OrderFilterSection.OrderFilterSelect> orderStatusList = new ArrayList<>();
        for (int i = 0; i < ORDER_STATUS_NAMES.length; i++) {
            boolean selected = i == 0 ? TextUtils.isEmpty(status) : statusList.contains(String.valueOf(i));
            orderStatusList.add(new OrderFilterSection.OrderFilterSelect(getString(ORDER_STATUS_NAMES[i]), selected, true));
        }
        // The list alternates a header section and an option section, first for order time and
        // then for order status.
        List<OrderFilterSection> allData = new ArrayList<>();
        allData.add(new OrderFilterSection(true, getString(R.string.order_time_header)));
        allData.add(new OrderFilterSection(timeList));
        allData.add(new OrderFilterSection(true, getString(R.string.order_status_header)));
        allData.add(new OrderFilterSection(orderStatusList));

        OrderFilterPop orderFilterPop = new OrderFilterPop(getActivity(), rlOrderTitle);
        orderFilterPop.setOnOrderFilterListener(new OrderFilterPop.OnOrderFilterListener() {
            @Override
            public void onOrderFilter(String timeType, String orderStatus, String start, String end) {
                // 弹窗的前两个值依次对应 onRequestList 的 orderTimeType 和 status
                orderTimeType = timeType;
                status = orderStatus;
                startTime = start;
                endTime = end;
                // Applying a filter reloads from the first page, and later load-more calls reuse
                // the same four values.
                onRefresh();
            }
        });
        orderFilterPop.showPopupWindow(allData);
    }

    @Override
    public void onRefresh() {
        // Called for pull-to-refresh, onResume, filter changes, and successful cancel, refund and
        // pickup calls, always with the current four filter fields.
        mPresenter.onRequestList(orderTimeType, status, startTime, endTime);
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the same filter as the first page, so the appended pages belong to the same result
        // set.
        mPresenter.onRequestMoreList(orderTimeType, status, startTime, endTime);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean orderBean = (OrderBean) adapter.getItem(position);
        // getItem yields null for a position without data, and such taps are ignored.
        if (orderBean == null) {
            return;
        }
        OrderDetailActivity.startOrderDetailActivity(getContext(), orderBean.getOrderId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean orderBean = (OrderBean) adapter.getItem(position);
        if (orderBean == null) {
            return;
        }
        // Saved before the dispatch below; only the delete result reads it.
        itemChildClickPosition = position;
        String orderId = orderBean.getOrderId();
        switch (view.getId()) {
            case R.id.iv_delete_order:
                mPresenter.onRequestDeleteOrder(orderId);
                break;
            case R.id.tv_service:
                contactService(orderBean);
                break;
            case R.id.tv_pay_order:
                // 车辆品牌信息缺失时不打开支付页
                try {
                    // A null anywhere along the order, car, car info and brand chain throws inside
                    // the try. The exception is only printed, and the user sees no message.
                    BrandVehicleBean brandVehicle = orderBean.getOrderCar().getCarInfo().getBrandVehicle();
                    PayActivity.startPayActivity(getContext(), false, "", orderBean.getOrderPayPrice(), "", orderId,
                            orderBean.getPayExpireTime(), brandVehicle.getBrandMemo(), brandVehicle.getBrandId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_cancel_order:
                // 待支付的订单取消，已支付的申请退款
                if ("1".equals(orderBean.getOrderStatus())) {
                    // Status "1" goes to cancel and every other status to refund. Both send an
                    // empty reason, unlike CancelOrderActivity, which requires one.
                    mPresenter.onRequestCancelOrder(orderId, "");
                } else {
                    mPresenter.onRequestRefundOrder(orderId, "");
                }
                break;
            case R.id.tv_get_car:
                // Confirms pickup of the car; success reloads the list through
                // onShowCompleteOrder.
                mPresenter.onRequestCompleteOrder(orderId);
                break;
            default:
                break;
        }
    }

    /**
     * 客服（类型 3）直接与下单用户聊天，没有本地会话则先添加好友；其他用户联系客服
     */
    private void contactService(OrderBean orderBean) {
        // The user type comes from the locally stored user, not from the server.
        if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {
            UserBean userBean = orderBean.getOrderUser();
            // A null result means there is no local conversation, so a friend request goes first
            // and the chat opens from onShowCreateFriend when it succeeds. Otherwise this method
            // calls onShowCreateFriend(true, ...) directly, so both paths open the chat the same
            // way.
            if (EMConversationUtils.getLocalAllConversationById(userBean.getEasemobUsername()) == null) {
                mPresenter.onRequestCreateFriend(userBean);
            } else {
                onShowCreateFriend(true, userBean);
            }
        } else {
            // Other users hand the whole order to ContactChat, which makes its own contact
            // request.
            new ContactChat(getActivity(), orderBean, false).requestContact();
        }
    }

    @Override
    public void onShowData(MyOrderParent parent) {
        PageBean<OrderBean> pageBean = parent.getData();
        if (pageBean == null) {
            // A null page empties the list, so the empty view shows.
            orderAdapter.setNewData(null);
            return;
        }
        orderAdapter.setNewData(pageBean.getDataList());
        // Same end test as the load-more path: offset at or past totalSize, for example offset 10
        // with total 10, stops paging and hides the end footer.
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            orderAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowMoreMyOrderList(MyOrderParent parent) {
        PageBean<OrderBean> pageBean = parent.getData();
        if (pageBean == null || pageBean.getDataList() == null) {
            orderAdapter.loadMoreEnd();
            return;
        }
        // Appends the new page before the end test, so the last page is still displayed.
        orderAdapter.addData(pageBean.getDataList());
        if (pageBean.getOffset() >= pageBean.getTotalSize()) {
            orderAdapter.loadMoreEnd();
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onShowMoreMyOrderListError(String errorMsg) {
        // Keeps the orders already loaded and lets the user retry the failed page.
        orderAdapter.loadMoreFail();
    }

    @Override
    public void onShowCancelOrder(CancelOrderParent bean) {
        showToast(R.string.cancel_success);
        onRefresh();
    }

    @Override
    public void onShowCancelOrderError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowRefundOrder(RefundOrderParent bean) {
        showToast(R.string.submit_success);
        onRefresh();
    }

    @Override
    public void onShowRefundOrderError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowCompleteOrder(CompleteOrderParent bean) {
        showToast(R.string.submit_success);
        onRefresh();
    }

    @Override
    public void onShowCompleteOrderError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowDeleteOrder(DeleteOrderParent bean) {
        showToast(R.string.delete_success);
        // Removes the row saved at tap time directly, without reloading the list from the server.
        orderAdapter.remove(itemChildClickPosition);
    }

    @Override
    public void onShowDeleteOrderError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onShowCreateFriend(boolean isFriend, UserBean userBean) {
        // Opens the chat only when the friend step succeeded and a user is present; a false result
        // does nothing here.
        if (isFriend && userBean != null) {
            ChatActivity.startChatActivity(getContext(), "", userBean.getEasemobUsername(), userBean.getUserNickName(),
                    userBean.getUserImgUrl(), userBean.getUserId(), 0, "", "");
        }
    }

    @Override
    public void onShowRefresh() {
        srlOrder.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlOrder.setRefreshing(false);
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
