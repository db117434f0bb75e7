/*
 * Shows a contact list that the presenter loads once when the screen is built, lets a side letter
 * bar scroll the list to a letter, opens a chat with a tapped contact and opens a user search from
 * the search row. The presenter reports back through the four BaseMvpView callbacks, and
 * onShowData keeps the latest result that has page data so that onChooseLetter can look up
 * positions in that same list.
 */
package com.dordatec.car.ui.findcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.mvp.base.BaseMvpView;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.AddressBookPresenter;
import com.dordatec.car.ui.adapter.AddressBookAdapter;
import com.dordatec.car.view.side.HintSideBar;
import com.dordatec.car.view.side.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：通讯录列表
 */
public class AddressBookActivity extends BaseMvpViewActivity<BaseMvpView<SearchUserParent>, AddressBookPresenter>
        implements BaseMvpView<SearchUserParent>, SideBar.OnChooseLetterChangedListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_call_chat_user)
    RecyclerView mRvCallChatUser;
    @BindView(R.id.hintSideBar)
    HintSideBar mHintSideBar;
    private AddressBookAdapter addressBookAdapter;
    /**
     * Holds the last result whose page data was non-null; it is null until then, and letter taps
     * do nothing while it is null.
     */
    private SearchUserParent searchUserParent;
    /**
     * Holds the index the side bar last scrolled to and keeps it across taps, so a letter with no
     * match scrolls to the previous target (0 at first).
     */
    private int choosePosition;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_address_book;
    }

    public static void startAddressBookActivity(Activity activity) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected AddressBookPresenter createPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    protected void initView(View v) {
        setTitleCenter(R.string.address_book);
        mRvCallChatUser.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, and setEmptyView shows the empty layout until data arrives.
        addressBookAdapter = new AddressBookAdapter(new ArrayList<>());
        mRvCallChatUser.setAdapter(addressBookAdapter);
        addressBookAdapter.setEmptyView(R.layout.layout_empty_data, mRvCallChatUser);
        mHintSideBar.setOnChooseLetterChangedListener(this);
        addressBookAdapter.setOnItemClickListener(this);
        // Requests the list only after the adapter and listeners are set, so the result always has
        // an adapter to fill.
        mPresenter.onRequestList();
    }

    @OnClick({R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // Passes the fixed filter string, as given, to the search screen.
                SearchUserActivity.startSearchUserActivity(this, "2,3,4,5,7");
                break;
        }
    }


    @Override
    public void onShowData(SearchUserParent searchUserParent) {
        PageBean<CustomerServiceUserBean> data = searchUserParent.getData();
        // A null page clears the list but leaves the stored parent unchanged, so letter jumps
        // still index the earlier list.
        if (data == null) {
            addressBookAdapter.setNewData(null);
            return;
        }
        this.searchUserParent = searchUserParent;
        addressBookAdapter.setNewData(data.getDataList());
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
    }

    @Override
    public void onChooseLetter(String s) {
        if (searchUserParent == null) {
            return;
        }
        PageBean<CustomerServiceUserBean> pageBeanList = searchUserParent.getData();
        if (pageBeanList == null) {
            return;
        }
        List<CustomerServiceUserBean> userBeans = pageBeanList.getDataList();
        // The loop has no break, so the last item whose initialsType is 1 and whose initials equal
        // the letter wins; for example, matches at 3 and 7 give 7.
        for (int i = 0; i < userBeans.size(); i++) {
            if (userBeans.get(i).getInitialsType() == 1 && (userBeans.get(i).getInitials()).equals(s)) {
                choosePosition = i;
            }
        }
        mRvCallChatUser.scrollToPosition(choosePosition);
    }

    @Override
    public void onNoChooseLetter() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerServiceUserBean userBean = (CustomerServiceUserBean) adapter.getItem(position);
        if (userBean == null) {
            return;
        }
        // Only the chat username, nickname, avatar URL and user id come from the tapped item; the
        // other arguments are fixed.
        ChatActivity.startChatActivity(this, "", userBean.getEasemobUsername(), userBean.getUserNickName(),
                userBean.getUserImgUrl(), userBean.getUserId(), 0, "", "");

    }
}
