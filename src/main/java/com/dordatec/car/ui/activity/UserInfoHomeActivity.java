/*
 * Shows another user's profile and their order list on one screen, for the user id passed in the
 * launch intent. initView sets up the toolbar, pull-to-refresh and the order list adapter, then
 * calls onRefresh, which asks the presenter for the profile and for the first page of orders. The
 * presenter answers through the view callbacks: the profile fills the header views, the first page
 * replaces the list, and later pages are appended. Scrolling to the end of the list asks for the
 * next page with the same id. The userId and adapter fields are shared by all these callbacks, so
 * both must be set before the first request.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.UserInfoHomePresenter;
import com.dordatec.car.mvp.view.UserInfoHomeView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.ui.adapter.UserInfoHomeOrderAdapter;
import com.dordatec.car.utils.DateFormatUtils;
import com.dordatec.car.utils.FullStatusUtils;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

public class UserInfoHomeActivity extends BaseMvpViewActivity<UserInfoHomeView, UserInfoHomePresenter> implements UserInfoHomeView,
  SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.iv_user_img) ImageView iv_user_img;
  @BindView(R.id.tv_username) TTFTextView tv_username;
  @BindView(R.id.tv_user_area) TTFTextView tv_user_area;
  @BindView(R.id.tv_user_registration_time) TTFTextView tv_user_registration_time;
  @BindView(R.id.tv_user_sex) TTFTextView tv_user_sex;
  @BindView(R.id.tv_buy_car_count) TTFTextView tv_buy_car_count;
  @BindView(R.id.tv_remaining_times)
  TTFTextView tv_remaining_times;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Stores the id under the "userId" extra, which initView reads back; a null id is passed on
   * unchanged to every presenter request.
   */
  public static void startUserInfoHomeActivity(Activity activity, String userId) {
    Intent intent = new Intent(activity, UserInfoHomeActivity.class);
    intent.putExtra("userId", userId);
    activity.startActivity(intent);
  }

  @Override
  protected void initView(View view) {
    FullStatusUtils.setStatusBarText(this, Color.parseColor("#201813"));
    mBaseToolbar.setBackgroundColor(getResources().getColor(R.color.gray20));
    mBaseIvBack.setImageResource(R.drawable.ic_whiteff_left_back13);
    mBaseTitle.setText(R.string.user_home);
    mBaseTitle.setTextColor(getResources().getColor(R.color.whiteff));

    // Must be read before onRefresh at the end of this method, because all three presenter
    // requests send this id.
    userId = getIntent().getStringExtra("userId");

    ll_count.setVisibility(View.VISIBLE);

    setSwipeRefreshLayoutColor(swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    userInfoHomeOrderAdapter = new UserInfoHomeOrderAdapter();

    // The empty layout appears whenever the adapter holds no items, for example after
    // onShowMyOrderList receives a null page.
    userInfoHomeOrderAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);

    recyclerView.setAdapter(userInfoHomeOrderAdapter);
    // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
    userInfoHomeOrderAdapter.setOnLoadMoreListener(this, recyclerView);
    userInfoHomeOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        OrderBean orderBean = (OrderBean) adapter.getItem(position);
        // A click with no matching item does nothing.
        if (orderBean == null) {
          return;
        }
        OrderDetailActivity.startOrderDetailActivity(UserInfoHomeActivity.this, orderBean.getOrderId());

      }
    });
    // Runs the first load only after the adapter and userId are ready, so the callbacks can use
    // them.
    onRefresh();
  }

  @Override
  protected UserInfoHomePresenter createPresenter() {
    return new UserInfoHomePresenter(this);
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_user_info_home;
  }

  @Override
  protected boolean isRemoveAppBar() {
    return false;
  }

  @Override
  protected boolean isVisibleLine() {
    return false;
  }

  private String userId;

  /**
   * Replaces the whole list with the first page; a null page clears the list and shows the empty
   * layout.
   */
  @Override
  public void onShowMyOrderList(MyOrderParent myDarenOrderParent) {
    PageBean<OrderBean> pageBean = myDarenOrderParent.getData();
    if (pageBean == null) {
      userInfoHomeOrderAdapter.setNewData(null);
      return;
    }

    List<OrderBean> dataList = pageBean.getDataList();
    userInfoHomeOrderAdapter.setNewData(dataList);

    // Load-more is ended only when offset equals totalSize exactly, e.g. offset 20 and totalSize
    // 20. With offset 10 and totalSize 20 it stays active, so scrolling to the end requests
    // another page.
    if (pageBean.getOffset() == pageBean.getTotalSize()) {
      userInfoHomeOrderAdapter.loadMoreEnd(true);
    }

  }

  @Override
  public void onShowMyOrderListError(String msg) {

  }

  /**
   * Appends one following page and decides whether further pages can be requested.
   */
  @Override
  public void onShowMoreMyOrderList(MyOrderParent result) {

    PageBean<OrderBean> pageBean = result.getData();
    if (pageBean == null) {
      userInfoHomeOrderAdapter.loadMoreEnd();
      return;
    }

    List<OrderBean> dataList = pageBean.getDataList();
    // A missing list is treated as the end of the data.
    if (dataList == null) {
      userInfoHomeOrderAdapter.loadMoreEnd();
    } else {
      userInfoHomeOrderAdapter.addData(dataList);
      // With offset 30 and totalSize 25, or 20 and 20, loading ends; with offset 20 and totalSize
      // 45 it completes, so another page can be requested.
      if (pageBean.getOffset() >= pageBean.getTotalSize()) {
        userInfoHomeOrderAdapter.loadMoreEnd();
      } else {
        userInfoHomeOrderAdapter.loadMoreComplete();
      }
    }

  }

  @Override
  public void onShowMoreMyOrderListError(String msg) {
    // Marks the load-more footer as failed, so the same page can be requested again.
    userInfoHomeOrderAdapter.loadMoreFail();
  }

  @Override
  public void onShowData(UserParent userParent) {

    // A response with no user leaves the header views as they were.
    UserBean data = userParent.getData();
    if (data == null) {
      return;
    }

    String userImgUrl = data.getUserImgUrl();
    GlideShowUtils.showCircleImage(this, iv_user_img, userImgUrl);

    String userNickName = data.getUserNickName();
    tv_username.setText(userNickName);

    tv_user_area.setText(String.format(getString(R.string.area), data.getLocCity()));

    // The registration time string is parsed with the library's default pattern, then formatted
    // again with getDateFormat3 for display.
    String date = TimeUtils.millis2String(TimeUtils.string2Millis(data.getRegTime()), DateFormatUtils.getDateFormat3());
    tv_user_registration_time.setText(String.format(getString(R.string.registration_time), date));

    // Gender is decided by the stored value: "1" or no value shows one label, any other value shows
    // the other.
    String genderString = data.getGender() == null ? "1" : data.getGender();
    if (genderString.equals("1")) {
      String genderYType = String.format(getString(R.string.sex_type), getString(R.string.gmen));
      tv_user_sex.setText(genderYType);
    } else {
      String genderNType = String.format(getString(R.string.sex_type), getString(R.string.lwomen));
      tv_user_sex.setText(genderNType);
    }

    // Both counts are turned into strings to fill the text placeholders in the format resources.
    String buyCount = String.format(getString(R.string.str_buy_car_count), String.valueOf(data.getBuyCount()));
    tv_buy_car_count.setText(buyCount);

    String remaining = String.format(getString(R.string.str_remaining_times), String.valueOf(data.getRemainingCount()));
    tv_remaining_times.setText(remaining);
  }

  @Override
  public void onShowError(String errorMsg) {
    showToast(errorMsg);
  }

  @Override
  public void onShowLoading() {
    // The refresh spinner shows presenter loading, including the first load, not only
    // pull-to-refresh.
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  public void onHideLoading() {
    swipeRefreshLayout.setRefreshing(false);
  }

  private UserInfoHomeOrderAdapter userInfoHomeOrderAdapter;
  @BindView(R.id.ll_count)
  LinearLayout ll_count;

  /**
   * Asks for the profile and the first page together; each answer arrives through its own
   * callback.
   */
  @Override
  public void onRefresh() {
    mPresenter.onRequestUserInfo(userId);
    mPresenter.onRequestList(userId);
  }

  @Override
  public void onLoadMoreRequested() {
    // Only the user id is passed; no page number is sent from here.
    mPresenter.onRequestMoreList(userId);
  }
}
