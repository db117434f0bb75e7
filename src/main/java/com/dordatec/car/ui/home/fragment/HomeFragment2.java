/*
 * Builds the car app's home screen and fills it from five presenter requests, sent when the view
 * is set up and again on each pull-to-refresh. The requests fill the brand pager, the image
 * banner, two scrolling ticker lines and a paged promotion list. Each reply comes back through its
 * own HomeView2 callback and updates only its own widget. Most error callbacks show a toast, but a
 * failed load-more only marks the adapter as failed. bannerDataList is shared by the banner reply
 * and the banner click handler. Swipe-to-refresh is switched on and off by both the app bar offset
 * and the brand pager's touch reports.
 */
package com.dordatec.car.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.dordatec.car.R;
import com.dordatec.car.banner.GlideImageLoader;
import com.dordatec.car.bean.AdListBean;
import com.dordatec.car.bean.AdListParent;
import com.dordatec.car.bean.BannerBean;
import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandGroupBean;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.adapter.HomeBrandSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.dialog.popwin.HomeBrandListPop;
import com.dordatec.car.http.RetrofitURL;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.HomePresenter2;
import com.dordatec.car.mvp.view.HomeView2;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.ui.adapter.AdListAdapter;
import com.dordatec.car.ui.home.CarSourceActivity;
import com.dordatec.car.ui.home.FlashSaleActivity;
import com.dordatec.car.ui.home.PlatformCarActivity;
import com.dordatec.car.ui.home.QuotationsAnalysisActivity;
import com.dordatec.car.ui.home.SearchCarActivity;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.car.view.OnClickLayoutViewPagerListener;
import com.dordatec.car.view.ScrollTextView;
import com.dordatec.car.view.brand.BrandSelectViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the presenter's view callback target and the source of the refresh and
 * load-more requests it sends to that presenter.
 */
public class HomeFragment2 extends BaseMvpFragment<HomeView2, HomePresenter2> implements HomeView2, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_select_brand)
    LinearLayout ll_select_brand;//切换品牌
    @BindView(R.id.ll_select_more_brand)
    LinearLayout ll_select_more_brand;//更多品牌
    @BindView(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    @BindView(R.id.app_bar_main)
    AppBarLayout appBarMain;
    @BindView(R.id.toolar_search)
    Toolbar toolar_search;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.byvp_car_brand)
    BrandSelectViewPager byvpCarBrand;
    @BindView(R.id.iv_chat_msg)
    ImageView iv_chat_msg;
    @BindView(R.id.stv_msg)
    ScrollTextView stvMsg;
    @BindView(R.id.stv_upper_msg)
    ScrollTextView stvUpperMsg;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView. onShowAdList replaces its items and onShowAdMoreList appends to them.
     */
    private AdListAdapter adListAdapter;//推广列表

    /**
     * Set in onAttach from the host activity and cleared in onDestroy. In the shown code only the
     * chat icon click uses it.
     */
    private OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;
    /**
     * Holds the data in the same order as the image URLs given to the banner, so a click position
     * indexes straight into it. It stays null until the first non-empty banner reply.
     */
    private List<BannerBean> bannerDataList;

    private static final String NAV_MEASURED_HEIGHT = "navMeasuredHeight";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Passed to HomeBrandListPop.showPopupWindow when the brand popup opens. It is 0 if the
     * fragment was created without arguments.
     */
    private int navMeasuredHeight;
    private String mParam2;

    /**
     * Both values go into the argument bundle rather than fields, so they survive the fragment
     * being recreated; onCreate reads them back.
     */
    public static HomeFragment2 newInstance(int navMeasuredHeight, String param2) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        args.putInt(NAV_MEASURED_HEIGHT, navMeasuredHeight);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, navMeasuredHeight stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            navMeasuredHeight = getArguments().getInt(NAV_MEASURED_HEIGHT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        setSwipeRefreshLayoutColor(srlMain);
        srlMain.setOnRefreshListener(this);
        appBarMain.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and goes negative as it
                // collapses. Refresh is allowed only at 0, so a downward drag on a collapsed bar
                // expands it first instead of starting a refresh.
                if (verticalOffset >= 0) {
                    srlMain.setEnabled(true);
                } else {
                    srlMain.setEnabled(false);
                }
                // Example: with a total scroll range of 300, an offset of -300 gives 300 >= 300,
                // so the bar shows the gray background and gray icon. An offset of -150 keeps the
                // translucent background and white icon.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    rl_search.setBackground(getResources().getDrawable(R.drawable.bg_grayf5_corner20));
                    iv_chat_msg.setImageResource(R.mipmap.icon_gray_msg);
                } else {
                    rl_search.setBackground(getResources().getDrawable(R.drawable.bg_tranhalf_corner20));
                    iv_chat_msg.setImageResource(R.mipmap.icon_white_msg);
                }
            }
        });
        int statusBarHeight = BarUtils.getStatusBarHeight();
        //聚合搜索透明栏距离顶部的高度,设置margin
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolar_search.getLayoutParams();
        // Pushes the search toolbar down by the status bar height so it starts below the status
        // bar.
        layoutParams.topMargin = statusBarHeight;
        toolar_search.setLayoutParams(layoutParams);

        //******************轮播图设置
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks before the first banner reply are ignored. After that, the position maps
                // into bannerDataList because both lists were built in the same order.
                if (bannerDataList != null) {
                    BannerBean bannerBean = bannerDataList.get(position);
                    if (bannerBean != null) {
                        String bannerLinkUrl = bannerBean.getBannerLinkUrl();
                        // A banner with no link opens its image in the image watcher. A banner
                        // with a link opens a web page titled with its memo. If both link and
                        // image are empty, nothing happens.
                        if (TextUtils.isEmpty(bannerLinkUrl)) {
                            String bannerImgUrl = bannerBean.getBannerImgUrl();
                            if (!TextUtils.isEmpty(bannerImgUrl)) {
                                ImageWatcher.startImageWatcherShowDown(getActivity(), bannerImgUrl);
                            }
                        } else {
                            String memo = bannerBean.getMemo();
                            WebUrlActivity.startWebUrlActivity(getContext(), bannerLinkUrl, memo);
                        }
                    }
                }
            }
        });

        //****************实时行情
        stvMsg.setText(12.0f, 5, R.color.gray33);
        stvMsg.setTextStillTime(3000);
        stvMsg.setAnimTime(600);
        stvMsg.setOnItemClickListener(new ScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        //*****************品牌设置
        byvpCarBrand.setShowMemberTag(true);
        // Tapping a brand in the pager opens customer service chat for that brand's id; a null
        // brand is ignored.
        byvpCarBrand.setOnClickLayoutViewPagerListener(new OnClickLayoutViewPagerListener<BrandBean>() {
            @Override
            public void onClickView(View view, BrandBean brandBean) {
                if (brandBean == null) {
                    return;
                }
                String brandId = brandBean.getBrandId();
                new ContactChat(getActivity()).showCustomerService(brandId);
            }

            @Override
            public void onViewPagerTouch(boolean isEnabled) {
                // This shares srlMain's enabled state with the app bar listener, so whichever of
                // the two reports last decides whether refresh is possible.
                srlMain.setEnabled(isEnabled);
            }
        });

        //******************推广列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adListAdapter = new AdListAdapter();
        // The empty layout shows whenever the adapter has no items, for example after onShowAdList
        // receives a null page.
        adListAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        adListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position. Its ad id is turned into a detail
                // page URL by RetrofitURL, and that page opens with the ad title.
                AdListBean item = adListAdapter.getItem(position);
                if (item != null) {
                    String adId = item.getAdId();
                    String title = item.getTitle();
                    String adListDetailHtml = RetrofitURL.getAdListDetailHtml("https://gw.carshop.example/", adId);
                    WebUrlActivity.startWebUrlActivity(getContext(), adListDetailHtml, title);
                }
            }
        });
        // Reaching the end of the list calls onLoadMoreRequested on this fragment, which asks the
        // presenter for the next batch.
        adListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adListAdapter);
        //*********************最新刷新汽车行情
        stvUpperMsg.setText(12.0f, 5, R.color.yellowff9);
        stvUpperMsg.setTextStillTime(3000);
        stvUpperMsg.setAnimTime(600);
        stvUpperMsg.setOnItemClickListener(new ScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        // The first load is issued last, after every target widget and listener is configured, so
        // early replies have somewhere to go.
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner playback follows onStart/onStop and the tickers follow onResume/onPause, so
        // neither animates while the fragment is not on screen.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        stvMsg.startAutoScroll();
        stvUpperMsg.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stvMsg.stopAutoScroll();
        stvUpperMsg.stopAutoScroll();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast throws ClassCastException, a
            // RuntimeException. That is caught and rethrown with a clear message, so this fragment
            // can only be attached to an activity that implements it.
            onClickDialogOrFragmentViewListener = (OnClickDialogOrFragmentViewListener) context;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new RuntimeException("activity no implements OnClickDialogOrFragmentViewListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onClickDialogOrFragmentViewListener != null) {
            // Dropping the reference keeps the destroyed fragment from holding on to the activity.
            onClickDialogOrFragmentViewListener = null;
        }
    }

    @OnClick({R.id.rl_search, R.id.ll_select_more_brand, R.id.iv_chat_msg, R.id.tv_low_price, R.id.tv_preferential, R.id.tv_manufacturer_finance, R.id.tv_real_car_pictures, R.id.tv_quotations_analysis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search://跳转搜索页面
                SearchCarActivity.startSearchCarActivity(getContext(), "1,2");
                break;
            case R.id.iv_chat_msg:
                if (onClickDialogOrFragmentViewListener != null) {
                    // The chat icon is handled by the host activity, which receives the view and
                    // an empty string.
                    onClickDialogOrFragmentViewListener.onClickView(view, "");
                }
                break;
            case R.id.ll_select_more_brand://打开品牌列表
                // Toggles the selected look as soon as the request is sent. Both choosing a brand
                // in the popup and dismissing it reset it to false.
                ll_select_more_brand.setSelected(!ll_select_more_brand.isSelected());
                mPresenter.onRequestBrandGroupList(true);
                break;
            case R.id.tv_low_price://底价
                FlashSaleActivity.startFlashSaleActivity(getActivity());
                break;
            case R.id.tv_preferential://优惠
                PlatformCarActivity.startCarBrandFilterActivity(getActivity(), "", "", "", "", "4");
                break;
            case R.id.tv_manufacturer_finance://金融超市
                PlatformCarActivity.startCarBrandFilterActivity(getActivity(), "", "", "", "", PlatformCarActivity.FINANCE_TYPE);
                break;
            case R.id.tv_real_car_pictures://真车实拍
                CarSourceActivity.startCarSourceActivity(getContext());
                break;
            case R.id.tv_quotations_analysis://报价查询
                QuotationsAnalysisActivity.startQuotationsAnalysisActivity(getContext());
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.onRequestBrandList();
        mPresenter.onRequestBannerList();
        mPresenter.onRequestAdList();
        mPresenter.onRequestOrderListRealTime();
        mPresenter.onRequestCarListTop();
    }

    @Override
    protected HomePresenter2 createPresenter() {
        return new HomePresenter2(this);
    }

    @Override
    public void onShowData(BrandParent brandParent) {
        PageBean<BrandBean> data = brandParent.getData();
        if (data == null) {
            return;
        }
        List<BrandBean> dataList = data.getDataList();
        // A null or empty list leaves the pager showing its previous brands instead of clearing
        // them.
        if (dataList != null && !dataList.isEmpty()) {
            byvpCarBrand.setData(dataList);
        }
    }

    @Override
    public void onShowError(String info) {
        showToast(info);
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
    public void onShowBannerList(BannerParent bannerParent) {
        PageBean<BannerBean> data = bannerParent.getData();
        if (data != null) {
            // bannerDataList is replaced only when the new list has items. Otherwise the banner
            // keeps its old images and clicks still find the matching old data.
            List<BannerBean> dataList = data.getDataList();
            if (dataList != null && !dataList.isEmpty()) {
                bannerDataList = dataList;
                // Builds the URL list in the same order as bannerDataList, so a banner index
                // equals a data index.
                ArrayList<String> imgList = new ArrayList<>();
                for (BannerBean bannerBean : bannerDataList) {
                    imgList.add(bannerBean.getBannerImgUrl());
                }
                banner.update(imgList);
            }
        }
    }

    @Override
    public void onShowBannerListError(String info) {
        showToast(info);
    }

    @Override
    public void onShowCarListTopData(CarTopParent carTopParent) {
        PageBean<CarBean> data = carTopParent.getData();
        if (data == null) {
            return;
        }
        List<CarBean> dataList = data.getDataList();
        // An empty list hides the ticker, while a null page returns earlier and leaves its
        // visibility and text unchanged.
        if (dataList == null || dataList.size() == 0) {
            stvUpperMsg.setVisibility(View.GONE);
            return;
        }
        stvUpperMsg.setVisibility(View.VISIBLE);
        String newCarTop = getString(R.string.new_car_top);
        List<String> msgList = new ArrayList<>();
        for (CarBean carBean : dataList) {
            // Each car is expected to carry a CarInfoBean; a null one would throw at the next
            // line.
            CarInfoBean carInfo = carBean.getCarInfo();
            String carDesc = "";
            BrandVehicleBean brandVehicle = carInfo.getBrandVehicle();
            if (brandVehicle != null) {
                carDesc += brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName();
            }
            // Example: brand A, vehicle B, model C gives "A  B  C". Without brand data the line is
            // "  C", with two leading spaces, and each line is then prefixed with the new_car_top
            // string.
            carDesc += "  " + carInfo.getCarModel();
            msgList.add(newCarTop + carDesc);
        }
        stvUpperMsg.setTextList(msgList);
    }

    @Override
    public void onShowCarListTopDataError(String info) {
        showToast(info);
    }

    @Override
    public void onShowOrderListRealTimeData(MyOrderParent myOrderParent) {
        PageBean<OrderBean> data = myOrderParent.getData();
        if (data == null) {
            return;
        }
        List<OrderBean> dataList = data.getDataList();
        if (dataList == null || dataList.size() == 0) {
            llMsg.setVisibility(View.GONE);
            return;
        }
        // As with the upper ticker, an empty list hides the row, while a null page leaves it
        // unchanged.
        llMsg.setVisibility(View.VISIBLE);
        List<String> msgList = new ArrayList<>();
        for (OrderBean orderBean : dataList) {
            // regTime is parsed with TimeUtils' default date pattern, then reformatted with the
            // pattern in the tips_mouth string.
            String createTime = TimeUtils.millis2String(TimeUtils.string2Millis(orderBean.getRegTime()), getString(R.string.tips_mouth));
            String userNickName = orderBean.getOrderUser().getUserNickName();
            String carName = "";
            BrandVehicleBean brandVehicle = orderBean.getOrderCar().getCarInfo().getBrandVehicle();
            if (brandVehicle != null) {
                // The car name is built as brand, two spaces, vehicle, one space, model. Without
                // brand data it falls back to the model alone.
                carName = brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName() + " " + orderBean.getOrderCar().getCarInfo().getCarModel();
            } else {
                carName = orderBean.getOrderCar().getCarInfo().getCarModel();
            }
            // The order_list_realtime format receives the time, the nickname passed through
            // ToolsUtils.getStar, and the car name, in that order.
            msgList.add(String.format(getString(R.string.order_list_realtime), createTime, ToolsUtils.getStar(userNickName), carName));
        }
        stvMsg.setTextList(msgList);
    }

    @Override
    public void onShowOrderListRealTimeDataError(String info) {
        showToast(info);
    }

    @Override
    public void onShowSelectBanner(BrandGroupParent brandGroupParent) {
        // Groups are merged by serviceType: 1 into the free list and 2 into the member list. Other
        // types and null brand lists are skipped.
        List<BrandGroupBean> data = brandGroupParent.getData();
        if (data != null && !data.isEmpty()) {
            List<BrandBean> freeBrandList = new ArrayList<>();
            List<BrandBean> memberBrandList = new ArrayList<>();
            for (BrandGroupBean brandGroupBean : data) {
                List<BrandBean> brandBeanList = brandGroupBean.getBrandList();
                int serviceType = brandGroupBean.getServiceType();
                if (serviceType == 1) {//免费品牌
                    if (brandBeanList != null) {
                        freeBrandList.addAll(brandBeanList);
                    }
                } else if (serviceType == 2) {//会员品牌
                    if (brandBeanList != null) {
                        memberBrandList.addAll(brandBeanList);
                    }
                }
            }
            // For each non-empty list the section list gets a header, then a made-up BrandBean
            // with id "0" and the group's label, then the real brands. Example: two free brands
            // and no member brands give four entries.
            List<HomeBrandSection> homeBrandSectionList = new ArrayList<>();
            if (!freeBrandList.isEmpty()) {
                homeBrandSectionList.add(new HomeBrandSection(true, ""));
                BrandBean freeBrandBean = new BrandBean();
                freeBrandBean.setBrandId("0");
                freeBrandBean.setServiceType(1);
                freeBrandBean.setBrandName(getString(R.string.free_brand));
                homeBrandSectionList.add(new HomeBrandSection(freeBrandBean));
                for (BrandBean brandBean : freeBrandList) {
                    homeBrandSectionList.add(new HomeBrandSection(brandBean));
                }
            }
            if (!memberBrandList.isEmpty()) {
                homeBrandSectionList.add(new HomeBrandSection(true, ""));
                BrandBean freeBrandBean = new BrandBean();
                freeBrandBean.setBrandId("0");
                freeBrandBean.setServiceType(2);
                freeBrandBean.setBrandName(getString(R.string.member_brand));
                homeBrandSectionList.add(new HomeBrandSection(freeBrandBean));
                for (BrandBean brandBean : memberBrandList) {
                    homeBrandSectionList.add(new HomeBrandSection(brandBean));
                }
            }

            // A new popup is built on every reply and anchored to ll_select_brand. If the reply
            // has no groups, no popup opens.
            HomeBrandListPop homeBrandListPop = new HomeBrandListPop(getActivity(), ll_select_brand, homeBrandSectionList);
            homeBrandListPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandBean>() {
                @Override
                public void onClickView(View v, BrandBean brandBean) {
                    // Choosing a brand clears the toggle, scrolls the pager to that brand and
                    // opens customer service chat for its id.
                    ll_select_more_brand.setSelected(false);
                    if (byvpCarBrand != null) {
                        byvpCarBrand.updateScrollViewByIndex(brandBean);
                    }
                    String brandId = brandBean.getBrandId();
                    new ContactChat(getActivity()).showCustomerService(brandId);
                }
            });

            homeBrandListPop.showPopupWindow(navMeasuredHeight);
            PopupWindow popupWindow = homeBrandListPop.getPopupWindow();
            // The dismiss listener is attached after the popup is shown. However the popup closes,
            // the more-brands toggle is reset.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ll_select_more_brand.setSelected(false);
                }
            });
        }
    }

    @Override
    public void onShowAdList(AdListParent adListParent) {
        PageBean<AdListBean> data = adListParent.getData();
        if (data == null) {
            // A null page clears the list, which brings up the empty view.
            adListAdapter.setNewData(null);
            return;
        }
        List<AdListBean> dataList = data.getDataList();
        adListAdapter.setNewData(dataList);
        // This check uses exact equality. Example: offset 10 with total 10 ends paging at once,
        // and the true argument hides the end footer. Offset 10 with total 25 leaves load-more
        // active.
        if (data.getOffset() == data.getTotalSize()) {
            adListAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onShowAdListError(String info) {
        showToast(info);
    }

    @Override
    public void onShowAdMoreList(AdListParent adListParent) {
        PageBean<AdListBean> data = adListParent.getData();
        // A null page or null list ends paging with the footer shown.
        if (data == null) {
            adListAdapter.loadMoreEnd();
            return;
        }
        List<AdListBean> dataList = data.getDataList();
        if (dataList == null) {
            adListAdapter.loadMoreEnd();
        } else {
            adListAdapter.addData(dataList);
            long offset = data.getOffset();
            long totalSize = data.getTotalSize();
            // Example: offset 20 with total 18 ends paging. Offset 20 with total 40 completes this
            // batch, so the next scroll to the end calls onLoadMoreRequested again.
            if (offset >= totalSize) {
                adListAdapter.loadMoreEnd();
            } else {
                adListAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowAdMoreListError(String info) {
        // No toast here; the adapter footer shows the failure instead of ending paging.
        adListAdapter.loadMoreFail();
    }

    @Override
    public void onShowRefresh() {
        // The presenter drives the spinner through this method and onHideRefresh, including for
        // refreshes started in code.
        srlMain.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlMain.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter decides which batch to fetch and answers through onShowAdMoreList or
        // onShowAdMoreListError.
        mPresenter.onRequestAdMoreList();
    }
}
