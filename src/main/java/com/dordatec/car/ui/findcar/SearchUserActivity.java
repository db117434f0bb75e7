/*
 * Searches users through SearchUserPresenter and shows the paged results in a list; tapping a user
 * opens a chat. The launch extra searchTypeUser picks the hint text and is sent with every search
 * and load-more request. The value "1,6" also requests customer remarks, which the adapter
 * receives. A search from the Enter key replaces the list through onShowData. Scrolling to the end
 * asks the presenter for the next page; onShowMoreUserList appends that page, and a failure marks
 * the load as failed. Loading and error callbacks map to the base activity's spinner and toast.
 */
package com.dordatec.car.ui.findcar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerRemarkBean;
import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.SearchUserPresenter;
import com.dordatec.car.mvp.view.SearchUserView;
import com.dordatec.car.ui.adapter.ChatContactsAdapter;

import java.util.List;

public class SearchUserActivity extends BaseMvpViewActivity<SearchUserView, SearchUserPresenter> implements View.OnKeyListener,
        BaseQuickAdapter.OnItemClickListener, SearchUserView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key shared by startSearchUserActivity and initView.
     */
    private static final String SEARCH_TYPE_USER = "search_type_user";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private ChatContactsAdapter chatContactsAdapter;
    /**
     * Raw search type from the intent, possibly null; passed unchanged to every presenter list
     * request.
     */
    private String searchTypeUser;

    public static void startSearchUserActivity(Activity activity,
                                               String searchTypeUser) {
        Intent intent = new Intent(activity, SearchUserActivity.class);
        intent.putExtra(SEARCH_TYPE_USER, searchTypeUser);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(View rootView) {
        Intent intent = getIntent();
        searchTypeUser = intent.getStringExtra(SEARCH_TYPE_USER);
        if (TextUtils.isEmpty(searchTypeUser)) {
            etSearch.setHint(R.string.search);
        } else if (searchTypeUser.equals("1,6")) {
            etSearch.setHint(R.string.search_user);
            // The remark request is issued before the adapter exists, which is why
            // onShowCustomerRemarks checks for a null adapter.
            mPresenter.onRequestCustomerRemark();
        } else {
            etSearch.setHint(R.string.address_book);
        }
        etSearch.setOnKeyListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        chatContactsAdapter = new ChatContactsAdapter();
        chatContactsAdapter.setEmptyView(R.layout.layout_empty_data, rvSearch);
        // Binds load-more to this RecyclerView, so reaching the end calls onLoadMoreRequested.
        chatContactsAdapter.setOnLoadMoreListener(this, rvSearch);
        chatContactsAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(chatContactsAdapter);
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected int setLayoutResId() {
        // Reuses the chat record search layout, which supplies the same et_search, rv_search and
        // tv_search_cancel ids.
        return R.layout.activity_search_chat_record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomerServiceUserBean customerServiceUserBean = (CustomerServiceUserBean) adapter.getItem(position);
        if (customerServiceUserBean == null) {
            return;
        }
        // Opens a chat keyed by the user's Easemob username, passing nickname, avatar and user id.
        // The trailing message id is empty, unlike in the chat record search.
        ChatActivity.startChatActivity(this, "",
                customerServiceUserBean.getEasemobUsername(), customerServiceUserBean.getUserNickName(),
                customerServiceUserBean.getUserImgUrl(), customerServiceUserBean.getUserId(), 0,
                "", "");
    }

    @OnClick({R.id.tv_search_cancel})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_cancel) {
            finish();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        String text = etSearch.getText().toString();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            showToast(etSearch.getHint().toString());
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        chatContactsAdapter.setSearchContent(text);
        // The text is not passed again for later pages, so paging relies on the presenter holding
        // this query.
        mPresenter.onRequestList(text, searchTypeUser);
    }

    @Override
    protected SearchUserPresenter createPresenter() {
        return new SearchUserPresenter(this);
    }

    @Override
    public void onShowData(SearchUserParent searchUserParent) {
        PageBean<CustomerServiceUserBean> page = searchUserParent.getData();
        // A missing page clears the list to the empty view.
        if (page == null) {
            chatContactsAdapter.setNewData(null);
            return;
        }
        List<CustomerServiceUserBean> customerServiceUserBeanList = page.getDataList();
        chatContactsAdapter.setNewData(customerServiceUserBeanList);
        // When the first page already reaches the total, for example offset 12 and total 12, the
        // load-more footer is ended and hidden, so no further page is requested.
        if (page.getOffset() == page.getTotalSize()) {
            chatContactsAdapter.loadMoreEnd(true);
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
    public void onLoadMoreRequested() {
        mPresenter.onRequestMoreList(searchTypeUser);
    }

    @Override
    public void onShowMoreUserList(SearchUserParent searchUserParent) {
        PageBean<CustomerServiceUserBean> page = searchUserParent.getData();
        // A missing page or list ends paging without changing the rows.
        if (page == null) {
            chatContactsAdapter.loadMoreEnd();
            return;
        }
        List<CustomerServiceUserBean> customerServiceUserBeanList = page.getDataList();
        if (customerServiceUserBeanList == null) {
            chatContactsAdapter.loadMoreEnd();
        } else {
            chatContactsAdapter.addData(customerServiceUserBeanList);
            // Example: after appending, offset 40 of a total of 45 calls loadMoreComplete, and the
            // next scroll requests more; offset 45 or more ends paging.
            if (page.getOffset() >= page.getTotalSize()) {
                chatContactsAdapter.loadMoreEnd();
            } else {
                chatContactsAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onShowMoreUserListError(String msg) {
        // Marks the footer as failed so the user can retry the same page; msg is not shown.
        chatContactsAdapter.loadMoreFail();
    }

    @Override
    public void onShowCustomerRemarks(CustomerRemarkParent customerRemarkParent) {
        if (chatContactsAdapter != null) {
            List<CustomerRemarkBean> customerRemarkBeanList = customerRemarkParent.getData();
            chatContactsAdapter.setCustomerRemarkBeanList(customerRemarkBeanList);
        }
    }
}
