/*
 * Fragment that shows the user's chat conversations and lets them filter the list by car brand. A
 * brand pager and a sectioned brand popup both feed updateTitleAndBrand. For brand id "0" or empty
 * it rebuilds the list from every local EMClient conversation; for any other brand it asks
 * FindCarPresenter for that brand's service users, and the answer returns through
 * onShowCustomerServiceList. Both list builders split rows into pinned and ordinary groups, order
 * each group with sort, and put pinned rows first. Swipe menus pin, unpin or delete a row, with
 * clickLongPosition holding the index of the row being acted on.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dordatec.car.R;
import com.dordatec.car.app.BaiduStatisticsInit;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.bean.adapter.HomeBrandSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.bean.event.EventFindCarChatUnreadMsg;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.chat.ChatUtils;
import com.dordatec.car.chat.MstxNotification;
import com.dordatec.car.dialog.DeleteConChatDialog;
import com.dordatec.car.dialog.popwin.HomeBrandListPop;
import com.dordatec.car.dialog.popwin.SearchUserPopWindow;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.impl.OnResultListener;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.mvp.view.FindCarView;
import com.dordatec.car.ui.adapter.ChatListAdapter;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.OnClickLayoutViewPagerListener;
import com.dordatec.car.view.brand.BrandSelectViewPager;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.login.EMLogin;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 找车
 */

public class FindCarFragment extends BaseMvpFragment<FindCarView, FindCarPresenter> implements FindCarView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Argument key for the navigation height; onCreate reads it back into navMeasuredHeight.
     */
    private static final String NAV_MEASURED_HEIGHT = "navMeasuredHeight";

    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.iv_select_brand)
    ImageView iv_select_brand;
    @BindView(R.id.tv_title)
    TTFTextView tvTitle;
    @BindView(R.id.byvp_car_brand)
    BrandSelectViewPager byvpCarBrand;
    @BindView(R.id.rv_chat)
    SwipeRecyclerView rvChat;

    @BindView(R.id.rl_chat_record)
    RelativeLayout rl_chat_record;

    @BindView(R.id.iv_search_user)
    ImageView iv_search_user;

    @BindView(R.id.srl_find)
    SwipeRefreshLayout srlFind;
    @BindView(R.id.ll_brand_select)
    LinearLayout llBrandSelect;
    /**
     * Its backing list is also edited in place by cancelChatTop and
     * setNewDataChatListAdapterByUser, so those edits change what the adapter shows without a new
     * setNewData call.
     */
    private ChatListAdapter chatListAdapter;

    /**
     * Set only when a real brand (id not empty and not "0") is chosen in updateTitleAndBrand. The
     * title click passes it to CarBrandDetailsActivity.
     */
    private String marketPriceInfo;
    private String mParam2;
    /**
     * Stays 0 if no arguments were supplied. onShowSelectBanner passes it to
     * HomeBrandListPop.showPopupWindow.
     */
    private int navMeasuredHeight;
    /**
     * Adapter index of the row the last long press or swipe-menu action targeted. addChatTop and
     * clearItemMsg remove or update the row at this index, so it must be set before either runs.
     */
    private int clickLongPosition = 0;
    private OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;
    /**
     * Stores both values in the fragment arguments, which onCreate reads back.
     */
    public static FindCarFragment newInstance(int navMeasuredHeight, String param2) {
        FindCarFragment fragment = new FindCarFragment();
        Bundle args = new Bundle();
        args.putInt(NAV_MEASURED_HEIGHT, navMeasuredHeight);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Time of the last chat login attempt from onResume. It starts at 0, so the first check in
     * onResume always sees more than 30 minutes elapsed and logs in.
     */
    private long startTime;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, navMeasuredHeight stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            navMeasuredHeight = getArguments().getInt(NAV_MEASURED_HEIGHT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Six view ids are bound, but the switch handles only the cases it names; a click on any other
     * bound id does nothing.
     */
    @OnClick({2131297481, 2131296634, 2131297480, 2131296666, 2131296973, 2131296664})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // The title opens brand details only for a real brand. With "" (no data yet) or
                // "0" (the synthetic all-brands entry) the click is ignored.
                if (!TextUtils.isEmpty(selectBrandId) && !selectBrandId.equals("0")) {
                    CarBrandDetailsActivity.startCarBrandDetailsActivity(getContext(), marketPriceInfo);
                }
                break;
            case R.id.iv_select_brand:
                // Toggles the arrow's selected state before asking the presenter for the brand
                // list. The popup's dismiss listener and its item click both set it back to
                // unselected.
                iv_select_brand.setSelected(!iv_select_brand.isSelected());
                mPresenter.onRequestBrandList(true, true);
                break;
            case R.id.iv_launch_car:
                MyFindCarListActivity.startFindCarActivity(getContext());
                break;
            case R.id.rl_search:
                SearchChatRecordActivity.startSearchChatRecordActivity(getActivity());
                break;
            case R.id.iv_search_user:
                showSearchUser();
                break;
        }
    }

    private void showSearchUser() {
        SearchUserPopWindow popWindow = new SearchUserPopWindow(getActivity(), rl_chat_record);
        popWindow.showPopupWindow();
    }

    @Override
    protected FindCarPresenter createPresenter() {
        return new FindCarPresenter(this);
    }

    /**
     * Current brand filter. It is "" until brand data arrives, and "0" means no single brand,
     * which shows all local conversations. Any other value selects a brand's service-user list.
     */
    private String selectBrandId = "";

    @Override
    public void onShowData(BrandParent brandParent) {
        // Nothing is shown if the page or its list is missing or empty. In that case selectBrandId
        // keeps its old value.
        PageBean<BrandBean> pageBean = brandParent.getData();
        if (pageBean == null) {
            return;
        }
        List<BrandBean> list = pageBean.getDataList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Puts a synthetic entry with id "0" at index 0, marked selected. Choosing it later routes
        // updateTitleAndBrand to the all-conversations branch. Note that this edits the list
        // inside the received page.
        BrandBean allBrandBean = new BrandBean();
        allBrandBean.setBrandId("0");
        allBrandBean.setSelect(true);
        allBrandBean.setLogo(R.mipmap.zcg_logo_round128);
        allBrandBean.setBrandName(getString(R.string.all));
        list.add(0, allBrandBean);
        byvpCarBrand.setData(list);
        // Resets the filter to match the pre-selected synthetic entry. Without this, a previously
        // chosen brand id would stay active after the pager is reloaded.
        selectBrandId = "0";
    }

    @Override
    public void onShowError(String error) {
        showToast(error);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
        // Also stops the pull-to-refresh spinner, so a request started from onRefresh clears its
        // indicator whether it succeeded or failed.
        srlFind.setRefreshing(false);
    }

    @Override
    protected void initView(View view) {
        // Layout manager whose smooth scroll puts the target row at the top of the list, not just
        // into view. scrollToEMConversationIndex relies on this.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. At densityDpi 480 this gives 150 / 480 = 0.3125
                        // ms per pixel, so a 1000-pixel scroll takes about 312 ms. Higher density
                        // means less time per pixel.
                        return 150f / displayMetrics.densityDpi;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Aligns the row's start with the list's start whatever the snap
                        // preference. For example, a row at viewStart 600 with boxStart 0 moves by
                        // -600.
                        return boxStart - viewStart;
                    }
                };
                //然后通过setTargetPosition（）将item置顶，调用startSmoothScroll是滑动
                linearSmoothScroller.setTargetPosition(position);
                // startSmoothScroll stops a running scroller before starting a new one, so this
                // top-aligned scroller replaces the one begun by super.
                startSmoothScroll(linearSmoothScroller);
            }

            @Override
            public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
                super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
            }
        };


        rvChat.setLayoutManager(layoutManager);
        rvChat.setHasFixedSize(true);


        rvChat.setSwipeMenuCreator(mSwipeMenuCreator);
        rvChat.setOnItemMenuClickListener(mItemMenuClickListener);
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        chatListAdapter = new ChatListAdapter();
        chatListAdapter.setEmptyView(R.layout.layout_empty_data, rvChat);
        chatListAdapter.setOnItemClickListener(this);
        chatListAdapter.setOnItemLongClickListener(this);
        rvChat.setAdapter(chatListAdapter);
        setSwipeRefreshLayoutColor(srlFind);
        srlFind.setOnRefreshListener(this);
        // Type 3 is the same value that both list builders pass to ChatListAdapter.setChatMsg as
        // the isMerchant flag. For it the brand selector is hidden and no brand list is requested,
        // so selectBrandId stays "" and every refresh path uses local conversations.
        int userType = userBean.getUserType();
        if (userType == 3) {
            llBrandSelect.setVisibility(View.GONE);
            tvTitle.setVisibility(View.INVISIBLE);
            FindCarPresenter.onRequestCustomerRemark(userType, false);
        } else {
            llBrandSelect.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            mPresenter.onRequestBrandList(false, true);
        }
        // Fills the list straight away from local conversations, without waiting for any presenter
        // reply.
        setNewDataChatListAdapterByService(userType);
        // The search-user icon is hidden only for user types 1 and 6.
        if (userType == 1 || userType == 6) {
            iv_search_user.setVisibility(View.GONE);
        }else {
            iv_search_user.setVisibility(View.VISIBLE);
        }
        byvpCarBrand.setShowMemberTag(true);
        byvpCarBrand.setOnClickLayoutViewPagerListener(new OnClickLayoutViewPagerListener<BrandBean>() {
            @Override
            public void onClickView(View v, BrandBean brandBean) {
                // Sends the tapped brand's name to BaiduStatisticsInit before the filter changes.
                BaiduStatisticsInit.pushEventByZhaocheBrand(brandBean.getBrandName());
                updateTitleAndBrand(brandBean);

            }

            @Override
            public void onViewPagerTouch(boolean isTouch) {
                // The refresh layout is enabled or disabled to match the flag the pager reports,
                // so a pull-to-refresh cannot start against the pager's own touch handling.
                srlFind.setEnabled(isTouch);
            }

        });
    }

    /**
     * Switches the list and title to the given brand. A real brand id triggers a presenter
     * request, and its result replaces the list in onShowCustomerServiceList. Id "0" or empty
     * rebuilds the list from local conversations at once and resets the title to the generic brand
     * string.
     */
    private void updateTitleAndBrand(BrandBean brandBean) {
        selectBrandId = brandBean.getBrandId();
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();
        if (!TextUtils.isEmpty(selectBrandId) && !selectBrandId.equals("0")) {
            mPresenter.onRequestCustomerServiceList(selectBrandId, true);
        } else {
            setNewDataChatListAdapterByService(userType);
        }
        if (!TextUtils.isEmpty(selectBrandId) && !selectBrandId.equals("0")) {
            marketPriceInfo = brandBean.getMarketPriceInfo();
            String brandName = brandBean.getBrandName();

            tvTitle.setText(brandName);
        } else {
            tvTitle.setText(R.string.brand);
            setAllMarketPriceInfo();
        }
    }


    /**
     * Pull-to-refresh follows the same three routes as updateChatMessage. Type 3 reloads local
     * conversations and also asks for customer remarks with true. A selected brand refetches its
     * service list from the presenter. Otherwise local conversations are reloaded, which also
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();

        if (userType == 3) {
            setNewDataChatListAdapterByService(userType);
            FindCarPresenter.onRequestCustomerRemark(userType, true);
        } else {
            if (!TextUtils.isEmpty(selectBrandId) && !selectBrandId.equals("0")) {
                mPresenter.onRequestCustomerServiceList(selectBrandId, true);
            } else {
                setNewDataChatListAdapterByService(userType);
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerServiceUserBean customerServiceUserBean = (CustomerServiceUserBean) adapter.getItem(position);
        if (customerServiceUserBean == null) {
            return;
        }
        // A row without a conversation has never been chatted with. The presenter is asked to
        // create the contact first, and onShowCreateFriend then opens the chat.
        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        if (emConversation == null) {
            mPresenter.onRequestCreateFriend(customerServiceUserBean);
            return;
        }
        String userId = "";
        String userImgUrl = "";
        String userNickName = "";
        String conversationId = emConversation.conversationId();
        EMMessage emMessage = emConversation.getLastMessage();
        // The peer's name and avatar come from the last message's attributes. If that message was
        // sent from this side, the peer is stored under "other_name"/"other_img"; if it was
        // received, under "name"/"img". Missing attributes give "".
        if (emMessage != null) {
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                userNickName = emMessage.getStringAttribute("other_name", "");
                userImgUrl = emMessage.getStringAttribute("other_img", "");
            } else {
                userNickName = emMessage.getStringAttribute("name", "");
                userImgUrl = emMessage.getStringAttribute("img", "");
            }
        } else {
            // Only when the conversation has no last message does the row's own data fill the name
            // and avatar, and only then is userId passed on; otherwise userId stays "".
            userNickName = customerServiceUserBean.getUserNickName();
            userImgUrl = customerServiceUserBean.getUserImgUrl();
            userId = customerServiceUserBean.getUserId();
        }

        BaiduStatisticsInit.pushEventByZhaocheChat(userNickName);
        // The conversation id identifies the chat partner here. onShowCreateFriend passes the
        // easemob username in the same argument position.
        ChatActivity.startChatActivity(getContext(), "", conversationId, userNickName, userImgUrl, userId, 0,
                "", "");

    }

    @Override
    public void onShowCreateFriend(boolean isSuccess, CustomerServiceUserBean customerServiceUserBean) {
        if (isSuccess && customerServiceUserBean != null) {
            String easemobUsername = customerServiceUserBean.getEasemobUsername();
            String userNickName = customerServiceUserBean.getUserNickName();
            String userImgUrl = customerServiceUserBean.getUserImgUrl();
            String userId = customerServiceUserBean.getUserId();
            BaiduStatisticsInit.pushEventByZhaocheChat(userNickName);
            ChatActivity.startChatActivity(getContext(), "", easemobUsername, userNickName, userImgUrl, userId, 0,
                    "", "");
        }
    }

    /**
     * False until the first onResume has run, so the first resume skips the reload that initView
     * has just done.
     */
    private boolean isInitChat = false;

    @Override
    public void onResume() {
        super.onResume();
        // On each later resume, the unread total is posted on the EventBus and the list is
        // rebuilt, so changes made while the fragment was hidden appear.
        if (isInitChat) {
            BadgeUtils.getUnreadChatMsgCountByReceive(new OnResultListener<Integer>() {
                @Override
                public void onResult(Integer number) {
                    EventFindCarChatUnreadMsg eventFindCarChatUnreadMsg = new EventFindCarChatUnreadMsg();
                    eventFindCarChatUnreadMsg.setChatUnread(number);
                    EventBus.getDefault().post(eventFindCarChatUnreadMsg);
                }
            });
            updateChatMessage();
        }

        isInitChat = true;


        // The connection check and possible login run on DownloadExecutor's pool rather than on
        // the main thread.
        DownloadExecutor.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = EMClient.getInstance().isConnected();
                Log.e("app", "会话列表 connected = " + isLogin);
                // 1,800,000 ms is 30 minutes. For example, if the last attempt was 31 minutes ago,
                // isStart is true and a new login runs even while connected.
                boolean isStart = (System.currentTimeMillis() - startTime) > 1800000 ? true : false;
                Log.e("app", "会话列表 isStart = " + isStart);
                // A login runs when the client is disconnected or 30 minutes have passed.
                // startTime is updated before the call, so repeated resumes within the window do
                // not log in again while connected.
                if (isStart || !isLogin){
                    startTime = System.currentTimeMillis();
                    EMLogin.loginEm(getActivity(), SharedPUtils.getInstance().getUserBean().getEasemobUsername(), null);
                }
            }
        });
    }


    /**
     * The messages argument is ignored; any incoming command message simply triggers a full list
     * refresh.
     */
    public void updateCmdMessage(List<EMMessage> messages) {
        updateChatMessage();
    }

    /**
     * Safe to call before initView: it returns until the adapter exists. For type 3, or with no
     * brand selected, the list is rebuilt from local conversations. With a brand selected, the
     * rows already shown are re-matched to fresh conversations instead of being fetched again.
     */
    public void updateChatMessage() {
        if (chatListAdapter == null) {
            return;
        }
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();
        if (userType == 3) {
            setNewDataChatListAdapterByService(userType);
        } else {
            if (!TextUtils.isEmpty(selectBrandId) && !selectBrandId.equals("0")) {
                setNewDataChatListAdapterByUser(chatListAdapter.getData());
            } else {
                setNewDataChatListAdapterByService(userType);
            }
        }
    }

    /**
     * Scrolls to the first row, from the top, that has a conversation with unread messages.
     * Nothing happens if there is none or the list is empty; the custom layout manager puts that
     * row at the top.
     */
    public void scrollToEMConversationIndex() {
        int index = -1;
        if (chatListAdapter == null) {
            return;
        }
        List<CustomerServiceUserBean> list = chatListAdapter.getData();
        if (list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CustomerServiceUserBean customerServiceUserBean = list.get(i);
            EMConversation emConversation = customerServiceUserBean.getEmConversation();
            if (emConversation == null) {
                continue;
            }
            if (emConversation.getUnreadMsgCount() != 0) {
                index = i;
                break;
            }
        }
        if (rvChat != null && index != -1) {
            rvChat.smoothScrollToPosition(index);
        }
    }

    /**
     * Attaches current EMClient conversations to a given list of service users and reorders it in
     * place. An empty or null input clears the adapter. The same list object is then handed to the
     * adapter, so callers passing chatListAdapter.getData() change the adapter's own list.
     */
    private void setNewDataChatListAdapterByUser(List<CustomerServiceUserBean> eMConversationWithUserList) {
        if (eMConversationWithUserList == null || eMConversationWithUserList.isEmpty()) {
            chatListAdapter.setNewData(null);
        } else {
            UserBean userBean = SharedPUtils.getInstance().getUserBean();
            boolean isMerchant = userBean.getUserType() == 3;
            Context context = getContext();
            List<CustomerServiceUserBean> newCommonList = new ArrayList<>();
            List<CustomerServiceUserBean> newTopList = new ArrayList<>();
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
            for (CustomerServiceUserBean customerServiceUserBean : eMConversationWithUserList) {
                String userName = customerServiceUserBean.getEasemobUsername();
                EMConversation eMConversation = customerServiceUserBean.getEmConversation();
                // Rows without an easemob username fall back to the id of the conversation they
                // already hold. Rows with neither are skipped and keep their place relative to the
                // other skipped rows.
                if (TextUtils.isEmpty(userName) && eMConversation != null) {
                    userName = eMConversation.conversationId();
                }
                if (TextUtils.isEmpty(userName)) {
                    continue;
                }
                // Looks up the live conversation by username in the client's conversation map, so
                // each rebuild picks up new messages and unread counts.
                EMConversation newEMConverSation = conversations.get(userName);

                //数据库中没有了,可能被删除了
                if (newEMConverSation == null) {
                    continue;
                }
                // Replaces any old conversation object on the row and refreshes its preview fields
                // through ChatListAdapter.setChatMsg before the row is grouped.
                customerServiceUserBean.setEmConversation(newEMConverSation);
                ChatListAdapter.setChatMsg(context, customerServiceUserBean, isMerchant);
                boolean isTopChat = ChatAttsUtils.isTopChat(newEMConverSation);
                //排序
                if (isTopChat) {
                    newTopList.add(customerServiceUserBean);
                } else {

                    newCommonList.add(customerServiceUserBean);
                }

            }

            // Matched rows are taken out and reinserted, pinned first. For example, [A unmatched,
            // B ordinary, C pinned] becomes [A], then [C, A], then [C, B, A]; unmatched rows end
            // up after all matched ones.
            eMConversationWithUserList.removeAll(newCommonList);
            eMConversationWithUserList.removeAll(newTopList);
            sort(newCommonList);
            sort(newTopList);
            eMConversationWithUserList.addAll(0, newTopList);
            eMConversationWithUserList.addAll(newTopList.size(), newCommonList);

            chatListAdapter.setNewData(eMConversationWithUserList);
        }
    }

    /**
     * Builds a new list from every local conversation. It also stops the refresh spinner, so
     * callers such as onRefresh need no separate hide call.
     */
    private void setNewDataChatListAdapterByService(final int userType) {
        boolean isMerchant = userType == 3;

        Context context = getContext();

        List<CustomerServiceUserBean> newCommonList = new ArrayList<>();
        List<CustomerServiceUserBean> newTopList = new ArrayList<>();
        List<CustomerServiceUserBean> newList = new ArrayList<>();

        List<EMConversation> localAllConversation = EMConversationUtils.getLocalAllConversation();
        for (int i = 0; i < localAllConversation.size(); i++) {
            EMConversation eMConversation = localAllConversation.get(i);
            // Conversations with no messages get no row, so a conversation emptied by
            // clearAllMessages disappears on the next rebuild.
            if (eMConversation.getAllMsgCount() == 0) {
                continue;
            }
            // Each row is a new bean that holds only the conversation plus the preview fields set
            // by setChatMsg; server-side user data is not merged in here.
            CustomerServiceUserBean customerServiceUserBean = new CustomerServiceUserBean();
            customerServiceUserBean.setEmConversation(eMConversation);
            ChatListAdapter.setChatMsg(context, customerServiceUserBean, isMerchant);

            boolean isTopChat = ChatAttsUtils.isTopChat(eMConversation);
            //排序
            if (isTopChat) {
                newTopList.add(customerServiceUserBean);
            } else {
                newCommonList.add(customerServiceUserBean);
            }
        }
        sort(newCommonList);
        sort(newTopList);

        // newList is empty before the first addAll, so inserting ordinary rows at index
        // newTopList.size() just appends them after the pinned rows.
        newList.addAll(newTopList);

        newList.addAll(newTopList.size(), newCommonList);

        chatListAdapter.setNewData(newList);
        srlFind.setRefreshing(false);
    }

    /**
     * Only records which row was pressed, and only for rows that have a conversation, so later
     * menu or dialog actions can use clickLongPosition.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        CustomerServiceUserBean customerServiceUserBean = chatListAdapter.getItem(position);
        if (customerServiceUserBean == null) {
            return false;
        }

        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        if (emConversation == null) {
            return false;
        }

        clickLongPosition = position;
        return false;
    }

    /**
     * Reorders the list in place. Rows whose conversation id has non-empty ChatUtils.getContent
     * content move to the front; each of the two groups is then ordered by last-message time.
     * Lists of size 0 or 1 are left unchanged.
     */
    public static void sort(List<CustomerServiceUserBean> customerServiceUserBeans) {
        if (customerServiceUserBeans == null || customerServiceUserBeans.isEmpty()) {
            return;
        }
        if (customerServiceUserBeans.size() == 1) {
            return;
        }
        try {
            // Rows with a null conversation are never added to the front group, so they stay in
            // the second group, where the comparator sends them to the end.
            List<CustomerServiceUserBean> lists = new ArrayList<>();
            for (CustomerServiceUserBean customerServiceUserBean : customerServiceUserBeans) {
                EMConversation eMConversation = customerServiceUserBean.getEmConversation();
                if (eMConversation == null) {
                    continue;
                }
                String id = eMConversation.conversationId();
                String msgContent = ChatUtils.getContent(id);
                if (!TextUtils.isEmpty(msgContent)) {
                    lists.add(customerServiceUserBean);
                }
            }
            // removeAll works through the beans' equals; the front group is sorted separately and
            // then put back at index 0.
            customerServiceUserBeans.removeAll(lists);
            //升序 a.compareTo(b) > 0
            //降序 a.compareTo(b) < 0
            sortMsgBuyTime(lists);
            sortMsgBuyTime(customerServiceUserBeans);
            customerServiceUserBeans.addAll(0, lists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place, newest last message first. Lists shorter than two are left as they are.
     */
    private static void sortMsgBuyTime(List<CustomerServiceUserBean> customerServiceUserBeans) {
        if (customerServiceUserBeans.size() < 2) {
            return;
        }
        Collections.sort(customerServiceUserBeans, new Comparator<CustomerServiceUserBean>() {
            @Override
            public int compare(CustomerServiceUserBean customerServiceUserBean1, CustomerServiceUserBean customerServiceUserBean2) {
                EMConversation eMConversation1 = customerServiceUserBean1.getEmConversation();
                EMConversation eMConversation2 = customerServiceUserBean2.getEmConversation();
                // A null conversation sorts after a non-null one, and two nulls count as equal.
                if (eMConversation1 == null && eMConversation2 == null) {
                    return 0;
                }
                if (eMConversation1 == null) {
                    return 1;
                }
                if (eMConversation2 == null) {
                    return -1;
                }
                EMMessage eMMessage1 = eMConversation1.getLastMessage();
                // A conversation with no last message is placed after the other row.
                if (eMMessage1 == null) {
                    return 1;
                }
                String tim = TimeUtils.millis2String(eMMessage1.getMsgTime());
                EMMessage eMMessage2 = eMConversation2.getLastMessage();
                if (eMMessage2 == null) {
                    return -1;
                }
                // Compares the formatted time strings with the second row's string first, which
                // gives descending order of those strings: for example, a time formatted later in
                // the day sorts ahead of an earlier one on the same date.
                return TimeUtils.millis2String(eMMessage2.getMsgTime()).compareTo(tim);
            }
        });
    }

    /**
     * Builds the right-side swipe menu for each row. Rows without a conversation, or whose
     * conversation has no messages, get no menu. Otherwise item 0 is pin or unpin, chosen by the
     * current pinned flag, and item 1 is delete. changeIndex depends on this order.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            CustomerServiceUserBean customerServiceUserBean = chatListAdapter.getItem(position);
            if (customerServiceUserBean == null) {
                return;
            }

            EMConversation emConversation = customerServiceUserBean.getEmConversation();
            if (emConversation == null) {
                return;
            }

            if (emConversation.getAllMsgCount() == 0) {
                return;
            }

            boolean isTopChat = ChatAttsUtils.isTopChat(emConversation);
            if (isTopChat) {
                SwipeMenuItem cancelItem = new SwipeMenuItem(getContext())
                        .setBackgroundColorResource(R.color.whitee6)
                        .setImage(R.mipmap.move_toppest_cancel)
                        .setWidth(SizeUtils.dp2px(70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(cancelItem);
            } else {
                SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                        .setBackgroundColorResource(R.color.whitee6)
                        .setImage(R.mipmap.move_toppest)
                        .setWidth(SizeUtils.dp2px(70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }

            // All items share the same 70 dp width and full row height, so the two buttons take
            // 140 dp when swiped open.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundColorResource(R.color.whitee6)
                    .setImage(R.mipmap.remove)
                    .setWidth(SizeUtils.dp2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Closes the open menu before acting, so the row does not stay swiped while it is moved,
     * removed or redrawn.
     */
    private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Passes the menu item index first and the row's adapter index second; changeIndex
            // uses the first to pick the action and the second to find the row.
            changeIndex(position, adapterPosition);
        }
    };


    /**
     * Acts on the row at menuBridgeIndex. Item 0 toggles pinning and any other index opens the
     * delete dialog. Rows without a conversation are ignored, which matches the menu not being
     * built for them.
     */
    private void changeIndex(int menuBridgePosition, int menuBridgeIndex) {
        CustomerServiceUserBean customerServiceUserBean = chatListAdapter.getItem(menuBridgeIndex);
        if (customerServiceUserBean == null) {
            return;
        }

        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        if (emConversation == null) {
            return;
        }

        // Stored first, because addChatTop and clearItemMsg read the row index from this field
        // rather than from a parameter.
        clickLongPosition = menuBridgeIndex;
        if (menuBridgePosition == 0) {
            boolean isTopChat = ChatAttsUtils.isTopChat(emConversation);
            if (isTopChat) {
                cancelChatTop(customerServiceUserBean);
            } else {
                addChatTop(customerServiceUserBean);
            }
        } else {
            clearItemMsg(emConversation);
        }

    }

    /**
     * The dialog text and the delete action depend on the filter. With no brand ("" or "0"),
     * confirming deletes the whole conversation from the client, with true passed to
     * deleteConversation, and removes the row. With a brand selected, only the messages are
     * cleared and the row stays as an empty contact.
     */
    public void clearItemMsg(EMConversation emConversation) {
        // The filter is read when the dialog is built, not when it is confirmed; changing the
        // brand while the dialog is open does not change the action.
        boolean isDeleteConn = (selectBrandId.equals("") || selectBrandId.equals("0"));
        String content = getString(isDeleteConn ? R.string.delete_chat_con : R.string.delete_chat_msg);
        DeleteConChatDialog deleteConChatDialog = new DeleteConChatDialog(getContext(), content);
        deleteConChatDialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View v, Object obj) {
                if (emConversation != null) {
                    if (isDeleteConn) {
                        EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(), true);
                        chatListAdapter.remove(clickLongPosition);
                    } else {
                        // The row's conversation and preview fields are reset so it looks like a
                        // contact with no chat. A later tap then takes the create-friend path in
                        // onItemClick, because the conversation is null.
                        emConversation.clearAllMessages();
                        CustomerServiceUserBean customerServiceUserBean = chatListAdapter.getItem(clickLongPosition);
                        if (customerServiceUserBean != null) {
                            customerServiceUserBean.setEmConversation(null);
                            customerServiceUserBean.setTopChat(false);
                            customerServiceUserBean.setUnreadMsgCount(0);
                            customerServiceUserBean.setMsgContent(null);
                            customerServiceUserBean.setMsgTime(null);
                            customerServiceUserBean.setSendSuccess(false);

                            // Only the changed row is redrawn; the list order is not recalculated.
                            chatListAdapter.notifyItemChanged(clickLongPosition);
                        }

                    }

                    // After either kind of delete, the conversation's notification is cancelled
                    // and a new unread total is posted on the EventBus, so badges elsewhere
                    // update.
                    MstxNotification.cancel(getContext(), emConversation.conversationId());
                    BadgeUtils.getUnreadChatMsgCountByReceive(new OnResultListener<Integer>() {
                        @Override
                        public void onResult(Integer number) {
                            EventFindCarChatUnreadMsg eventFindCarChatUnreadMsg = new EventFindCarChatUnreadMsg();
                            eventFindCarChatUnreadMsg.setChatUnread(number);
                            EventBus.getDefault().post(eventFindCarChatUnreadMsg);
                        }
                    });
                }
            }
        });
        deleteConChatDialog.show();

    }

    /**
     * The host activity must implement OnClickDialogOrFragmentViewListener. A failed cast throws
     * ClassCastException, a RuntimeException, which is rethrown with a clearer message, so
     * attaching to any other activity fails at once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onClickDialogOrFragmentViewListener = (OnClickDialogOrFragmentViewListener) context;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new RuntimeException("activity no implements OnClickDialogOrFragmentViewListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity when the fragment is destroyed.
        if (onClickDialogOrFragmentViewListener != null) {
            onClickDialogOrFragmentViewListener = null;
        }
    }

    /**
     * Pins the conversation's flag, then moves its row from clickLongPosition to index 0 and
     * scrolls to it. The rest of the list keeps its order.
     */
    public void addChatTop(CustomerServiceUserBean customerServiceUserBean) {
        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        ChatAttsUtils.setIsTopChat(emConversation, true);
        customerServiceUserBean.setTopChat(true);
        chatListAdapter.remove(clickLongPosition);
        chatListAdapter.addData(0, customerServiceUserBean);
        rvChat.scrollToPosition(0);
    }

    /**
     * Unpins the conversation and then rebuilds the adapter's own list in place: pinned rows
     * first, ordinary rows plus the unpinned one sorted after them, and rows without a
     * conversation last.
     */
    public void cancelChatTop(CustomerServiceUserBean customerServiceUserBean) {
        EMConversation emConversation = customerServiceUserBean.getEmConversation();
        ChatAttsUtils.setIsTopChat(emConversation, false);
        customerServiceUserBean.setTopChat(false);
        List<CustomerServiceUserBean> customerServiceUserBeans = chatListAdapter.getData();
        // The target is removed before grouping and added back into the ordinary group later, so
        // it is counted once even though its flag has already been cleared.
        customerServiceUserBeans.remove(customerServiceUserBean);
        List<CustomerServiceUserBean> commonManageList = new ArrayList<>();
        List<CustomerServiceUserBean> topManageList = new ArrayList<>();
        for (CustomerServiceUserBean customerServiceUserBean1 : customerServiceUserBeans) {
            EMConversation emConversation1 = customerServiceUserBean1.getEmConversation();
            if (emConversation1 != null) {
                boolean isTopChat = ChatAttsUtils.isTopChat(emConversation1);
                if (isTopChat) {
                    topManageList.add(customerServiceUserBean1);
                } else {
                    commonManageList.add(customerServiceUserBean1);
                }
            }
        }
        // After these removals, only rows without a conversation remain. The two insertions below
        // put the groups ahead of them.
        customerServiceUserBeans.removeAll(commonManageList);
        customerServiceUserBeans.removeAll(topManageList);
        commonManageList.add(customerServiceUserBean);
        sort(commonManageList);
        sort(topManageList);
        customerServiceUserBeans.addAll(0, topManageList);
        customerServiceUserBeans.addAll(topManageList.size(), commonManageList);
        // A full refresh is needed because the list was reordered in place rather than through
        // adapter insert or remove calls.
        chatListAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the sectioned brand popup. Brands with service type 1 go under the first section and
     * type 2 under the second; any other type is left out. Each section starts with a header and a
     * synthetic id "0" entry.
     */
    @Override
    public void onShowSelectBanner(BrandParent brandParent) {
        PageBean<BrandBean> pageBean = brandParent.getData();
        List<BrandBean> brandList = pageBean.getDataList();
        if (brandList == null || brandList.isEmpty()) {
            return;
        }

        List<BrandBean> listFree = new ArrayList<>();
        List<BrandBean> listSave = new ArrayList<>();
        BrandBean brandBean1;
        for (int i = 0; i < brandList.size(); i++) {
            brandBean1 = brandList.get(i);
            int type = brandBean1.getServiceType();
            if (type == 1) {
                listFree.add(brandBean1);
            } else if (type == 2) {
                listSave.add(brandBean1);
            }
        }


        List<HomeBrandSection> brandSectionList = new ArrayList<>();
        brandSectionList.add(new HomeBrandSection(true, ""));
        // Its id "0" makes updateTitleAndBrand show all local conversations, just like the pager's
        // all-brands entry.
        BrandBean brandBean = new BrandBean();
        brandBean.setBrandId("0");
        brandBean.setServiceType(1);
        brandBean.setBrandName(getString(R.string.free_brand));
        brandSectionList.add(new HomeBrandSection(brandBean));
        for (BrandBean brandBean2 : listFree) {
            brandSectionList.add(new HomeBrandSection(brandBean2));
        }

        brandSectionList.add(new HomeBrandSection(true, ""));

        BrandBean brandBean3 = new BrandBean();
        brandBean3.setBrandId("0");
        brandBean3.setServiceType(2);
        brandBean3.setBrandName(getString(R.string.member_brand));
        brandSectionList.add(new HomeBrandSection(brandBean3));
        for (BrandBean brandBean4 : listSave) {
            brandSectionList.add(new HomeBrandSection(brandBean4));
        }

        // Picking an entry clears the arrow state, moves the pager to that brand if the pager
        // exists, and applies the same filter change as a pager tap.
        HomeBrandListPop homeBrandListPop = new HomeBrandListPop(getActivity(), llBrandSelect, brandSectionList);
        homeBrandListPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<BrandBean>() {
            @Override
            public void onClickView(View v, BrandBean brandBean) {
                iv_select_brand.setSelected(false);
                if (byvpCarBrand != null) {
                    byvpCarBrand.updateScrollViewByIndex(brandBean);
                }
                updateTitleAndBrand(brandBean);
            }
        });
        homeBrandListPop.showPopupWindow(navMeasuredHeight);
        // Clears the arrow's selected state however the popup closes, including when no brand is
        // picked.
        homeBrandListPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_select_brand.setSelected(false);
            }
        });
        setAllMarketPriceInfo();
    }


    /**
     * Replaces the list with the brand's service users, each matched to a current local
     * conversation where one exists.
     */
    @Override
    public void onShowCustomerServiceList(CustomerService customerService) {
        setNewDataChatListAdapterByUser(customerService.getData());
    }

    /**
     * Presenter hooks that show or stop the pull-to-refresh spinner for requests it runs.
     */
    @Override
    public void onShowRefresh() {
        srlFind.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        srlFind.setRefreshing(false);
    }

    private void setAllMarketPriceInfo() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_find_car;
    }

}
